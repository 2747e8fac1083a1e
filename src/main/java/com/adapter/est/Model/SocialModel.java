/*
 * Wraps a single public int value, which is zero until it is assigned.
 */
package com.adapter.est.Model;

public class SocialModel {
    public int value;
}
