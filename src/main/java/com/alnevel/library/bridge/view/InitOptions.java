/*
 * Holds the toast gravity, offsets and duration that ToastUtil.toast passes to Toast.makeText and
 * setGravity. The defaults are centred, no offset and short duration.
 */
package com.alnevel.library.bridge.view;

import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast style options for {@link ToastUtil#init(android.app.Application, InitOptions)}.
 */
public class InitOptions {
    private int gravity = Gravity.CENTER;
    private int xOffset = 0;
    private int yOffset = 0;
    private int duration = Toast.LENGTH_SHORT;

    public int getGravity() {
        return gravity;
    }

    /**
     * Setters return this so options can be chained, e.g. new
     * InitOptions().setGravity(Gravity.BOTTOM).setOffset(0, 100).
     */
    public InitOptions setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public int getXOffset() {
        return xOffset;
    }

    public int getYOffset() {
        return yOffset;
    }

    /**
     * Both offsets are set together, in pixels, as Toast.setGravity takes them.
     */
    public InitOptions setOffset(int xOffset, int yOffset) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public InitOptions setDuration(int duration) {
        this.duration = duration;
        return this;
    }
}
