/*
 * Sends a record query for marking or arbitration records and feeds the result to a
 * MarkingRecordSubscriber, and separately loads the list of score values for those records. In
 * both methods the type argument picks the endpoint. Records are tagged by the class's simple name
 * and scores by a fixed path string, and detachView cancels both.
 */
package com.dratalio.talos.mvp.presenter.impl;

import com.dratalio.talos.keyboard.record.MarkingRecordCallback;
import com.dratalio.talos.keyboard.record.MarkingRecordSubscriber;
import com.dratalio.talos.mvp.presenter.MarkingRecordPresenter;
import com.dratalio.talos.mvp.view.ItemMarkingRecordView;
import com.alnevel.library.bridge.core.MVPresenterImpl;
import com.alnevel.library.bridge.core.observer.ResultObserver;
import com.alnevel.library.net.body.marking.MarkingRecordBody;
import com.alnevel.library.net.RequestManager;
import com.alnevel.library.net.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.QueryMap;

/**
 * Loads a page of the teacher's marking (or arbitration) records and the score options.
 */
public class MarkingRecordPresenterImpl extends MVPresenterImpl<ItemMarkingRecordView> implements MarkingRecordPresenter {
    public MarkingRecordPresenterImpl(ItemMarkingRecordView view) {
        super(view);
    }

    /**
     * loadType and the body's page index go to MarkingRecordSubscriber, which reports through the
     * view cast to MarkingRecordCallback, so the view must implement that interface.
     */
    public void saveRecord(MarkingRecordBody recordBody, int loadType, int type) {
        // Only type 2 reads the arbitration records; every other value reads the marking records.
        Observable recordObservable = type != 2
                ? RequestManager.getInstance().getApiService().postMarkingRecord(recordBody)
                : RequestManager.getInstance().getApiService().postArbitrateRecord(recordBody);
        // subscribeRecord is used here instead of subscribeEntity, and the observable is raw, so
        // the response type is left to the subscriber.
        RequestManager.getInstance().subscribeRecord(getClass().getSimpleName(),
                recordObservable, new MarkingRecordSubscriber((MarkingRecordCallback) getView(), loadType, recordBody.getPageIndex()));
    }

    public void loadRecordScores(String examId, int subjectId, int type, @QueryMap Map<String, String> params) {
        // Type 2 reads the scores of the arbitration records, and every other type those of the
        // marking records.
        Observable<BaseEntity<List<String>>> entityObservable = type != 2
                ? RequestManager.getInstance().getApiService().getRecordScores(examId, subjectId, params)
                : RequestManager.getInstance().getApiService().getArbitrateRecordScores(examId, subjectId, params);
        RequestManager.getInstance().subscribeEntity("marking/record-scores/{examId}/{subjectId}", entityObservable,
                new ResultObserver<List<String>>(getView(), false) {
                    @Override
                    public void onSuccess(List<String> list) {
                        handleList(list);
                    }

                    public void handleList(List<String> data) {
                        // A null list is dropped without updating the view, while an empty list is
                        // passed on.
                        if (data == null) {
                            return;
                        }
                        getView().showScores(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view still gets showScores, with an empty list, after the
                        // base error handling.
                        super.onError(e);
                        getView().showScores(new ArrayList<String>());
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        RequestManager.getInstance().unsubscribe(getClass().getSimpleName(), "marking/record-scores/{examId}/{subjectId}");
    }
}
