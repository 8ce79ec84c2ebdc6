/*
 * Supplies an AlertDialog-based dialog fragment whose content view is built from a layout and
 * theme that the subclass hooks return. The lifecycle runs in a fixed order: onAttach stores the
 * host activity, and onCreate stores the arguments. Next, onCreateDialog builds contentView and
 * the dialog, and onCreateView binds ButterKnife fields to that view. Finally, onDestroyView drops
 * the view and unbinds.
 */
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

public abstract class BaseDialogFragment extends AbstractDialogFragment {
    protected View contentView = null;
    protected AlertDialog dialog = null;
    protected Bundle arguments;
    protected Activity activity;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to getActivity() when the context is not an Activity, so the dialog builder
        // still gets an activity.
        if (context instanceof Activity)
            activity = (Activity) context;
        else
            activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After this step arguments is never null, because Bundle.EMPTY stands in for missing
        // arguments, so subclasses can read keys without a null check.
        arguments = getArguments();
        if (arguments == null)
            arguments = Bundle.EMPTY;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancelability is applied before the dialog is built, so the hook decides back-press and
        // outside-touch dismissal for every dialog this fragment creates.
        setCancelable(isDialogCancelable());

        // This uses the activity captured in onAttach, which has already run by this point in the
        // fragment lifecycle.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, getDialogTheme());
        contentView = createContentView(getContentLayout());
        builder.setView(contentView);
        dialog = builder.create();
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds to contentView built in onCreateDialog, which runs before this view callback.
        unbinder = ButterKnife.bind(this, contentView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing contentView makes the next onCreateDialog inflate a fresh view rather than
        // reuse the old one.
        if (contentView != null) {
            contentView = null;
        }
        // unbinder stays null if onCreateView never ran, so the check avoids a
        // NullPointerException.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
