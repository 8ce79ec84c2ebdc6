/*
 * Builds each screen's window in a fixed order: the layout is inflated, wrapped in a status layout
 * (on by default), then put under a TitleBar when shouldShowToolbar says so, and set as content.
 * Views are bound, the presenter is created and added as a lifecycle observer, the toolbar hook
 * runs and initView runs last. Loading uses a lazily built dialog, while status changes reach the
 * status layout only when it exists. onDestroy closes the dialog, detaches the presenter and
 * unbinds.
 */
package com.alnevel.library.bridge.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alnevel.library.bridge.R;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.widget.custom.TitleBar;
import com.status.layout.StatusLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: lays out the optional title bar over the content (inside a status
 * layout when asked), binds the views, creates the presenter and ties it to the lifecycle, then
 * runs initView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected IPresenter mPresenter;
    protected Bundle mBundle;
    protected TitleBar mToolbar;
    private StatusLayout statusLayout;
    private Dialog loadingDialog;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent's extras, which may be null; getParcelable guards for that.
        mBundle = getIntent().getExtras();
        // Inflated without a parent, so the layout's root params are dropped; the wrappers below
        // give it its size.
        View content = LayoutInflater.from(this).inflate(getLayoutId(), null, false);
        // The content becomes the success view, with the shared empty, loading and error layouts
        // as the other states.
        if (isStatusLayoutEnabled()) {
            statusLayout = new StatusLayout(this);
            statusLayout.setSuccessView(content);
            statusLayout.setEmptyLayout(R.layout.layout_empty);
            statusLayout.setLoadingLayout(R.layout.layout_loading);
            statusLayout.setErrorLayout(R.layout.layout_error);
            content = statusLayout;
        }
        if (shouldShowToolbar()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            mToolbar = new TitleBar(this);
            mToolbar.getLeftIv().setOnClickListener(v -> finish());
            root.addView(mToolbar);
            // A height of 0 with weight 1 gives the content all the height below the title bar.
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            content = root;
        }
        setContentView(content);
        // Bound after setContentView so the annotated views exist in the window.
        unbinder = ButterKnife.bind(this);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // From here on the presenter hears this screen's lifecycle events.
            getLifecycle().addObserver(mPresenter);
        }
        // Runs after binding and only when the title bar was built, so mToolbar is non-null inside
        // setupToolbar.
        if (shouldShowToolbar()) {
            setupToolbar();
        }
        // The last step: layout, bindings, presenter and title bar are all ready.
        initView(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract IPresenter createPresenter();

    protected boolean shouldShowToolbar() {
        return false;
    }

    protected boolean isStatusLayoutEnabled() {
        return true;
    }

    protected void setupToolbar() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void loadData() {
    }

    /** Takes data a loader hands to the screen. */
    public void onDataLoaded(Object data) {
    }

    public Activity getActivity() {
        return this;
    }

    public <T extends Parcelable> T getParcelable(String key) {
        // Returns null when the activity was started without extras.
        return mBundle == null ? null : mBundle.<T>getParcelable(key);
    }

    /** Shows one of the status layout's states, e.g. "StatusLayout:Empty". */
    public void showStatus(String status) {
        // Does nothing when isStatusLayoutEnabled returned false.
        if (statusLayout != null) {
            statusLayout.setStatus(status);
        }
    }

    public void setStatus(String status) {
        showStatus(status);
    }

    public void showLoading() {
        // Created once on first use and then reused; it cannot be cancelled by back or by outside
        // taps, so hideLoading must close it.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(R.layout.layout_progress);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showError(Throwable e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes.
        hideLoading();
        // The presenter lets go of its view, then the bindings are released, before the platform
        // teardown.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
