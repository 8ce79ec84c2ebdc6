/*
 * Calls lazyLoad once per created view, and only when three things hold: the view exists, the
 * activity is created, and the fragment is marked visible. The check runs from both
 * onActivityCreated and setUserVisibleHint(true). If, for example, a pager sends the true hint
 * before onCreateView, nothing loads then, and the load happens later in onActivityCreated.
 * visible starts true, so a fragment that never gets a hint loads at onActivityCreated.
 */
package com.alnevel.library.bridge.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnevel.library.bridge.core.base.IPresenter;

/**
 * Fragment的懒加载
 */
public abstract class LazyLoadFragment<P extends IPresenter, ENTITY> extends BaseFragment {
    // fragment是否可见状态true为可见，false不可见
    private boolean visible = true;
    // 视图是否已经初初始化
    private boolean viewCreated;
    // 数据加载完成false未加载,true已加载
    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //视图创建完成
        viewCreated = true;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle outState) {
        super.onActivityCreated(outState);
        loadDataIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean setMenuVisibility) {
        super.setUserVisibleHint(setMenuVisibility);
        // A false hint stores visible=false, which blocks loading until a later true hint arrives.
        visible = setMenuVisibility;
        if (setMenuVisibility) {
            loadDataIfReady();
        }
    }

    /**
     * 判断是否满足加载数据的条件，满足条件的话才会去加载数据
     */
    protected void loadDataIfReady() {
        // Loads at most once per view; onDestroyView resets the flags, so a recreated view loads
        // again.
        if (!loaded) {
            if (visible && viewCreated) {
                // 数据未加载且满足加载数据的条件，进行加载数据操作并将标记设置为true，意味着不允许重复加载数据
                lazyLoad();
                // The flag is set only after lazyLoad returns, so if lazyLoad throws, a later
                // trigger retries the load.
                loaded = true;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is gone, a visible hint that arrives before the view is recreated cannot
        // start a load.
        viewCreated = false;
        loaded = false;
    }

    /**
     * 加载数据
     */
    protected abstract void lazyLoad();
}
