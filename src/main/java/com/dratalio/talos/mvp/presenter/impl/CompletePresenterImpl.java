/*
 * Loads pages of completed tasks and the lessee list for a CompletedLesseeView. loadPage hands the
 * paging work to PageObserver. loadLesseeList answers the view with a list on success and with an
 * empty one on failure. The page request is tagged by the class's simple name and the lessee
 * request by a fixed path string, so detachView can cancel both.
 */
package com.dratalio.talos.mvp.presenter.impl;

import com.dratalio.talos.mvp.presenter.CompletePresenter;
import com.dratalio.talos.mvp.view.CompletedLesseeView;
import com.alnevel.library.bridge.core.MVPresenterImpl;
import com.alnevel.library.bridge.core.observer.PageObserver;
import com.alnevel.library.bridge.core.observer.ResultObserver;
import com.alnevel.library.bridge.core.base.PageView;
import com.alnevel.library.net.BaseEntityChecker;
import com.alnevel.library.net.RequestManager;
import com.alnevel.library.net.entity.marking.LesseeListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompletePresenterImpl extends MVPresenterImpl<CompletedLesseeView> implements CompletePresenter {
    public CompletePresenterImpl(CompletedLesseeView view) {
        super(view);
    }

    /**
     * The page size is fixed at 20. pageIndex is sent to the server while pageNo goes to
     * PageObserver, and the view must also implement PageView or the cast fails.
     */
    public void loadPage(int pageIndex, int pageNo, Map<String, Integer> params) {
        RequestManager.getInstance().subscribe(getClass().getSimpleName(),
                RequestManager.getInstance().getApiService()
                        .getCompletedTasks(pageIndex, 20, params)
                        .map(new BaseEntityChecker<>()), new PageObserver<>((PageView) getView(), pageNo));
    }

    public void loadLesseeList() {
        RequestManager.getInstance().subscribeEntity("marking/teacher-lessee-list",
                RequestManager.getInstance().getApiService().getLesseeList(),
                new ResultObserver<List<LesseeListEntity>>(getView(), false) {
                    @Override
                    protected void onSuccess(List<LesseeListEntity> data) {
                        handleList(data);
                    }

                    protected void handleList(List<LesseeListEntity> userList) {
                        getView().showLesseeList(userList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base error handling, an empty list is shown, so the view still
                        // receives a list when the request fails.
                        super.onError(e);
                        getView().showLesseeList(new ArrayList<LesseeListEntity>());
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        RequestManager.getInstance().unsubscribe(getClass().getSimpleName(), "marking/teacher-lessee-list");
    }
}
