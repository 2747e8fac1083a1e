package com.adapter.est.hologram.model;

/**
 * Answer to the game save call.
 */
public class GameSaveDataResponse {
    /**
     * result stays null when the answer lacks it.
     */
    public String result;
}
