/*
 * Gives each fragment a status layout as its root, with getLayoutId as the success state. In
 * onCreateView the views are bound inside it, a presenter is created and observes the lifecycle,
 * and initView runs. Pager visibility reaches setPageVisibility from two places:
 * setUserVisibleHint once a view exists, and onActivityCreated for a page already visible when
 * first built. Loading and errors switch the status layout, and onDestroyView detaches the
 * presenter and unbinds.
 */
package com.alnevel.library.bridge.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alnevel.library.bridge.R;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.status.layout.StatusLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates the layout inside a status layout, binds the views,
 * creates the presenter and ties it to the lifecycle and runs initView; a page of a pager hears
 * through setPageVisibility when it is shown or hidden.
 */
public abstract class BaseFragment extends Fragment {

    protected IPresenter presenter;
    protected Activity activity;
    protected Context context;
    protected Bundle arguments;
    private StatusLayout statusLayout;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context and host activity are kept for later use, e.g. showError's toast.
        this.context = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when no arguments were set.
        arguments = getArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        statusLayout = new StatusLayout(inflater.getContext());
        statusLayout.setSuccessLayout(getLayoutId());
        statusLayout.setEmptyLayout(R.layout.layout_empty);
        statusLayout.setLoadingLayout(R.layout.layout_loading);
        statusLayout.setErrorLayout(R.layout.layout_error);
        // Binds against the status layout so the success layout's views are found.
        unbinder = ButterKnife.bind(this, statusLayout);
        presenter = initPresenter();
        if (presenter != null) {
            // The presenter is made anew each time the view is created and detached in
            // onDestroyView.
            getLifecycle().addObserver(presenter);
        }
        // Runs after binding and presenter setup, before the view is returned.
        initView(inflater, container, savedInstanceState);
        return statusLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a page that is visible when its view is first made, since setUserVisibleHint
        // dropped any earlier call made while no view existed.
        if (getUserVisibleHint()) {
            setPageVisibility(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can set the hint before the view exists; such calls are dropped. E.g. a page
        // hidden, then shown after its view is built, gets setPageVisibility(true) here.
        if (getView() != null) {
            setPageVisibility(isVisibleToUser);
        }
    }

    /** The page was shown (true) or hidden (false). */
    public void setPageVisibility(boolean isVisibility) {
    }

    protected abstract int getLayoutId();

    protected abstract IPresenter initPresenter();

    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void loadData() {
    }

    /** Shows one of the status layout's states, e.g. "StatusLayout:Empty". */
    public void showStatus(String status) {
        if (statusLayout != null) {
            statusLayout.setStatus(status);
        }
    }

    public void setStatus(String status) {
        showStatus(status);
    }

    public String getStatus() {
        // Reports NORMAL before the view has been created.
        return statusLayout == null ? StatusLayout.NORMAL : statusLayout.getStatus();
    }

    public void showLoading() {
        // Unlike BaseActivity's dialog, loading here switches the status layout, and hideLoading
        // returns to the success state.
        showStatus(StatusLayout.LOADING);
    }

    public void hideLoading() {
        showStatus(StatusLayout.SUCCESS);
    }

    public void showError(Throwable e) {
        // Uses the context saved in onAttach.
        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached and the bindings released along with the view; onCreateView
        // builds both again.
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
