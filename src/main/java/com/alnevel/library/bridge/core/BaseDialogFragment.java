package com.alnevel.library.bridge.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnevel.library.bridge.core.base.AbstractDialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog fragment whose dialog wraps a content view built from getContentLayout and bound with
 * ButterKnife.
 */
public abstract class BaseDialogFragment extends AbstractDialogFragment {
    protected View contentView = null;
    protected AlertDialog dialog = null;
    protected Bundle arguments;
    protected Activity activity;
    private Unbinder unbinder;

    @Override
    public void a(Context context) {
        super.a(context);
        // Falls back to o() when the context is not an Activity, so the dialog builder still gets
        // an activity.
        if (context instanceof Activity)
            activity = (Activity) context;
        else
            activity = o();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        arguments = k();
        // Replaces missing arguments with an empty bundle so subclasses never read null.
        if (arguments == null)
            arguments = Bundle.EMPTY;
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        // The cancelable flag is applied before the dialog is built.
        b(isDialogCancelable());

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, getDialogTheme());
        contentView = createContentView(getContentLayout());
        builder.b(contentView);
        dialog = builder.b();
        return dialog;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds to contentView built in c, so c must run before this view callback.
        unbinder = ButterKnife.bind(this, contentView);
        return super.a(inflater, container, savedInstanceState);
    }

    @Override
    public void i() {
        super.i();
        // Drops the content view before unbinding so a new dialog inflates a fresh one.
        if (contentView != null) {
            contentView = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
