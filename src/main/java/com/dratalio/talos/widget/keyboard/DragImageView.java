/*
 * Lets the user drag a keypad by this handle image. It takes its grandparent as the view to move
 * and shifts it with layout() on each move past the slop, clamped inside the measured size of the
 * grandparent's parent. On release it fixes the spot as RelativeLayout margins and passes it to
 * the keypad's setPosition. onMeasure must run before the first touch because it fills movableView
 * and the sizes the drag uses, and the grandparent must be a ScoreKeyboardLayout for the cast on
 * release.
 */
package com.dratalio.talos.widget.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class DragImageView extends AppCompatImageView {
    enum DragState{
        IDLE,DRAGGING
    }
    private DragState dragState;
    private int containerWidth;
    private int containerHeight;
    private int viewWidth;
    private int viewHeight;
    private float downX;
    private float downY;
    private float downRawX;
    private float downRawY;
    /**
     * Last clamped position from dragView, read on release to turn the drag into margins.
     */
    private int lastLeft;
    private int lastTop;
    private View movableView;
    private int touchSlop;


    public DragImageView(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The clamp's width and height are those of this view's parent, while its bounds are those
        // of the moved view's parent.
        View parent = (View) getParent();
        movableView = (View) parent.getParent();
        viewWidth = parent.getMeasuredWidth();
        viewHeight = parent.getMeasuredHeight();
        containerWidth = ((View) movableView.getParent()).getMeasuredWidth();
        containerHeight = ((View) movableView.getParent()).getMeasuredHeight();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if(!isEnabled()){
            return false;
        }else{
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    dragState = DragState.DRAGGING;
                    downX = event.getX();
                    downY = event.getY();
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    dragView(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The finger's travel is read on the screen, as this view has moved with it.
                    float currentX = event.getRawX();
                    float currentY = event.getRawY();
                    // Only a release that moved past the slop on both axes stores the spot, so a
                    // tap leaves margins and location as they were. Margins are set because a
                    // position given by layout() alone is replaced on the next layout pass.
                    if(Math.abs(currentX - downRawX) > touchSlop
                            && Math.abs(currentY-downRawY) > touchSlop){

                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.leftMargin = lastLeft;
                        lp.topMargin = lastTop;
                        movableView.setLayoutParams(lp);
                        ((ScoreKeyboardLayout)movableView).setPosition(lastLeft,lastTop);
                    }
                    dragState = DragState.IDLE;
                    setPressed(false);
                    break;
                default:
                    break;
            }
        }
        // Consuming every event while enabled keeps the move and up events coming to this view.
        return true;
    }
    private void dragView(MotionEvent event) {
        // getX is relative to this view, which moves with the keypad, so the delta is the travel
        // since the last layout rather than since the press.
        float currentX = event.getX();
        float currentY = event.getY();
        float deltaX = currentX - downX;
        float deltaY = currentY - downY;
        if (dragState == DragState.DRAGGING && Math.abs(deltaX) > touchSlop
                && Math.abs(deltaY) > touchSlop) {
            int left = (int) (movableView.getLeft() + deltaX);
            int right = (int) (movableView.getRight() + deltaX);
            int top = (int) (movableView.getTop() + deltaY);
            int bottom = (int) (movableView.getBottom() + deltaY);
            // Example: with a 1080-wide container and a 300-wide view, a left of 900 gives a right
            // of 1200, which is clamped to right 1080 and left 780.
            if (left < 0) {
                left = 0;
                right = left + viewWidth;
            }
            if (right > containerWidth) {
                right = containerWidth;
                left = right - viewWidth;
            }
            if (top < 0) {
                top = 0;
                bottom = top + viewHeight;
            }
            if (bottom > containerHeight) {
                bottom = containerHeight;
                top = bottom - viewHeight;
            }

            movableView.layout(left, top, right, bottom);
            //记录当前的位置，抬起时保存
            lastLeft = left;
            lastTop = top;
        }
    }

}
