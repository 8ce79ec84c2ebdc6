/*
 * Shows a paged list of completed exams with pull-to-refresh, load-more and an organization
 * filter. Every page request goes through the presenter's loadPage with the page index, a load
 * flag and the queryParams map. The flag is 0 from loadData and onDismiss, 1 from onRefresh and 2
 * from load-more. The presenter answers through showData, showEmpty, the onLoad callbacks and
 * increasePageIndex. The filter popup is filled through loadLesseeList and showLesseeList, a
 * choice edits queryParams, and closing the popup reloads page 1 with those parameters.
 */
package com.dratalio.talos.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindString;
import butterknife.BindView;

import com.dratalio.talos.R;
import com.dratalio.talos.c.listener.ListItemListener;
import com.dratalio.talos.mvp.presenter.impl.CompletePresenterImpl;
import com.dratalio.talos.mvp.view.CompletedLesseeView;
import com.dratalio.talos.ui.adapter.CompletedExamAdapter;
import com.dratalio.talos.widget.popup.MechanismPopup;
import com.alnevel.library.bridge.core.BaseFragment;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.entity.marking.CompletedEntity;
import com.alnevel.library.net.entity.marking.LesseeListEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe：已完成考试的列表
 */

public class CompletedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        PopupWindow.OnDismissListener, BaseQuickAdapter.RequestLoadMoreListener,
        ListItemListener<LesseeListEntity>, CompletedLesseeView
{
    @BindView(R.id.rv_complete_score)
    RecyclerView rvCompleteScore;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    private CompletedExamAdapter adapter;
    /**
     * Starts at 1, is reset to 1 before each first-page load, and moves on only when the presenter
     * calls increasePageIndex.
     */
    private int pageIndex = 1;

    /**
     * 机构筛选弹出窗口
     */
    private MechanismPopup filterPopup;
    /**
     * 机构筛选弹出窗口的锚点
     */
    private View anchorView;

    /**
     * 机构ID
     */
    private Map<String, Integer> queryParams = new HashMap<>();

    /**
     * 封装好的机构数据
     */
    private List<LesseeListEntity> lesseeItems = new ArrayList<>();
    /**
     * 全机构字符串
     */
    @BindString(R.string.all_mechanism)
    String allMechanismStr;

    @Override
    protected IPresenter initPresenter()
    {
        return createPresenter();
    }

    @Override
    public void showData(List<CompletedEntity> data)
    {
        appendData(data);
    }

    public static CompletedFragment newInstance()
    {
        return new CompletedFragment();
    }

    protected CompletePresenterImpl createPresenter()
    {
        return new CompletePresenterImpl(this);
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        adapter = new CompletedExamAdapter(R.layout.item_completed, new ArrayList<>());
        rvCompleteScore.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCompleteScore.setHasFixedSize(true);
        rvCompleteScore.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, rvCompleteScore);
        adapter.disableLoadMoreIfNotFullPage();
        srlRefresh.setOnRefreshListener(this);
        loadData();
    }

    @Override
    protected void loadData()
    {
        super.loadData();

        // A full load always restarts from page 1 with the current filter.
        pageIndex = 1;
        ((CompletePresenterImpl) presenter).loadPage(pageIndex, 0, queryParams);
    }

    public void appendData(List<CompletedEntity> data)
    {
        // Each page is appended to the items the adapter already holds.
        adapter.addData(data);
    }

    @Override
    public void showEmpty()
    {
        // Passing null empties the list.
        adapter.setNewData(null);
    }

    @Override
    public void onLoadComplete(int loadFlag)
    {
        adapter.loadMoreComplete();
        srlRefresh.setRefreshing(false);
    }

    @Override
    public void onLoadFailed(int loadFlag)
    {
        adapter.loadMoreFail();
        srlRefresh.setRefreshing(false);
    }

    @Override
    public void onLoadEnd()
    {
        adapter.loadMoreEnd();
    }

    @Override
    public void increasePageIndex()
    {
        pageIndex++;
    }

    @Override
    public int getPageIndex()
    {
        return pageIndex;
    }

    @Override
    public void onRefresh()
    {
        // A pull-to-refresh restarts at page 1 with flag 1.
        pageIndex = 1;
        ((CompletePresenterImpl) presenter).loadPage(1, 1, queryParams);
    }

    @Override
    public void onLoadMoreRequested()
    {
        ((CompletePresenterImpl) presenter).loadPage(pageIndex, 2, queryParams);
    }

    public void showFilter(View anchorView)
    {
        this.anchorView = anchorView;
        // The popup is built once with this fragment as its item listener. Its dismiss listener
        // reloads the list.
        if (filterPopup == null)
        {
            filterPopup = new MechanismPopup(activity, this);
            filterPopup.setOnDismissListener(this);
        }
        if (filterPopup.isShowing())
        {
            // A second call while the popup is open closes it, and that close triggers the
            // onDismiss reload.
            filterPopup.dismiss();
        }
        else
        {
            // Otherwise the organization list is fetched, and showLesseeList opens the popup once
            // the list arrives.
            onReset();
        }
    }

    @Override
    public void onItemChanged(int position, LesseeListEntity item)
    {
        // Id -1 is the "all" entry built in showLesseeList, so choosing it empties queryParams,
        // which only ever holds the "lesseeId" key.
        if (item.getLesseeId() != -1)
        {
            queryParams.put("lesseeId", item.getLesseeId());
        }
        else
        {
            queryParams.clear();
        }

        if (filterPopup.isShowing())
        {
            // The popup closes 300 ms after a choice, and that close triggers the reload through
            // onDismiss.
            new Handler().postDelayed(this::dismissFilter, 300);
        }
    }

    private void dismissFilter()
    {
        if (filterPopup != null)
        {
            filterPopup.dismiss();
        }
    }

    @Override
    public void onReset()
    {
        ((CompletePresenterImpl) presenter).loadLesseeList();
    }

    @Override
    public void showLesseeList(List<LesseeListEntity> lessees)
    {
        // The response is dropped if the popup was discarded by onPause or no anchor has been set.
        if (filterPopup == null || anchorView == null || lessees == null)
        {
            return;
        }
        int selLesseeId = filterPopup.getSelectedId();
        lesseeItems.clear();
        // The "all" entry comes first with id -1. Each entry is checked when its id equals the
        // popup's selected id; for example, selected id 7 checks only the organization with
        // lesseeId 7.
        lesseeItems.add(new LesseeListEntity(0, -1, allMechanismStr, -1 == selLesseeId));
        if (!ToastUtil.isEmpty(lessees))
        {
            for (LesseeListEntity api : lessees)
            {
                lesseeItems.add(new LesseeListEntity(0, api.getLesseeId(),
                        api.getLesseeName(), api.getLesseeId() == selLesseeId));
            }
        }
        filterPopup.setData(lesseeItems);
        if (!filterPopup.isShowing())
        {
            filterPopup.showAsDropDown(anchorView);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (filterPopup != null && filterPopup.isShowing())
        {
            filterPopup.dismiss();
            // Dismissing here also runs onDismiss, and nulling the field makes the next showFilter
            // build a fresh popup.
            filterPopup = null;
        }
    }

    @Override
    public void onDismiss()
    {
        // Closing the filter, whether by a choice or by dismissal, reloads page 1 with the current
        // queryParams.
        pageIndex = 1;
        ((CompletePresenterImpl) presenter).loadPage(pageIndex, 0, queryParams);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_completed;
    }
}
