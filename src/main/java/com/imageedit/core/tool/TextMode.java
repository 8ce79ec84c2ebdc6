/*
 * Draws a multi-line text item with a rounded frame and delete and rotate handles, and lets
 * touches move, scale and rotate it before it is painted into the new bitmap. drawText rewrites
 * frameRect on every call and onDraw places the handle rects from it, so onDown and onMove work
 * against the last drawn layout. onDown stores the gesture kind as the editor's text edit type and
 * onMove applies it. commit moves the item into source coordinates and stores it, and redraw
 * replays it from the stored item.
 */
package com.imageedit.core.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import com.imageedit.core.EditType;
import com.imageedit.core.ImageEditor;
import com.imageedit.core.api.TextTool;
import com.imageedit.core.model.EditCommand;
import com.imageedit.core.model.TextItem;
import com.imageedit.core.geometry.GeometryUtils;
import com.imageedit.core.geometry.TextEditType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A Simple mode that deals with drawing and identifying drawing text
 */
public class TextMode implements TextTool {

    /**
     * Set once the button bitmaps have been measured, which happens the first time the frame is
     * rendered.
     */
    private boolean initialized = false;

    /**
     * Reference point for the next onMove delta, in the view coordinates the touches arrive in.
     */
    private PointF lastPoint = new PointF();
    private Rect textBounds = new Rect();
    private Rect tempBounds = new Rect();
    private Rect deleteBounds = new Rect();
    private Rect rotateBounds = new Rect();
    /**
     * Handle rects, 60 by 60, placed again on each onDraw; onDown hit-tests against them.
     */
    private RectF deleteRect = new RectF(0, 0, 60, 60);
    private RectF rotateRect = new RectF(0, 0, 60, 60);
    private RectF frameRect = new RectF();
    private List<String> lines = new ArrayList<>(2);





    private void initButtons(ImageEditor editor) {
        final Bitmap deleteBitmap = editor.getTextDeleteBitmap();
        final Bitmap rotateBitmap = editor.getTextRotateBitmap();
        this.deleteBounds.set(0, 0, deleteBitmap.getWidth(), deleteBitmap.getHeight());
        this.rotateBounds.set(0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight());
    }

    @Override
    public void onDraw(ImageEditor editor, Canvas canvas) {
        TextItem textItem = editor.getEditImageText();
        if (!editor.getEditType().equals(EditType.TEXT)) return;
        if (textItem == null) return;
        if (TextUtils.isEmpty(textItem.text)) return;

        //Draw text
        drawText(editor, editor.getEditImageText(), canvas);

        //Render Handles
        if (!editor.getEditImageConfig().textHandlesEnabled) return;
        //Position buttons
        int delta = (int) this.deleteRect.width() >> 1;
        // delta is half the handle size, 30, so each handle is centered on a frame corner: delete
        // on the top-left, rotate on the bottom-right.
        this.deleteRect.offsetTo(this.frameRect.left - delta, this.frameRect.top - delta);
        this.rotateRect.offsetTo(this.frameRect.right - delta, this.frameRect.bottom - delta);
        //Apply rotation
        GeometryUtils.rotateRect(this.deleteRect, this.frameRect.centerX(), this.frameRect.centerY(), textItem.rotation);
        // Only the handle centers turn about the frame center; the rects stay axis-aligned, like
        // the unrotated bitmaps drawn into them.
        GeometryUtils.rotateRect(this.rotateRect, this.frameRect.centerX(), this.frameRect.centerY(), textItem.rotation);

        //Render Frame
        if (!editor.getEditImageConfig().textFrameEnabled) return;
        // The handles were already placed above, so onDown can still hit them when the frame is
        // disabled and nothing is drawn.
        if (!initialized) {
            initButtons(editor);
            initialized = true;
        }
        canvas.save();
        canvas.rotate(textItem.rotation, this.frameRect.centerX(), this.frameRect.centerY());
        canvas.drawRoundRect(frameRect, 10, 10, editor.getFramePaint());
        canvas.restore();

        //Draw buttons
        canvas.drawBitmap(editor.getTextDeleteBitmap(), deleteBounds, deleteRect, null);
        canvas.drawBitmap(editor.getTextRotateBitmap(), rotateBounds, rotateRect, null);

    }

    @Override
    public void onDown(ImageEditor editor, float x, float y) {
        //touch down inside of the button, set current type
        if (deleteRect.contains(x, y)) {
            // Delete is tested first, so a touch on the top-left corner, where its handle overlaps
            // the frame, ends the edit instead of starting a move.
            editor.getOnEditImageListener().onReset();
            editor.setEditTextType(TextEditType.NONE);
            editor.setEditType(EditType.NONE);
        } else if (rotateRect.contains(x, y)) {
            editor.setEditTextType(TextEditType.ROTATE);
            // Starting from the handle center rather than the touch point means the first move's
            // delta also holds the touch's offset inside the handle.
            lastPoint.set(rotateRect.centerX(), rotateRect.centerY());
        } else if (frameRect.contains(x, y)) {
            editor.setEditTextType(TextEditType.MOVE);
            lastPoint.set(x, y);
        } else {
            editor.setEditTextType(TextEditType.NONE);
        }
    }

