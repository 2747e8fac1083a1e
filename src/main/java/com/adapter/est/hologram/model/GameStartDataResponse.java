package com.adapter.est.hologram.model;

/**
 * Answer to the game start call: the game id of this session, with the device id attached.
 */
public class GameStartDataResponse {
    private String gid;
    private String id;

    public String getGid() {
        return gid;
    }

    /**
     * Set locally and never read here; only getGid is exposed.
     */
    public void setId(String id) {
        this.id = id;
    }
}
