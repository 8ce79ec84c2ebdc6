/*
 * Records a freehand eraser stroke in source-image coordinates, paints it onto the editor's new
 * bitmap canvas and stores it as an edit command that redraw can replay. onDown starts the shared
 * path, onMove moves lastPoint and asks for a refresh, onDraw extends the path to lastPoint, and
 * onUp commits and clears it.
 */
package com.imageedit.core.tool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.imageedit.core.ImageEditor;
import com.imageedit.core.api.StrokeTool;
import com.imageedit.core.model.EditCommand;
import com.imageedit.core.model.StrokeData;

public class EraserMode implements StrokeTool {

    private Path path;
    private PointF lastPoint = new PointF();

    @Override
    public void onDraw(ImageEditor editor, Canvas canvas) {
        //draw path
        if (path == null || !editor.getEditImageConfig().eraserEnabled) return;
        // Each draw appends one straight segment to the latest point, and the whole path is
        // painted on the new bitmap canvas, not on the canvas passed in.
        path.lineTo(lastPoint.x, lastPoint.y);
        editor.getNewBitmapCanvas().drawPath(path, editor.getEraserPaint());
    }

    @Override
    public void onDown(ImageEditor editor, float x, float y) {
        path = new Path();
        editor.viewToSourceCoord(x, y, lastPoint);
        path.moveTo(lastPoint.x, lastPoint.y);
    }

    @Override
    public void onMove(ImageEditor editor, float x, float y) {
        // Only the end point changes here; the segment itself is added by the next onDraw.
        editor.viewToSourceCoord(x, y, lastPoint);
        editor.refresh();
    }

    @Override
    public void onUp(ImageEditor editor, float x, float y) {
        commit(editor);
        path = null;
    }

    @Override
    public void commit(ImageEditor editor) {
        // When the eraser is disabled no command is stored, as onDraw drew nothing.
        if (!editor.getEditImageConfig().eraserEnabled) return;
        final Paint paint = editor.getEraserPaint();
        // Width and color are captured now, so redraw reproduces this stroke even if the eraser
        // paint changes later.
        editor.setCache(EditCommand.createEraser(editor.getState(), this, new StrokeData(path, paint.getStrokeWidth(), paint.getColor())));
    }

    @Override
    public void redraw(ImageEditor editor, EditCommand editCommand) {
        // A copy of the eraser paint, so the shared one keeps the current color and width.
        final Paint paint = new Paint(editor.getEraserPaint());
        paint.setColor(editCommand.stroke.color);
        paint.setStrokeWidth(editCommand.stroke.width);
        editor.getNewBitmapCanvas().drawPath(editCommand.stroke.path, paint);
    }
}
