/*
 * One day's date with its list of code entries; the list starts empty, not null.
 */
package com.adapter.est.Model;

import java.util.ArrayList;

public class GetHistoryDailyModel {
    public ArrayList<GetHistoryDailyResponse> getHistoryDailyResponses = new ArrayList<>();
    public String date;
}
