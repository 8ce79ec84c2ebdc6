/*
 * Binds the back icon, tab layout and pager of MarkingTaskActivity by id in the constructor,
 * throwing if any is missing or of the wrong type. unbind clears those three fields.
 */
package com.dratalio.talos.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratalio.talos.R;
import com.dratalio.talos.widget.touch.TouchTabLayout;
import com.alnevel.library.widget.custom.CustomViewPager;

public class MarkingTaskActivity_ViewBinding implements Unbinder {
    private MarkingTaskActivity target;

    public MarkingTaskActivity_ViewBinding(MarkingTaskActivity target, View source) {
        this.target = target;
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivBack'", ImageView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TouchTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
    }

    @Override
    public void unbind() {
        MarkingTaskActivity target = this.target;
        // target doubles as the bound flag, so calling unbind a second time throws.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
