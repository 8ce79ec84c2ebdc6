/*
 * Connects the scoring fragment to its layout: the constructor looks up the required
 * score_child_viewpager view in the inflated source and assigns it to the fragment's viewPager
 * field.
 */
package com.dratalio.talos.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratalio.talos.R;
import com.alnevel.library.widget.custom.CustomViewPager;

public class BaseScoreFragment_ViewBinding implements Unbinder
{
    private BaseScoreFragment target;

    public BaseScoreFragment_ViewBinding(BaseScoreFragment target, View source)
    {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.score_child_viewpager, "field 'viewPager'", CustomViewPager.class);
    }

    @Override
    public void unbind()
    {
        BaseScoreFragment target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
