/*
 * Answer to sending a code: a list of per-code responses that starts empty, plus the next
 * announcement and its text.
 */
package com.adapter.est.Model;

import java.util.ArrayList;

public class SendCodeModel {
    public ArrayList<SendCodeResponse> arLstSendCodeResponses = new ArrayList<>();
    public String nextannounce;
    public String nextannouncetext;
}
