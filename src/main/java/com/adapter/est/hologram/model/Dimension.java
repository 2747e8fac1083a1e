package com.adapter.est.hologram.model;

/**
 * Width and height in design pixels; a negative value keeps the view's current size.
 */
public class Dimension {
    private int width;
    private int height;

    /**
     * Nothing is checked here; negative values are stored as given.
     */
    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
