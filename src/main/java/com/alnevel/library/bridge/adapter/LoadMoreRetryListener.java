package com.alnevel.library.bridge.adapter;

/**
 * 上拉加载监听器
 *
 */
public interface LoadMoreRetryListener {

    /**
     * 加载重试
     */
    void onLoadMoreRetry();
}
