package com.dratalio.talos.widget.touch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that only stores a TouchListener; this class itself never calls it.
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


    /**
     * Declares no methods.
     */
    public interface TouchListener {
    }
}
