package com.alnevel.library.widget.custom;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.support.v4.app.g;
import android.support.v4.app.l;
import android.support.v4.app.r;
import android.support.v4.view.q;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter that adds fragments in insertion order and removes them on destroy, without
 * keeping saved state.
 */
@SuppressLint("CommitTransaction")
public abstract class FragmentPagerBase extends q {

    private final l fragmentManager;
    private r curTransaction = null;
    private g currentPrimaryItem = null;

    public FragmentPagerBase(l fm) {
        this.fragmentManager = fm;
    }

    /**
     * Called for every instantiation, so it must return a fragment that is not already added.
     */
    public abstract g getItem(int position);

    @Override
    public Object a(ViewGroup container, int position) {
        if (this.curTransaction == null) {
            this.curTransaction = getCurrentTransaction();
        }
        // 重点就是获取到item
        g fragment = getItem(position);

        // 将其添加到container中
        this.curTransaction.a(container.getId(), fragment);

        // Non-primary pages start with both flags false so only the primary item ever has them
        // true.
        if (fragment != currentPrimaryItem) {
            fragment.d(false);
            fragment.e(false);
        }

        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        if (this.curTransaction == null) {
            this.curTransaction = getCurrentTransaction();
        }
        g fragment = (g) object;
        // Removes the fragment entirely rather than detaching it, so it is rebuilt the next time
        // its position is shown.
        this.curTransaction.a(fragment);
    }

    /**
     * 切换当前主Item：旧的主Item置为false，新的置为true
     */
    @Override
    public void b(ViewGroup container, int position,  Object object) {
        g fragment = (g) object;

        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.d(false);
                currentPrimaryItem.e(false);
            }

            fragment.d(true);
            fragment.e(true);
            currentPrimaryItem = fragment;
        }
    }

    /**
     * Commits the pending transaction once per update pass and then runs pending operations
     * immediately.
     */
    @Override
    public void b(ViewGroup container) {
        if (curTransaction != null) {
            curTransaction.d();
            curTransaction = null;
            fragmentManager.b();
        }
    }

    @Override
    public boolean a(View view, Object object) {
        return ((g) object).x() == view;
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returns null, so pages are not restored from saved state.
     */
    @Override
    public Parcelable a() {
        return null;
    }

    private r getCurrentTransaction() {
        if (curTransaction == null) {
            curTransaction = fragmentManager.a();
        }

        return curTransaction;
    }

    /**
     * Unchecked cast; the caller must ask for the type getItem actually returns, otherwise a
     * ClassCastException occurs at the call site.
     */
    @SuppressWarnings("unchecked")
    public <T extends g> T getPrimaryItem() {
        return (T) currentPrimaryItem;
    }

    @Override
    public void a(ViewGroup container) {
    }
}
