/*
 * Stand-in for com.app.hubert.guide.model.RelativeGuide (not served by the registry): a layout
 * placed beside a highlight, on the side given by gravity (Gravity.LEFT, RIGHT, TOP or BOTTOM),
 * padding pixels away from it.
 */
package com.app.hubert.guide.model;

public class RelativeGuide {

    final int layout;
    final int gravity;
    final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }
}
