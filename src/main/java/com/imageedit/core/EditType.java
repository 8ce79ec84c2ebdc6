package com.imageedit.core;

/**
 * The tool the image editor's touches go to: none (the image pans and zooms), the pen, the eraser,
 * or the text being placed.
 */
public enum EditType {
    NONE,
    PAINT,
    ERASER,
    /**
     * TextMode draws only in TEXT, and both committing and deleting the text return to NONE.
     */
    TEXT
}
