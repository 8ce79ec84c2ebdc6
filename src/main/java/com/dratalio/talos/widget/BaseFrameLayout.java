/*
 * Abstract frame layout that, during construction, inflates the layout given by getLayoutId, adds
 * it filling the frame, and binds ButterKnife fields to this instance.
 */
package com.dratalio.talos.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public abstract class BaseFrameLayout extends FrameLayout {

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before any subclass field initializer or constructor body, so getLayoutId must not
        // depend on subclass fields.
        initView();
    }


    protected void initView() {
        View view = inflate(getContext(), getLayoutId(), null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Binding comes after addView so the inflated children can be found under this view.
        ButterKnife.bind(this);
    }


    protected abstract int getLayoutId();

}
