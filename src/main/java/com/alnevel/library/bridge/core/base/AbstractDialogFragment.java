package com.alnevel.library.bridge.core.base;

import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Support dialog fragment whose content comes from a layout: subclasses name the layout and may
 * change the theme and whether the dialog can be cancelled.
 */
public abstract class AbstractDialogFragment extends DialogFragment {

    protected abstract int getContentLayout();

    /**
     * Cancelable unless a subclass returns false.
     */
    protected boolean isDialogCancelable() {
        return true;
    }

    protected int getDialogTheme() {
        // 0 means no theme is chosen here.
        return 0;
    }

    protected View createContentView(int layoutId) {
        // Needs the fragment attached, since getActivity is null before that. Without a parent,
        // attributes that need one are not applied to the layout's root.
        return LayoutInflater.from(getActivity()).inflate(layoutId, null);
    }
}
