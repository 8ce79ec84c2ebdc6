package com.alnevel.library.bridge.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.e.a.b_2;
import com.e.e.c_2;

/**
 * 上拉加载更多封装
 *
 */
public class LoadMoreAdapter<T> extends b_2<T> {

    /**
     * 加载更多view
     */
    private c_2 loadMoreView;

    /**
     * 设置加载更多view
     */
    @Override
    public b_2<T> c(RecyclerView recyclerView) {
        // loadMoreView is created and passed to a before super.c runs. g dereferences it
        // afterwards.
        this.loadMoreView = new com.e.e.a_2(recyclerView.getContext());
        a(loadMoreView);
        return super.c(recyclerView);
    }

    /**
     * 加载状态为0时不执行
     */
    @Override
    public void d() {
        // Calls are dropped while h() returns 0.
        if (h() != 0) {
            super.d();
        }
    }

    /**
     * 加载更多累积完毕
     */
    @Override
    public void g(int status) {
        super.g(status);
        // Needs c to have run first; otherwise loadMoreView is null and this throws
        // NullPointerException.
        if (i() == 4) {
            loadMoreView.a(false);
        }
    }

    /**
     * 加载状态
     *
     * @param status 状态
     */
    public void showLoadState(int status) {
        // Status 1 goes through g; every other value goes through h.
        if (status == 1) {
            g(3);
        } else {
            h(1);
        }
    }

    /**
     * 加载失败
     *
     * @param status 加载状态
     */
    public void showLoadFailed(int status) {
        if (status == 1) {
            g(4);
        } else {
            h(3);
        }
    }

    /**
     * 正在加载
     */
    public void showLoading() {
        h(2);
    }

    /**
     * 设置重试监听器
     *
     * @param listener 监听器
     */
    public LoadMoreAdapter<T> setRetryListener(LoadMoreRetryListener listener) {
        a((view) -> onRetryClicked(listener, view));
        return this;
    }

    private void onRetryClicked(LoadMoreRetryListener listener, View view) {
        // h(0) is set before the listener runs, so a second click leaves the branch and cannot
        // retry twice. A null listener only fails once this branch is reached.
        if (h() == 3) {
            h(0);
            listener.onLoadMoreRetry();
        }
    }

}