    @Override
    public void onMove(ImageEditor editor, float x, float y) {
        final TextEditType type = editor.getEditTextType();
        TextItem item = editor.getEditImageText();

        if (type == TextEditType.MOVE) {
            item.position.x += x - lastPoint.x;
            item.position.y += y - lastPoint.y;
        } else if (type == TextEditType.ROTATE) {
            // With the frame center at (100,100), the handle at (150,150) and a move of (10,10),
            // both vectors point the same way, so scale grows by 1.2 and rotation does not change.
            GeometryUtils.applyRotation(item, frameRect, rotateRect, x - lastPoint.x, y - lastPoint.y);
        }

        // Updated after every move, so each delta is measured from the previous touch only.
        lastPoint.set(x, y);
        editor.refresh();
    }

    @Override
    public void onUp(ImageEditor editor, float x, float y) {

    }

    @Override
    public void commit(ImageEditor editor) {
        final Canvas canvas = editor.getNewBitmapCanvas();
        final Matrix matrix = editor.getSupperMatrix();
        final TextItem item = editor.getEditImageText();
        // Drawing through the inverse of the view matrix maps the text's view position and size
        // onto source-bitmap pixels.
        GeometryUtils.drawWithMatrix(canvas, matrix, (x, y, sx, sy) -> drawTextOnCanvas(editor, item, canvas, x, y, sx, sy));

        // Converted only after drawing, because drawText above still needs the position in view
        // coordinates.
        editor.viewToSourceCoord(item.position, item.position);
        // Dividing by the view scale gives the size in source pixels, so redraw can draw the
        // stored item straight onto the bitmap canvas.
        item.textSize /= editor.getScale();
        editor.setCache(EditCommand.createText(editor.getState(), this, item));
        editor.setEditType(EditType.NONE);
    }

    private void drawTextOnCanvas(ImageEditor editor, TextItem textItem, Canvas canvas, int x, int y, float sx, float sy) {
        // drawWithMatrix has already translated and scaled the canvas, so the values passed in are
        // not used.
        drawText(editor, textItem, canvas);
    }

    @Override
    public void redraw(ImageEditor editor, EditCommand editCommand) {
        final TextPaint textPaint = editor.getTextPaint();
        // This changes the shared text paint, which later live drawing also uses; the stored size
        // is already in source units from commit.
        textPaint.setColor(editCommand.text.color);
        textPaint.setTextSize(editCommand.text.textSize);
        drawText(editor, editCommand.text, editor.getNewBitmapCanvas());
    }

    public void drawText(ImageEditor editor, TextItem textItem, Canvas canvas) {
        lines.clear();
        // split drops trailing empty strings, so text made only of line breaks gives no lines and
        // returns at the check below.
        Collections.addAll(this.lines, textItem.text.split("\n"));

        if (this.lines.isEmpty()) return;
        int lineHeight = 0;
        textBounds.set(0, 0, 0, 0);

        for (String line : this.lines) {
            editor.getTextPaint().getTextBounds(line, 0, line.length(), tempBounds);
            // The tallest line's height is kept and used for every line's spacing.
            lineHeight = Math.max(lineHeight, Math.max(60, tempBounds.height()));
            // For lines measuring 100x20 and 150x25, textBounds grows to (0,0,100,70), then to
            // (0,0,150,140): each line adds 10 padding plus at least 60.
            GeometryUtils.extendRect(textBounds, tempBounds, 10);
        }
        //Offset in y direction to fix top position
        textBounds.offset((int) textItem.position.x, (int) textItem.position.y - lineHeight);

        //rounded frame
        frameRect.set(textBounds.left - 30, textBounds.top - 30, textBounds.right + 30, textBounds.bottom + 30);
        // Padding of 30 on every side, then scaled about the frame center, so the frame and
        // handles follow the text scale.
        GeometryUtils.scaleRect(frameRect, textItem.scale);

        canvas.save();
        canvas.scale(textItem.scale, textItem.scale, frameRect.centerX(), frameRect.centerY());
        canvas.rotate(textItem.rotation, frameRect.centerX(), frameRect.centerY());
        int y = (int) textItem.position.y;

        for (String line : this.lines) {
            canvas.drawText(line, textItem.position.x, y, editor.getTextPaint());
            // The step of lineHeight plus 10 matches the per-line padding that extendRect adds to
            // the bounds.
            y += lineHeight + 10;
        }
        canvas.restore();
    }

}
