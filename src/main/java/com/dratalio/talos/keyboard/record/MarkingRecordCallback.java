/*
 * View contract for paged marking records, driven by MarkingRecordSubscriber. It receives the
 * whole response, a first-page signal, page changes or errors by page number, an end-of-data
 * signal and an empty-first-page signal.
 */
package com.dratalio.talos.keyboard.record;

import com.alnevel.library.bridge.core.base.BaseView;
import com.alnevel.library.net.entity.marking.MarkingRecordEntity;

import java.util.List;

public interface MarkingRecordCallback<T> extends BaseView<List<T>> {


    /**
     * 记录加载成功回调
     */
    void onRecordLoaded(MarkingRecordEntity<T> data);

    /**
     * 分页数据加载完成回调
     */
    void onPageChanged(int position);

    /**
     * 页面加载失败回调
     */
    void onPageError(int position);


    /**
     * 首页数据返回回调
     */
    void onLoadStart();

    /**
     * 无更多数据回调
     */
    void onNoMoreData();

    /**
     * 空记录回调
     */
    void onEmptyRecord();

}
