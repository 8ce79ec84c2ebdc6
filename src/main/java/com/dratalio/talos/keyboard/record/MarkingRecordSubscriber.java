package com.dratalio.talos.keyboard.record;

import com.alnevel.library.bridge.core.base.BaseSubscriber;
import com.alnevel.library.net.entity.marking.MarkingRecordEntity;

/**
 * Routes one paged record response to its callback. pageNum is the 1-based page the caller asked
 * for; loadType 0 marks the first load, the only one that shows full-screen loading, error and
 * success states.
 */
public class MarkingRecordSubscriber<T> extends BaseSubscriber<MarkingRecordEntity<T>> {



    private final MarkingRecordCallback<T> callback;
    private final int loadType;
    private final int pageNum;

    public MarkingRecordSubscriber(MarkingRecordCallback<T> callback,int type,int pageNum){
        this.callback = callback;
        this.loadType = type;
        this.pageNum = pageNum;
    }

    /**
     * Only the first load shows the full-screen loading status, so later loads keep the current
     * list visible while they load.
     */
    @Override
    public void onRequestStart() {
        if (this.callback==null){
            return;
        }
        if (loadType==0){
            callback.showStatus("StatusLayout:Loading");
        }
    }

    @Override
    public void onRequestError(Throwable throwable) {
        super.onRequestError(throwable);
        if (this.callback==null){
            return;
        }
        // A failure of the first load shows the full-screen error. Every other failure is
        // reported per page so the list can stop its loading indicator.
        if (loadType==0){
            callback.showStatus("StatusLayout:Error");
        }else {
            callback.onPageError(pageNum);
        }

    }

    @Override
    public void onRequestComplete() {

    }

    @Override
    public void onRequestSuccess(MarkingRecordEntity<T> data) {
        // A null body is treated as an error, so callers still receive a terminal callback.
        if (data==null){
            onRequestError(new NullPointerException());
            return;
        }
        if (callback==null){
            return;
        }
        callback.onRecordLoaded(data);
        if (data.getPageNum()==1){
            callback.onLoadStart();
        }
        // An empty list on page 1 means there are no records at all. On later pages it means the
        // end has been reached.
        if (data.getList().isEmpty()){
                if (data.getPageNum()!=1){
                    callback.onNoMoreData();
                }else {
                    callback.showStatus("StatusLayout:Success");
                    callback.onEmptyRecord();
                }
        }else {
            callback.onDataLoaded(data.getList());
            // Only the first load ends the full-screen loading. Any other page is announced as a
            // page change.
            if (data.getPageNum()==1&&loadType==0){
                callback.showStatus("StatusLayout:Success");
            }else {
                callback.onPageChanged(pageNum);
            }
        }

    }
}
