/*
 * A sent-time string paired with a code, both public fields.
 */
package com.adapter.est.Model;

public class ListCodeSuccessResponse {
    public String dtSend;
    public String code;
}
