/*
 * Public strings of a winner check: result, type, mobile, code, the winner date with its text
 * form, round and allround.
 */
package com.adapter.est.Model;

public class CheckWinnerModel {
    public String result;
    public String type;
    public String mobile;
    public String code;
    public String winnerdate;
    public String winnerdatetext;
    public String round;
    public String allround;
}
