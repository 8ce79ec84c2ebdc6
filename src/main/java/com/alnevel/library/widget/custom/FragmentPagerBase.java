/*
 * Pager adapter that shows fragments by adding them to the pager container and removing them when
 * their pages go away. instantiateItem and destroyItem queue add and remove operations in one
 * shared transaction. finishUpdate commits that transaction and runs it at once, so fragment views
 * exist before the pager matches them in isViewFromObject. setPrimaryItem moves menu visibility
 * and the user-visible hint to the selected page's fragment, and getPrimaryItem returns that
 * fragment. No pager state is saved or restored.
 */
package com.alnevel.library.widget.custom;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

@SuppressLint("CommitTransaction")
public abstract class FragmentPagerBase extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private FragmentTransaction curTransaction = null;
    private Fragment currentPrimaryItem = null;

    public FragmentPagerBase(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    /**
     * Called on every instantiateItem, and the returned fragment is added each time, so it must
     * not already be added to the fragment manager, or the add fails.
     */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (this.curTransaction == null) {
            this.curTransaction = getCurrentTransaction();
        }
        // 重点就是获取到item
        Fragment fragment = getItem(position);

        // 将其添加到container中
        this.curTransaction.add(container.getId(), fragment);

        // Pages that are not primary start hidden from menus with the user-visible hint false;
        // setPrimaryItem later turns these on for the selected page.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (this.curTransaction == null) {
            this.curTransaction = getCurrentTransaction();
        }
        Fragment fragment = (Fragment) object;
        // Removes rather than detaches, so the fragment is dropped and getItem must supply it
        // again when the page comes back.
        this.curTransaction.remove(fragment);
    }

    /**
     * 切换当前主Item：旧的主Item置为false，新的置为true
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position,  Object object) {
        Fragment fragment = (Fragment) object;

        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }

            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            // Allowing state loss keeps a commit made after onSaveInstanceState from throwing.
            // Running the transaction at once makes the added views available before the pager
            // continues.
            curTransaction.commitAllowingStateLoss();
            curTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    private FragmentTransaction getCurrentTransaction() {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        return curTransaction;
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T getPrimaryItem() {
        return (T) currentPrimaryItem;
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }
}
