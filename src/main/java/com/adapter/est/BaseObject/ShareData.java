/*
 * Process-wide singleton holding the current phone number, which BaseOnActivity fills from tel.txt
 * or from user input, along with a few shared flags.
 */
package com.adapter.est.BaseObject;

public class ShareData {
    private static final ShareData ourInstance = new ShareData();
    /**
     * Starts empty and stays empty until a read or save in BaseOnActivity sets it.
     */
    private String telephone = "";

    public boolean isRequestPermissionWrite = false;
    public boolean isRequestPermissionLocation = false;

    public boolean isTest = false;

    public static ShareData getInstance() {
        return ourInstance;
    }

    private ShareData() {
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
