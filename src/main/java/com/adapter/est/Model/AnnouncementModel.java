/*
 * Public fields for an announcement: a status flag, the winner text and an address.
 */
package com.adapter.est.Model;

public class AnnouncementModel {
    public boolean status;
    public String winner;
    public String url;
}
