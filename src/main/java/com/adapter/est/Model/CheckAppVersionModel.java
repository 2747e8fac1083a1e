/*
 * Carries the result and code of a version check as public strings.
 */
package com.adapter.est.Model;

public class CheckAppVersionModel {
    public String result;
    public String code;
}
