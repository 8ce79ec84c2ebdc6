package com.alnevel.library.bridge.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.status.layout.OnStatusClickListener;
import com.status.layout.StatusLayout;
import com.alnevel.library.bridge.R;
import com.alnevel.library.bridge.core.base.AbstractFragment;
import com.alnevel.library.bridge.view.ToastUtil;

/**
 * Fragment whose root is a StatusLayout with success, empty, loading and error views and default
 * no-op click handlers.
 */
public abstract class StatusFragment extends AbstractFragment implements OnStatusClickListener {

    protected StatusLayout statusLayout;
    protected Activity activity;
    protected Bundle arguments;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // Arguments may be null here, unlike in BaseDialogFragment.
        arguments = k();
    }

    @Override
    public void a(Context context) {
        super.a(context);
        if (context instanceof Activity)
            activity = (Activity) context;
        else
            activity = o();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        com.logging.printer.LogPrinter.print(getClass().getSimpleName());
        // Reuses the existing layout on view recreation, so the status and inflated content
        // survive.
        if (statusLayout == null)
            initStatusLayout(inflater);
        return statusLayout;
    }

    private void initStatusLayout(LayoutInflater inflater) {
        statusLayout = new StatusLayout(inflater.getContext());
        statusLayout.d(getLayoutId());
        statusLayout.c(R.layout.layout_empty);
        statusLayout.b(R.layout.layout_loading);
        statusLayout.e(R.layout.layout_error);
        // Starts in the success state showing the layout from getLayoutId.
        statusLayout.a("StatusLayout:Success");
        statusLayout.setOnStatusClickListener(this);
    }

    public String getStatus() {
        // Reports Normal before the layout is created.
        if (ToastUtil.isNull(statusLayout))
            return "StatusLayout:Normal";
        else
            return statusLayout.getStatus();
    }

    @Override
    public void onNorMalClick(View v) {

    }

    @Override
    public void onSuccessClick(View v) {

    }

    @Override
    public void onErrorClick(View v) {

    }

    @Override
    public void onEmptyClick(View v) {

    }

    @Override
    public void onLoadingClick(View v) {

    }

    @Override
    protected abstract int getLayoutId();
}
