package com.imageedit.core.geometry;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.imageedit.core.model.TextItem;

public class GeometryUtils {

    /**
     * Scaling rect about it's center
     */
    public static void scaleRect(RectF rectF, float scale) {
        float oldWidth = rectF.width();
        float oldHeight = rectF.height();
        float newWidth = oldWidth * scale;
        float newHeight = oldHeight * scale;
        // Half the growth goes to each side so the center stays put, e.g. width 100 at scale 1.5
        // moves each edge by 25.
        float dx = (newWidth - oldWidth) / 2;
        float dy = (newHeight - oldHeight) / 2;
        rectF.left -= dx;
        rectF.top -= dy;
        rectF.right += dx;
        rectF.bottom += dy;
    }

    /**
     * Moves the rect so that its center is rotated by {@code angle} degrees about the pivot
     */
    public static void rotateRect(RectF rectF, float pivotX, float pivotY, float angle) {
        float cx = rectF.centerX();
        float cy = rectF.centerY();
        float sin, cos;
        sin = (float) Math.sin(Math.toRadians(angle));
        cos = (float) Math.cos(Math.toRadians(angle));
        float dx = cx - pivotX;
        float dy = cy - pivotY;
        // Standard 2D rotation of the center offset about the pivot; the rect keeps its size and
        // is only offset.
        cx = dx * cos - dy * sin + pivotX;
        cy = dx * sin + dy * cos + pivotY;
        dx = cx - rectF.centerX();
        dy = cy - rectF.centerY();
        rectF.offset(dx, dy);
    }

    /**
     * Extends {@code first} rect downward by one line of {@code second}'s height (at least 60) plus padding,
     * widening it to {@code second}'s width if needed
     */
    public static void extendRect(Rect first ,Rect second,int verticalPadding) {
        int left = first.left;
        int top = first.top;
        int right = first.right;
        int bottom = first.bottom;
        //extending left and right
        if (first.width() > second.width()) {

        } else {
            // Only widens, never narrows, so the bounds end up as wide as the widest line.
            right = left + second.width();
        }

        //extending up and down
        int lineHeight = Math.max(second.height(), 60);
        bottom = bottom + verticalPadding + lineHeight;
        first.set(left, top, right, bottom);
    }

    /**
     * Incrementally updates the text rotation and scale
     *
     * @param textItem the current text being edited
     * @param initialRect the frame rect of the text
     * @param rotateButtonRect the current position of the rotate handle
     * @param xMove incremental x co-ordinate
     * @param yMove incremental y co-ordinate
     */
    public static void applyRotation(TextItem textItem, RectF initialRect, RectF rotateButtonRect, float xMove, float yMove) {
        float centerX = initialRect.centerX();
        float centerY = initialRect.centerY();
        float buttonCenterX = rotateButtonRect.centerX();
        float buttonCenterY = rotateButtonRect.centerY();

        final float v1x = buttonCenterX - centerX;
        final float v1y = buttonCenterY - centerY;
        final float v2x = xMove + buttonCenterX - centerX;
        final float v2y = yMove + buttonCenterY - centerY;
        // If the handle center equals the frame center, nv1 is 0 and ratio becomes infinite or
        // NaN.
        final float nv1 = (float) Math.sqrt(v1x * v1x + v1y * v1y);
        final float nv2 = (float) Math.sqrt(v2x * v2x + v2y * v2y);

        // Scale follows the change in handle distance from the center, e.g. 100 to 120 multiplies
        // scale by 1.2.
        float ratio = nv2 / nv1;
        textItem.scale *= ratio;

        // Undoes the scale change if the frame would be narrower than 70 px, and skips rotation
        // for this move too.
        if (initialRect.width() * textItem.scale < 70) {
            textItem.scale /= ratio;
            return;
        }
        final float pdt = v1x * v2x + v1y * v2y;
        final float in = nv1 * nv2;
        float cosAngle = pdt / in;
        // Rounding can push the cosine just outside [-1, 1], where acos returns NaN, so this move
        // is skipped.
        if (cosAngle > 1 || cosAngle < -1) return;

        float dt = v1x * v2y - v2x * v1y;
        // The sign of the 2D cross product gives the turn direction; acos alone only gives 0 to
        // 180 degrees.
        dt = dt > 0 ? 1 : -1;
        float rad = (float) Math.acos(cosAngle);
        float deg = (float) Math.toDegrees(rad);
        deg *= dt;
        textItem.rotation += deg;
    }

    /**
     * Applies the inverse of the matrix (translation and scale only) to the canvas
     * and invokes the callback while it is in effect
     *
     * @param canvas   Canvas to draw on
     * @param matrix   Matrix whose inverse is applied
     * @param callback The callback implementation to be provided
     */
    public static void drawWithMatrix(Canvas canvas, Matrix matrix, Callback callback) {
        float[] values = new float[9];
        matrix.getValues(values);
        Matrix3 matrix3 = new Matrix3(values);
        matrix3 = matrix3.invert();
        Matrix result = new Matrix();
        result.setValues(matrix3.getValues());

        float[] resultValues = new float[9];
        result.getValues(resultValues);
        // Translation is truncated to whole pixels before it is applied and passed on.
        int x = (int) resultValues[Matrix.MTRANS_X];
        int y = (int) resultValues[Matrix.MTRANS_Y];
        float scaleX = resultValues[Matrix.MSCALE_X];
        float scaleY = resultValues[Matrix.MSCALE_Y];

        // save and restore keep the inverse transform from staying on the canvas after the
        // callback.
        canvas.save();
        canvas.translate(x, y);
        canvas.scale(scaleX, scaleY);
        callback.callback(x, y, scaleX, scaleY);
        canvas.restore();
    }

    public interface Callback {
        void callback(int x, int y, float sx, float sy);
    }
}
