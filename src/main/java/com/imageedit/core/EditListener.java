package com.imageedit.core;

/**
 * Told by the image editor when editing starts (a tool is picked), when it ends (back to no tool),
 * and when the text being placed is thrown away or all edits are cleared. Every hook does nothing
 * unless overridden.
 */
public interface EditListener {

    default void onEnter() {
    }

    default void onExit() {
    }

    /**
     * TextMode calls this when the delete handle is touched.
     */
    default void onReset() {
    }
}
