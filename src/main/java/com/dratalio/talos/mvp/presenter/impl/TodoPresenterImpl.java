/*
 * Loads the to-do task list one page at a time and hands each page to a PageObserver for the view.
 * detachView cancels the request by the class's simple name.
 */
package com.dratalio.talos.mvp.presenter.impl;

import com.dratalio.talos.mvp.presenter.TodoPresenter;
import com.dratalio.talos.mvp.view.TodoView;
import com.alnevel.library.bridge.core.MVPresenterImpl;
import com.alnevel.library.bridge.core.base.PageView;
import com.alnevel.library.bridge.core.observer.PageObserver;
import com.alnevel.library.net.BaseEntityChecker;
import com.alnevel.library.net.RequestManager;

public class TodoPresenterImpl extends MVPresenterImpl<TodoView> implements TodoPresenter {

    public TodoPresenterImpl(TodoView view) {
        super(view);
    }

    public void loadTodoPage(int pageIndex, int requestType) {
        // The page size is fixed at 20, requestType goes to PageObserver unchanged, and every page
        // shares one tag.
        RequestManager.getInstance().subscribe(getClass().getSimpleName(),
                RequestManager.getInstance().getApiService().getTodoTasks(pageIndex, 20).map(new BaseEntityChecker<>())
                , new PageObserver((PageView) getView(), requestType));
    }

    @Override
    public void detachView() {
        super.detachView();
        RequestManager.getInstance().unsubscribe(getClass().getSimpleName());
    }
}
