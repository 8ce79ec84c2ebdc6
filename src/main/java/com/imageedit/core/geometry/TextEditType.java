package com.imageedit.core.geometry;

/**
 * This gives the type of action to be performed on the edited text
 */
public enum TextEditType {
    /**
     * Default state: a touch outside every handle and the frame leaves the text untouched.
     */
    NONE,
    MOVE,
    ROTATE
}
