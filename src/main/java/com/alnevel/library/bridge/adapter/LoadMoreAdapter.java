package com.alnevel.library.bridge.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.recycler.adapter.RecyclerAdapter;
import com.recycler.view.LoadMoreView;

/**
 * 上拉加载更多封装
 *
 */
public class LoadMoreAdapter<T> extends RecyclerAdapter<T> {

    /**
     * 加载更多view
     */
    private LoadMoreView loadMoreView;

    /**
     * 设置加载更多view
     */
    @Override
    public RecyclerAdapter<T> bindRecyclerView(RecyclerView recyclerView) {
        // loadMoreView is created and set before super.bindRecyclerView runs. setRefreshState
        // dereferences it afterwards.
        this.loadMoreView = new com.recycler.view.DefaultLoadMoreView(recyclerView.getContext());
        setLoadMoreView(loadMoreView);
        return super.bindRecyclerView(recyclerView);
    }

    /**
     * 加载中时不执行
     */
    @Override
    public void loadMore() {
        // Calls are dropped while a load-more is under way.
        if (getLoadMoreState() != LOADING_MORE) {
            super.loadMore();
        }
    }

    /**
     * 加载更多累积完毕
     */
    @Override
    public void setRefreshState(int status) {
        super.setRefreshState(status);
        // Needs bindRecyclerView to have run first; otherwise loadMoreView is null and this throws
        // NullPointerException.
        if (getRefreshState() == REFRESH_FAILED) {
            loadMoreView.setVisible(false);
        }
    }

    /**
     * 加载状态
     *
     * @param status 状态
     */
    public void showLoadState(int status) {
        // Status 1 sets the refresh state; every other value sets the load-more state.
        if (status == 1) {
            setRefreshState(REFRESH_COMPLETE);
        } else {
            setLoadMoreState(LOAD_MORE_COMPLETE);
        }
    }

    /**
     * 加载失败
     *
     * @param status 加载状态
     */
    public void showLoadFailed(int status) {
        if (status == 1) {
            setRefreshState(REFRESH_FAILED);
        } else {
            setLoadMoreState(LOAD_MORE_FAILED);
        }
    }

    /**
     * 正在加载
     */
    public void showLoading() {
        setLoadMoreState(LOADING_MORE);
    }

    /**
     * 设置重试监听器
     *
     * @param listener 监听器
     */
    public LoadMoreAdapter<T> setRetryListener(LoadMoreRetryListener listener) {
        setOnLoadMoreClickListener((view) -> onRetryClicked(listener, view));
        return this;
    }

    private void onRetryClicked(LoadMoreRetryListener listener, View view) {
        // LOADING_MORE is set before the listener runs, so a second click leaves the branch and
        // cannot retry twice. A null listener only fails once this branch is reached.
        if (getLoadMoreState() == LOAD_MORE_FAILED) {
            setLoadMoreState(LOADING_MORE);
            listener.onLoadMoreRetry();
        }
    }

}
