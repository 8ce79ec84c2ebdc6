package com.imageedit.core;

/**
 * Switches of the image editor: whether the eraser takes effect, and whether the text being placed
 * shows its delete and rotate handles and its frame.
 */
public class EditImageConfig {

    /**
     * All three flags are read on every draw, so a change takes effect at the next frame.
     */
    public boolean eraserEnabled = true;
    public boolean textHandlesEnabled = true;
    public boolean textFrameEnabled = true;
}
