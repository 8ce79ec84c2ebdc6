package com.imageedit.core.model;

import android.graphics.PointF;

/**
 * A text on the image: its lines, the baseline start of its first line, color and size, and the
 * scale and rotation (degrees) about its frame's center. While it is placed it is in view
 * coordinates; once committed, in source image pixels.
 */
public class TextItem {

    public String text;
    public PointF position;
    public int color;
    public float textSize;
    /**
     * Start at scale 1 and rotation 0. applyRotation multiplies scale and adds degrees to
     * rotation.
     */
    public float scale = 1;
    public float rotation;

    public TextItem(String text, PointF position, int color, float textSize) {
        this.text = text;
        this.position = position;
        this.color = color;
        this.textSize = textSize;
    }
}
