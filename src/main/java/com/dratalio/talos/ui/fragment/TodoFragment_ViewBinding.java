package com.dratalio.talos.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class TodoFragment_ViewBinding implements Unbinder {
    private TodoFragment target;

    public TodoFragment_ViewBinding(TodoFragment target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing or the view has another type, so a layout
        // mismatch fails when binding.
        target.rvTodo = Utils.findRequiredViewAsType(source, R.id.rv_todo, "field 'rvTodo'", RecyclerView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TodoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind() throw instead of running twice.
        this.target = null;

        target.rvTodo = null;
        target.srlRefresh = null;
    }
}
