package com.imageedit.core.api;

import android.graphics.Canvas;

import com.imageedit.core.ImageEditor;
import com.imageedit.core.model.EditCommand;

/**
 * A tool of the image editor: it gets the touches (view coordinates) while it is the current tool,
 * draws while the view draws, stores its finished edit with commit, and draws a stored edit again
 * with redraw.
 */
public interface EditTool {

    void onDraw(ImageEditor editor, Canvas canvas);

    void onDown(ImageEditor editor, float x, float y);

    void onMove(ImageEditor editor, float x, float y);

    void onUp(ImageEditor editor, float x, float y);

    /**
     * Tools call commit themselves: the pen and eraser from onUp, and the text tool's commit also
     * leaves text mode.
     */
    void commit(ImageEditor editor);

    void redraw(ImageEditor editor, EditCommand editCommand);
}
