/*
 * Wraps the subclass layout from getLayoutId in a StatusLayout that also holds empty, loading and
 * error layouts. It starts in the "StatusLayout:Success" state and registers itself as the click
 * listener for every state. The five click callbacks do nothing here, so subclasses override only
 * the ones they need. Status values are plain strings passed to and read from the StatusLayout.
 */
package com.alnevel.library.bridge.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.status.layout.OnStatusClickListener;
import com.status.layout.StatusLayout;
import com.alnevel.library.bridge.R;
import com.alnevel.library.bridge.view.ToastUtil;

public abstract class StatusFragment extends Fragment implements OnStatusClickListener {

    protected StatusLayout statusLayout;
    protected Activity activity;
    protected Bundle arguments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike BaseDialogFragment, arguments here stays null when the fragment was created
        // without arguments.
        arguments = getArguments();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity)
            activity = (Activity) context;
        else
            activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        com.logging.printer.LogPrinter.print(getClass().getSimpleName());
        // statusLayout is never cleared, so when the view is recreated the same StatusLayout
        // instance is returned again.
        if (statusLayout == null)
            initStatusLayout(inflater);
        return statusLayout;
    }

    private void initStatusLayout(LayoutInflater inflater) {
        // The layout is built with the inflater's context rather than the stored activity.
        statusLayout = new StatusLayout(inflater.getContext());
        statusLayout.setSuccessLayout(getLayoutId());
        statusLayout.setEmptyLayout(R.layout.layout_empty);
        statusLayout.setLoadingLayout(R.layout.layout_loading);
        statusLayout.setErrorLayout(R.layout.layout_error);
        statusLayout.setStatus("StatusLayout:Success");
        statusLayout.setOnStatusClickListener(this);
    }

    /**
     * Before the first onCreateView this returns "StatusLayout:Normal"; afterwards it returns
     * whatever status the layout currently holds.
     */
    public String getStatus() {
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

    protected abstract int getLayoutId();
}
