package com.dratalio.talos.widget.touch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView that reports through its TouchListener when a second finger (a pinch on a row's
 * image) locks the list's scrolling, and when the last finger lifts and unlocks it.
 */
public class TouchRecyclerView extends RecyclerView {

    private TouchListener listener;

    public TouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchListener getListener() {
        return listener;
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null && ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            listener.onTouchLock(true);
        } else if (listener != null && (ev.getActionMasked() == MotionEvent.ACTION_UP
                || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            listener.onTouchLock(false);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Told whether the list's scrolling is locked.
     */
    public interface TouchListener {
        void onTouchLock(boolean locked);
    }
}
