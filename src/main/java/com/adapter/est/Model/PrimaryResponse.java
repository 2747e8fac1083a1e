/*
 * Holds a single public result string and nothing else.
 */
package com.adapter.est.Model;

public class PrimaryResponse {
    public String result;
}
