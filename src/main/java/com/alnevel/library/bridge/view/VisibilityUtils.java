/*
 * Sets any number of views to GONE or VISIBLE, skipping null entries and calling setVisibility
 * only when the state changes; hide uses GONE, so hidden views also give up their layout space.
 */
package com.alnevel.library.bridge.view;

import android.view.View;

public class VisibilityUtils {

    public static void hide(View... views) {
        for (View tmp : views) {
            if (tmp == null) {
                continue;
            }
            if (tmp.getVisibility() != View.GONE) {
                tmp.setVisibility(View.GONE);
            }
        }
    }

    public static void show(View... views) {
        for (View tmp : views) {
            if (tmp == null) {
                continue;
            }
            if (tmp.getVisibility() != View.VISIBLE) {
                tmp.setVisibility(View.VISIBLE);
            }
        }
    }
}
