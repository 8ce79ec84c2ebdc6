/*
 * Grid layout manager with vertical scrolling switched off: canScrollVertically returns false
 * because the private flag stays false, and no code in the class changes it.
 */
package com.alnevel.library.widget.helper;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class NoScrollGridLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = false;

    public NoScrollGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

}
