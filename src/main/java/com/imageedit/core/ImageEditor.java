package com.imageedit.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextPaint;

import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.imageedit.core.geometry.TextEditType;
import com.imageedit.core.model.EditCommand;
import com.imageedit.core.model.TextItem;

/**
 * What the editing tools see of the image editor: the annotation layer they draw on (in source
 * pixels), its paints, the coordinate mapping between the view and the source image, the edit
 * state, and the history their finished edits go to.
 */
public interface ImageEditor {

    /** Canvas over the annotation layer, in source image pixels. */
    Canvas getNewBitmapCanvas();

    /**
     * Shared between strokes: redraw copies it rather than changing it.
     */
    Paint getPointPaint();

    Paint getEraserPaint();

    TextPaint getTextPaint();

    Paint getFramePaint();

    Bitmap getTextDeleteBitmap();

    Bitmap getTextRotateBitmap();

    EditImageConfig getEditImageConfig();

    EditListener getOnEditImageListener();

    EditType getEditType();

    void setEditType(EditType editType);

    TextEditType getEditTextType();

    void setEditTextType(TextEditType editTextType);

    /** The text being placed, in view coordinates, or null. */
    TextItem getEditImageText();

    /** Adds a finished edit to the history. */
    void setCache(EditCommand command);

    /** The image's scale and center when the edit is made. */
    ImageViewState getState();

    /**
     * TextMode.commit divides the text size by this, e.g. size 48 at scale 2 is stored as 24.
     */
    float getScale();

    /** Maps source image pixels to view pixels (scale, then translation). */
    Matrix getSupperMatrix();

    /**
     * The tools rely on the result being written into sTarget, which they reuse between events.
     */
    PointF viewToSourceCoord(float vx, float vy, PointF sTarget);

    /**
     * TextMode passes the same point as input and output to convert it in place.
     */
    PointF viewToSourceCoord(PointF vxy, PointF sTarget);

    /** Draws the view again. */
    void refresh();
}
