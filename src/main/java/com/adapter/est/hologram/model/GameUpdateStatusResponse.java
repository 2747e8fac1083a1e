package com.adapter.est.hologram.model;

/**
 * Answer to the game status call.
 */
public class GameUpdateStatusResponse {
    /**
     * result stays null when the answer lacks it.
     */
    public String result;
}
