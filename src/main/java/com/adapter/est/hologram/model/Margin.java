/*
 * Four margin values, fixed at construction and read through getters in the constructor's order:
 * left, top, right, bottom.
 */
package com.adapter.est.hologram.model;

/**
 * Margins in design pixels.
 */
public class Margin {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public Margin(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
