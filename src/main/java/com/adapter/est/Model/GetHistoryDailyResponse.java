/*
 * Holds a single public code string for one daily history entry.
 */
package com.adapter.est.Model;

public class GetHistoryDailyResponse {
    public String code;
}
