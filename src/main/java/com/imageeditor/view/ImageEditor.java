/*
 * Annotates a zoomable image. While an edit type is set, touches go to the matching tool, which
 * gets this view and draws through its canvas, paints and layer. With no edit type, the base class
 * pans and zooms. The layer bitmap has the source image's pixel size and is drawn over the image
 * through the matrix from getSupperMatrix, so edits stay fixed to image pixels at any zoom.
 * Finished edits come in through setCache and are kept in order. Undo rebuilds the layer by
 * replaying every remaining edit, while redo replays just one on top. onReady must run before
 * anything is drawn or touched, since the layer and its canvas are made there.
 */
package com.imageeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.imageedit.core.EditImageConfig;
import com.imageedit.core.EditListener;
import com.imageedit.core.EditType;
import com.imageedit.core.api.EditTool;
import com.imageedit.core.api.PointTool;
import com.imageedit.core.api.StrokeTool;
import com.imageedit.core.api.TextTool;
import com.imageedit.core.geometry.TextEditType;
import com.imageedit.core.model.EditCommand;
import com.imageedit.core.model.TextItem;
import com.imageedit.core.tool.EraserMode;
import com.imageedit.core.tool.NoOpListener;
import com.imageedit.core.tool.PointMode;
import com.imageedit.core.tool.TextMode;

import java.util.ArrayList;

/**
 * A zoomable image (SubsamplingScaleImageView) that can be annotated: with a tool picked, touches
 * go to it instead of panning, and it draws on a transparent layer of the image's size laid over
 * the image. Each finished pen stroke, erase and placed text is kept in a history that undo and
 * redo walk; loading another image starts a fresh layer and history.
 */
public class ImageEditor extends SubsamplingScaleImageView implements com.imageedit.core.ImageEditor {

    /**
     * The setters below can swap the pen and text tools, but the eraser is fixed. The listener
     * starts as a no-op, so callbacks never need a null check.
     */
    private PointTool pointTool = new PointMode();
    private final StrokeTool strokeTool = new EraserMode();
    private TextTool textTool = new TextMode();
    private EditListener onEditImageListener = new NoOpListener();
    private final EditImageConfig editImageConfig = new EditImageConfig();

    /**
     * toolOf uses this to pick the tool. NONE means there is no tool, and the base class pans and
     * zooms.
     */
    private EditType editType = EditType.NONE;
    private TextEditType editTextType = TextEditType.NONE;
    /**
     * Non-null only while the edit type is TEXT: addText sets it only after switching to TEXT, and
     * setEditType clears it when leaving TEXT.
     */
    private TextItem editImageText;
    /**
     * The tool that got the touch down; it gets the rest of that gesture.
     */
    private EditTool touchTool;

    /**
     * Applied edits, oldest first. The redo list holds undone edits with the most recently undone
     * last, and any new edit empties it.
     */
    private final ArrayList<EditCommand> cacheArrayList = new ArrayList<>();
    private final ArrayList<EditCommand> redoArrayList = new ArrayList<>();

    /**
     * Null until onReady. Drawing, touch handling and replay all return early while it is missing.
     */
    private Bitmap newBitmap;
    private Canvas newBitmapCanvas;
    /**
     * One matrix is reused on every draw, so onDraw allocates none.
     */
    private final Matrix supperMatrix = new Matrix();

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor = Color.RED;
    /**
     * Set in the constructor because it needs display metrics. For example, 18 sp is 54 px at a
     * scaled density of 3.
     */
    private final float textSize;
    /**
     * Made on first use by their getters.
     */
    private Bitmap textDeleteBitmap;
    private Bitmap textRotateBitmap;

    public ImageEditor(Context context) {
        this(context, null);
    }

    public ImageEditor(Context context, AttributeSet attr) {
        super(context, attr);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setStrokeJoin(Paint.Join.ROUND);
        pointPaint.setColor(Color.RED);
        // With dp at a density of 3, the pen is 9 px wide, the eraser 72 px and the frame 3 px,
        // with 12 px dashes and 12 px gaps.
        pointPaint.setStrokeWidth(dp(3));

        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR makes eraser strokes wipe layer pixels to transparent, so the image shows through
        // instead of being painted over.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraserPaint.setStrokeWidth(dp(24));

        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.GRAY);
        framePaint.setStrokeWidth(dp(1));
        framePaint.setPathEffect(new DashPathEffect(new float[]{dp(4), dp(4)}, 0));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public ImageEditor setPointTool(PointTool pointTool) {
        this.pointTool = pointTool;
        return this;
    }

    public ImageEditor setTextTool(TextTool textTool) {
        this.textTool = textTool;
        return this;
    }

    public ImageEditor setOnEditImageListener(EditListener listener) {
        // A null listener is replaced by a no-op, so later calls never check for null.
        this.onEditImageListener = listener == null ? new NoOpListener() : listener;
        return this;
    }

