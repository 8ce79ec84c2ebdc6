package com.dratalio.talos.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dratalio.talos.R;
import com.dratalio.talos.mvp.presenter.impl.TodoPresenterImpl;
import com.dratalio.talos.mvp.view.TodoView;
import com.dratalio.talos.ui.activity.MarkingTaskActivity;
import com.dratalio.talos.ui.adapter.TodoExamAdapter;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.bridge.core.BaseFragment;
import com.alnevel.library.net.entity.marking.TodoEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class TodoFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, TodoView {

    @BindView(R.id.rv_todo) RecyclerView rvTodo;
    @BindView(R.id.srl_refresh) SwipeRefreshLayout srlRefresh;

    private TodoExamAdapter todoAdapter;

    /**
     * Pages are 1-based; a refresh or a first load resets this to 1, and increasePageIndex()
     * advances it after a page has been loaded.
     */
    private int currentPage = 1;

    public static TodoFragment newInstance() {
        return new TodoFragment();
    }

    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    protected TodoPresenterImpl createPresenter() {
        return new TodoPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_todo;
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {

        todoAdapter = new TodoExamAdapter(R.layout.item_todo, new ArrayList<>());
        rvTodo.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTodo.setHasFixedSize(true);
        rvTodo.setAdapter(todoAdapter);
        todoAdapter.setEnableLoadMore(true);
        todoAdapter.setOnLoadMoreListener(this, rvTodo);
        todoAdapter.disableLoadMoreIfNotFullPage();
        srlRefresh.setOnRefreshListener(this);
        loadData();

    }

    @Override
    protected void loadData() {
        super.loadData();
        ((TodoPresenterImpl) presenter).loadTodoPage(currentPage = 1, 0);
    }

    @Override
    public void showData(List<TodoEntity> entityList) {
        // a single pending task is opened directly, but only the first time
        if (1 == entityList.size() && !singleItemJumped) {
            // The list is not touched on this jump, so the adapter stays empty; onActivityResult
            // relies on that to reload when the task screen returns.
            startActivityForResult(new Intent(activity, MarkingTaskActivity.class).putExtra("GRADE_SCORE_ENTITY", entityList.get(0)), 10001);
            singleItemJumped = true;
            return;
        }
        todoAdapter.addData(entityList);
    }

    private boolean singleItemJumped = false;

    @Override
    public void showEmpty() {
        todoAdapter.setNewData(null);
    }

    @Override
    public void onLoadComplete(int count) {
        todoAdapter.loadMoreComplete();
        // The refresh spinner is stopped on completion and on failure; onLoadEnd follows a
        // completion.
        srlRefresh.setRefreshing(false);
    }

    @Override
    public void onLoadEnd() {
        todoAdapter.loadMoreEnd();
    }

    @Override
    public void onLoadFailed(int loadFlag) {
        todoAdapter.loadMoreFail();
        srlRefresh.setRefreshing(false);
    }

    @Override
    public void increasePageIndex() {
        ++currentPage;
    }

    @Override
    public int getPageIndex() {
        return currentPage;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Example: one task arrives, the task screen opens and the list stays empty; on return the
        // size is 0 and loadData runs again, and since singleItemJumped is now true the single
        // task is added to the list instead of opened.
        if (requestCode == 10001
        && todoAdapter.getData().size() == 0) {
            loadData();
        }

    }

    @Override
    public void onRefresh() {
        ((TodoPresenterImpl) presenter).loadTodoPage(currentPage = 1, 1);
    }

    /**
     * Uses the page as left by increasePageIndex rather than resetting it, unlike onRefresh and
     * loadData.
     */
    @Override
    public void onLoadMoreRequested() {
        ((TodoPresenterImpl) presenter).loadTodoPage(currentPage, 2);
    }

}
