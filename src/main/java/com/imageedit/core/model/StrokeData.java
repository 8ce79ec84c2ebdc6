package com.imageedit.core.model;

import android.graphics.Path;

/**
 * A finished pen or eraser stroke: its path in source image pixels, and the paint's width and color.
 */
public class StrokeData {

    /**
     * Keeps the given Path object itself, not a copy; width and color are read at commit.
     */
    public final Path path;
    public final float width;
    public final int color;

    public StrokeData(Path path, float width, int color) {
        this.path = path;
        this.width = width;
        this.color = color;
    }
}
