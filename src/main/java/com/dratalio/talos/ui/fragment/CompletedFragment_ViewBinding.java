/*
 * Binds the completed-exams fragment to its layout, looking up the list and refresh views and
 * reading the "all organizations" label from resources.
 */
package com.dratalio.talos.ui.fragment;

import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class CompletedFragment_ViewBinding implements Unbinder
{
    private CompletedFragment target;

    public CompletedFragment_ViewBinding(CompletedFragment target, View source)
    {
        this.target = target;

        target.rvCompleteScore = Utils.findRequiredViewAsType(source, R.id.rv_complete_score, "field 'rvCompleteScore'", RecyclerView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        Resources res = source.getContext().getResources();
        // The label is read once, when binding happens.
        target.allMechanismStr = res.getString(R.string.all_mechanism);
    }

    @Override
    public void unbind()
    {
        CompletedFragment target = this.target;
        // Unbinding twice throws. unbind clears only the two view fields, so allMechanismStr keeps
        // its value.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCompleteScore = null;
        target.srlRefresh = null;
    }
}
