/*
 * Mutable bean pairing a gid with two boolean share flags. Fields start as null and false and
 * change only through the setters.
 */
package com.adapter.est.hologram.model;

public class GameUpdateStatusRequest {
    private String gid;
    private boolean fbShare;
    private boolean twShare;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public boolean isFbShare() {
        return fbShare;
    }

    public void setFbShare(boolean fbShare) {
        this.fbShare = fbShare;
    }

    public boolean isTwShare() {
        return twShare;
    }

    public void setTwShare(boolean twShare) {
        this.twShare = twShare;
    }
}
