/*
 * Pairs a code with its accompanying text as public fields.
 */
package com.adapter.est.Model;

public class SendCodeResponse {
    public String code;
    public String text;
}