    /**
     * A new image gets a fresh, empty layer of its size, and the history of the previous one is
     * dropped.
     */
    @Override
    protected void onReady() {
        super.onReady();
        // createBitmap rejects a zero width or height, so each side is at least 1 px even when the
        // source reports 0.
        newBitmap = Bitmap.createBitmap(Math.max(1, getSWidth()), Math.max(1, getSHeight()), Bitmap.Config.ARGB_8888);
        newBitmapCanvas = new Canvas(newBitmap);
        // Stored commands hold paths in the previous image's pixels, so the history is dropped
        // with the old layer.
        cacheArrayList.clear();
        redoArrayList.clear();
        // The text being placed belongs to the previous image. Leaving text mode drops it and
        // tells the listener onExit.
        if (editType == EditType.TEXT) {
            setEditType(EditType.NONE);
        }
    }

    /**
     * Returns null for NONE and for any type not listed, and every caller treats null as no tool.
     */
    private EditTool toolOf(EditType type) {
        switch (type) {
            case PAINT:
                return pointTool;
            case ERASER:
                return strokeTool;
            case TEXT:
                return textTool;
            default:
                return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isReady() || newBitmap == null) {
            return;
        }
        EditTool tool = toolOf(editType);
        // Strokes are drawn onto the layer, the text being placed onto the view above it.
        if (tool != null && tool != textTool) {
            tool.onDraw(this, canvas);
        }
        // The layer is drawn after the active tool's own drawing and before the text tool's, so
        // the text being placed appears above every finished edit.
        canvas.drawBitmap(newBitmap, getSupperMatrix(), null);
        if (tool == textTool && editImageText != null) {
            // The shared paint is set from the item on every frame, because applyText uses the
            // same paint and the item can carry its own color and size.
            textPaint.setColor(editImageText.color);
            textPaint.setTextSize(editImageText.textSize);
            textTool.onDraw(this, canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        EditTool tool = toolOf(editType);
        // With no tool, or before the image and layer are ready, the event goes to the base class
        // for panning and zooming.
        if (tool == null || !isReady() || newBitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The tool is fixed at touch down, so changing the edit type mid-gesture still
                // sends move and up to the tool that began the gesture. Moves with no recorded
                // down are ignored.
                touchTool = tool;
                tool.onDown(this, event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchTool != null) {
                    touchTool.onMove(this, event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchTool != null) {
                    touchTool.onUp(this, event.getX(), event.getY());
                }
                // Cleared on both up and cancel, so the next gesture needs a fresh down.
                touchTool = null;
                break;
            // Other actions, such as a second pointer going down or up, are ignored.
            default:
                break;
        }
        // Every action is consumed while a tool is active, so the base class never pans during
        // drawing.
        return true;
    }

    /**
     * Starts placing a text in the middle of the view (the one being placed is committed first);
     * it is drawn onto the image by applyText.
     */
    public void addText(String text) {
        // Any text already being placed is committed first. If there is none, applyText returns at
        // once.
        applyText();
        setEditType(EditType.TEXT);
        // For example, a 1080 by 1920 view places the text at (540, 960).
        editImageText = new TextItem(text, new PointF(getWidth() / 2f, getHeight() / 2f), textColor, textSize);
        refresh();
    }

    /**
     * Draws the text being placed onto the image and adds it to the history.
     */
    public void applyText() {
        // Does nothing outside text mode, with no text being placed, or before onReady.
        if (editType != EditType.TEXT || editImageText == null || newBitmap == null) {
            return;
        }
        // The shared paint takes the item's values before commit, so the text is drawn in its own
        // color and size.
        textPaint.setColor(editImageText.color);
        textPaint.setTextSize(editImageText.textSize);
        textTool.commit(this);
    }

    /**
     * Takes back the last edit.
     */
    public void undo() {
        if (cacheArrayList.isEmpty()) {
            return;
        }
        // The undone edit goes to the end of the redo list, so redo brings back the latest undo
        // first. One edit can't be taken off the layer, so redrawCache rebuilds the layer from the
        // remaining ones.
        redoArrayList.add(cacheArrayList.remove(cacheArrayList.size() - 1));
        redrawCache();
    }

    /**
     * Puts back the last edit taken back.
     */
    public void redo() {
        if (redoArrayList.isEmpty() || newBitmap == null) {
            return;
        }
        EditCommand command = redoArrayList.remove(redoArrayList.size() - 1);
        cacheArrayList.add(command);
        // The layer already holds every edit before this one, so replaying just this edit on top
        // is enough and no rebuild is needed.
        command.tool.redraw(this, command);
        refresh();
    }

    /**
     * Clears every edit, back to the bare image.
     */
    public void reset() {
        // Both lists are emptied, so neither undo nor redo can bring back an edit after a reset.
        cacheArrayList.clear();
        redoArrayList.clear();
        if (newBitmap != null) {
            newBitmap.eraseColor(Color.TRANSPARENT);
        }
        onEditImageListener.onReset();
        refresh();
    }

    private void redrawCache() {
        if (newBitmap == null) {
            return;
        }
        // The layer is replayed from transparent, oldest edit first. The order matters because an
        // eraser edit must wipe only what was drawn before it.
        newBitmap.eraseColor(Color.TRANSPARENT);
        for (EditCommand command : cacheArrayList) {
            command.tool.redraw(this, command);
        }
        refresh();
    }

    public ArrayList<EditCommand> getCacheArrayList() {
        return cacheArrayList;
    }

    @Override
    public void setCache(EditCommand command) {
        cacheArrayList.add(command);
        // A new edit branches the history: edits that were undone before it can no longer be
        // redone.
        redoArrayList.clear();
        refresh();
    }

    @Override
    public EditType getEditType() {
        return editType;
    }

    /**
     * Leaving text mode drops the text being placed; going from no tool to a tool and back is told
     * to the listener.
     */
    @Override
    public void setEditType(EditType editType) {
        EditType old = this.editType;
        this.editType = editType;
        // Switching from TEXT to TEXT keeps the text being placed. Any other type drops it and
        // resets the text edit state.
        if (editType != EditType.TEXT) {
            editImageText = null;
            editTextType = TextEditType.NONE;
        }
        // For example, NONE to PAINT calls onEnter, PAINT to TEXT calls neither, and TEXT to NONE
        // calls onExit.
        if (old == EditType.NONE && editType != EditType.NONE) {
            onEditImageListener.onEnter();
        } else if (old != EditType.NONE && editType == EditType.NONE) {
            onEditImageListener.onExit();
        }
        refresh();
    }

    @Override
    public TextEditType getEditTextType() {
        return editTextType;
    }

    @Override
    public void setEditTextType(TextEditType editTextType) {
        this.editTextType = editTextType;
    }

    @Override
    public TextItem getEditImageText() {
        return editImageText;
    }

    @Override
    public Canvas getNewBitmapCanvas() {
        return newBitmapCanvas;
    }

    @Override
    public Paint getPointPaint() {
        return pointPaint;
    }

    @Override
    public Paint getEraserPaint() {
        return eraserPaint;
    }

    @Override
    public TextPaint getTextPaint() {
        return textPaint;
    }

    @Override
    public Paint getFramePaint() {
        return framePaint;
    }

    @Override
    public Bitmap getTextDeleteBitmap() {
        // Built on the first call and reused afterwards.
        if (textDeleteBitmap == null) {
            textDeleteBitmap = createHandleBitmap(true);
        }
        return textDeleteBitmap;
    }

    @Override
    public Bitmap getTextRotateBitmap() {
        if (textRotateBitmap == null) {
            textRotateBitmap = createHandleBitmap(false);
        }
        return textRotateBitmap;
    }

    /**
     * A round handle: a cross for delete, a circling arrow for rotate.
     */
    private Bitmap createHandleBitmap(boolean delete) {
        // The handles are a fixed 60 px, not scaled by density. The circle's radius of 30 fills
        // the square.
        int size = 60;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(delete ? Color.RED : Color.GRAY);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        if (delete) {
            // Two diagonals from 18 to 42 on both axes form the cross.
            canvas.drawLine(18, 18, 42, 42, paint);
            canvas.drawLine(42, 18, 18, 42, paint);
        } else {
            // The arc starts at 0 degrees, the point (44, 30) on the right, and sweeps 270 degrees
            // clockwise. Both arrowhead lines meet at that start point.
            canvas.drawArc(new RectF(16, 16, 44, 44), 0, 270, false, paint);
            canvas.drawLine(44, 30, 38, 24, paint);
            canvas.drawLine(44, 30, 50, 24, paint);
        }
        return bitmap;
    }

    @Override
    public EditImageConfig getEditImageConfig() {
        return editImageConfig;
    }

    @Override
    public EditListener getOnEditImageListener() {
        return onEditImageListener;
    }

    @Override
    public Matrix getSupperMatrix() {
        // Maps source pixels to view pixels. For example, with a scale of 0.5 and the source
        // origin at view (100, 40), source pixel (200, 100) lands at (200, 90).
        PointF origin = sourceToViewCoord(0, 0);
        supperMatrix.setScale(getScale(), getScale());
        // When the base class gives no origin, only the scale is applied.
        if (origin != null) {
            supperMatrix.postTranslate(origin.x, origin.y);
        }
        return supperMatrix;
    }

    @Override
    public void refresh() {
        // invalidate schedules onDraw instead of drawing at once.
        invalidate();
    }
}
