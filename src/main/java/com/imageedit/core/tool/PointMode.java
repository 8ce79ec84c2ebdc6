/*
 * Records a freehand drawing stroke in source-image coordinates with the point paint, paints it on
 * the editor's new bitmap canvas and stores it as an edit command that redraw can replay. onDown
 * starts the shared path, onMove advances lastPoint and asks for a refresh, onDraw appends a
 * segment to lastPoint, and onUp commits and clears the path.
 */
package com.imageedit.core.tool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.imageedit.core.ImageEditor;
import com.imageedit.core.api.PointTool;
import com.imageedit.core.model.EditCommand;
import com.imageedit.core.model.StrokeData;

public class PointMode implements PointTool {

    private Path path;
    private PointF lastPoint = new PointF();

    @Override
    public void onDraw(ImageEditor editor, Canvas canvas) {
        //draw path
        if(path == null) return;
        // Control and end point are both lastPoint, so each segment is straight: from (10,10) with
        // lastPoint at (20,10) it adds a line to (20,10).
        path.quadTo(lastPoint.x, lastPoint.y, lastPoint.x, lastPoint.y);
        editor.getNewBitmapCanvas().drawPath(path, editor.getPointPaint());
    }

    @Override
    public void onDown(ImageEditor editor, float x, float y) {
        this.path = new Path();
        editor.viewToSourceCoord(x, y, lastPoint);
        path.moveTo(lastPoint.x, lastPoint.y);

    }

    @Override
    public void onMove(ImageEditor editor, float x, float y) {
        // Ignores moves under 3 px, compared in source coordinates like lastPoint.
        PointF point = editor.viewToSourceCoord(x, y, new PointF());
        // From lastPoint (10,10), a move to (12,14) is taken because y changed by 4, while (12,12)
        // is dropped and lastPoint stays put, so small steps add up until one axis reaches 3.
        if (Math.abs(point.x - lastPoint.x) >= 3 || Math.abs(point.y - lastPoint.y) >= 3) {
            lastPoint.set(point);
            editor.refresh();
        }

    }

    @Override
    public void onUp(ImageEditor editor, float x, float y) {
        commit(editor);
        // Cleared after commit, so onDraw paints nothing until the next onDown.
        path = null;
    }

    @Override
    public void commit(ImageEditor editor) {
        final Paint paint = editor.getPointPaint();
        // The stroke keeps the paint's width and color as they are at commit time, for redraw to
        // restore.
        editor.setCache(EditCommand.createPoint(editor.getState(),
                this,
                new StrokeData(path,
                        paint.getStrokeWidth(),
                        paint.getColor())));
    }

    @Override
    public void redraw(ImageEditor editor, EditCommand editCommand) {
        // A copy of the point paint, so the shared one keeps the current color and width.
        final Paint paint = new Paint(editor.getPointPaint());
        paint.setColor(editCommand.stroke.color);
        paint.setStrokeWidth(editCommand.stroke.width);
        //draw path
        editor.getNewBitmapCanvas().drawPath(editCommand.stroke.path, paint);
    }
}
