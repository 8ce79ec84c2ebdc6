/*
 * Shows a paged list of marking records for one exam and subject, with a topic filter, a score
 * filter and three ways to change page: pull-to-refresh and load-more in the list, previous and
 * next buttons in a bottom bar, and a seek bar. Every request reuses the single requestBody.
 * loadPage or onDismiss fills it and hands it to the presenter's saveRecord with a load type.
 * Results come back through the view callbacks such as onDataLoaded, onRecordLoaded and
 * onEmptyRecord. The popups write the chosen filter into requestBody in onItemChanged, and closing
 * a popup reloads page 1 with it. Tapping a row returns its topic and student ids as the result
 * and closes the screen.
 */
package com.dratalio.talos.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.recycler.adapter.RecyclerAdapter;
import com.recycler.listener.OnLoadListener;
import com.dratalio.talos.R;
import com.dratalio.talos.c.listener.ListItemListener;
import com.dratalio.talos.entity.BundleEntity;
import com.dratalio.talos.mvp.presenter.impl.MarkingRecordPresenterImpl;
import com.dratalio.talos.mvp.view.ItemMarkingRecordView;
import com.dratalio.talos.widget.popup.RecordPopup;
import com.alnevel.library.bridge.core.BaseActivity;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.body.marking.MarkingRecordBody;
import com.alnevel.library.net.entity.marking.ItemMarkingRecordEntity;
import com.alnevel.library.net.entity.marking.MarkingRecordEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own popup-dismiss, seek-bar, list-load, popup-item and presenter-view listener, so
 * all of those sources call straight back into this one instance and share its fields.
 */
public class MarkingRecordActivity extends BaseActivity implements PopupWindow.OnDismissListener, SeekBar.OnSeekBarChangeListener, OnLoadListener, ListItemListener<String>, ItemMarkingRecordView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_marking_record_topic_number)
    AppCompatTextView tvTopicNumber;
    @BindView(R.id.tv_marking_record_score_number)
    AppCompatTextView tvScoreNumber;
    @BindView(R.id.ll_layout_record_bottom)
    LinearLayout recordBottom;
    @BindView(R.id.ll_net_empty)
    LinearLayout emptyData;
    @BindView(R.id.marking_record_seek_bar)
    AppCompatSeekBar seekBar;
    @BindColor(R.color.colorWhite)
    int colorWhite;
    @BindColor(R.color.colorGray_10)
    int colorGray;
    @BindString(R.string.grade_answer_score_problem)
    String problemStr;
    @BindString(R.string.marking_record_score_all)
    String allStr;

    /**
     * Carries exam id, subject id, score network type and topic list. It stays null when the
     * extras lack it, and then initView stops before any list, listener or request is set up.
     */
    private BundleEntity bundleEntity;
    private RecordPopup topicPopup, scorePopup;
    private RecyclerAdapter<ItemMarkingRecordEntity> adapter;
    /**
     * Latest page metadata from onRecordLoaded; null until the first page answer arrives, which is
     * why the prev and next buttons test it before paging.
     */
    private MarkingRecordEntity<ItemMarkingRecordEntity> pageEntity;
    /**
     * Filters set by onItemChanged stay on this object across later page turns until another
     * choice overwrites them.
     */
    private MarkingRecordBody requestBody;
    /**
     * 0 means the score popup is in use, 1 the topic popup; onItemChanged reads it to decide which
     * field of requestBody to set.
     */
    private int filterType = 0;
    private boolean bottomShown = false;
    /**
     * 1-based page index last requested; onRecordLoaded overwrites it with the page the server
     * reports.
     */
    private int pageNum = 1;

    //查询参数
    private Map<String, String> queryParams = new HashMap<>();

    /**
     * The parcelable key must match the one initView reads; request code 224 is handed to
     * ToastUtil.startActivity along with the bundle.
     */
    public static void start(Activity activity, BundleEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("markingRecordEntity", entity);
        ToastUtil.startActivity(activity, MarkingRecordActivity.class, 224, bundle);
    }

    @Override
    protected boolean shouldShowToolbar() {
        return true;
    }

    @Override
    protected boolean isStatusLayoutEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_marking_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without extras the status layout shows its empty state and nothing else is initialised.
        if (null == mBundle) showStatus("StatusLayout:Empty");
        else {
            bundleEntity = mBundle.getParcelable("markingRecordEntity");
            // Returning here leaves requestBody, the adapter and the seek-bar listener unset, so
            // no request is sent.
            if (null == bundleEntity) return;
            // Built once with exam, subject and page 1; every later load changes fields on this
            // same object.
            requestBody = new MarkingRecordBody(bundleEntity.getExamId(), pageNum, "", bundleEntity.getSubjectId(), "");
            initRecyclerView();
            seekBar.setOnSeekBarChangeListener(this);
            // Runs after initRecyclerView so the adapter exists when the first rows arrive.
            loadFirstPage();
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The casts of mPresenter to MarkingRecordPresenterImpl elsewhere in this class hold only
     * while this returns that type.
     */
    protected MarkingRecordPresenterImpl newPresenter() {
        return new MarkingRecordPresenterImpl(this);
    }

    @Override
    protected void setupToolbar() {
        mToolbar.setCenterTvText(R.string.marking_record_title);
        mToolbar.getRightIv().setVisibility(View.VISIBLE);
        // The gray icon matches bottomShown starting false; the right_iv click switches it between
        // gray and blue.
        mToolbar.setRightIvIcon(R.drawable.grade_ic_record_turn_page_gray);
    }

    @Override
    public void onDataLoaded(Object object) {
        // Unchecked cast: the object must be a List of ItemMarkingRecordEntity, and its rows are
        // appended after any already shown.
        showRecordList((List<ItemMarkingRecordEntity>) object);
    }

    /**
     * Load type 0 is used only for this initial load; 1 is used for page replacements and 2 for
     * load-more.
     */
    protected void loadFirstPage() {
        pageNum = 1;
        loadPage(1, 0);
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new RecyclerAdapter<>();
        adapter.bindRecyclerView(recyclerView)
                .setItemLayoutId(R.layout.item_marking_record)
                .setPullRefreshEnabled(true)
                .setLoadMoreEnabled(true)
                .setOnLoadListener(this)
                .setOnXBindListener((holder, position, entity) -> {
                    // Odd positions are white and even ones gray, so row 0 is gray, row 1 white,
                    // row 2 gray.
                    holder.itemView.setBackgroundColor(position % 2 != 0 ? colorWhite : colorGray);
                    holder.setText(R.id.tv_item_marking_record_order_number, String.valueOf(entity.getNo()));
                    holder.setText(R.id.tv_item_marking_record_topic_number, entity.getTopicNoText());
                    // isProblem 0 shows the numeric score; any other value shows the unknown-score
                    // text instead.
                    holder.setText(R.id.tv_item_marking_record_score_number, entity.getIsProblem() == 0 ? String.valueOf(entity.getScoring()) : ToastUtil.getString(R.string.grade_unknown));
                    holder.setText(R.id.tv_item_marking_record_date, entity.getMarkingTime());
                    // Hands the row's topic and student ids back as RESULT_OK and closes this
                    // screen.
                    holder.itemView.setOnClickListener(view -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("topicId", entity.getTopicId());
                        bundle.putString("studentId", entity.getStudentId());
                        setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
                        finish();
                    });

                });
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.marking_record_next_page, R.id.marking_record_prev_page, R.id.right_iv,
            R.id.tv_marking_record_score_number, R.id.tv_marking_record_topic_number})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.marking_record_prev_page:
                // pageEntity is set only by onRecordLoaded; before a first page has loaded there is
                // no page to turn to.
                if (null == pageEntity || pageEntity.isFirstPage()) {
                    ToastUtil.showToast(ToastUtil.getString(R.string.grade_first_no_score_page));
                } else {
                    // The old rows are cleared first; the new page's rows are added when its
                    // response arrives.
                    adapter.removeAll();
                    --pageNum;
                    loadPage(pageNum, 1);
                    // The toast shows the requested page, before the server has confirmed it.
                    ToastUtil.showToast(String.format(ToastUtil.getString(R.string.marking_record_page), pageNum));
                }
                break;
            case R.id.tv_marking_record_topic_number:
                // Each popup is created on first use and then reused; both report items and
                // dismissals back to this activity.
                if (null == topicPopup) {
                    topicPopup = new RecordPopup(this, this);
                    topicPopup.setOnDismissListener(this);
                }
                // Closing the other popup keeps at most one filter popup open; that dismissal also
                // triggers onDismiss.
                if (null != scorePopup && scorePopup.isShowing()) {
                    scorePopup.dismiss();
                }
                // Must be set before the popup can report a choice, since onItemChanged branches
                // on it.
                filterType = 1;
                // Options are "all" followed by one title per topic, so option i (i ≥ 1) stands
                // for topic i-1 in onItemChanged.
                showPopup(topicPopup, tvTopicNumber, buildTopicOptions(bundleEntity.getTopicNumList()));
                break;
            case R.id.tv_marking_record_score_number:
                if (null == scorePopup) {
                    scorePopup = new RecordPopup(this, this);
                    scorePopup.setOnDismissListener(this);
                }
                if (null != topicPopup && topicPopup.isShowing()) {
                    topicPopup.dismiss();
                }
                // The score popup is not shown here; it opens in showScores once the
                // presenter returns the score list.
                filterType = 0;
                //主动请求分数筛选列表
                requestRecords();
                break;
            case R.id.right_iv:
                // Shows or hides the bottom paging bar and switches the toolbar icon colour with
                // it.
                if (!bottomShown) {
                    mToolbar.setRightIvIcon(R.drawable.grade_ic_record_turn_page_blue);
                    recordBottom.setVisibility(View.VISIBLE);
                    bottomShown = true;
                } else {
                    mToolbar.setRightIvIcon(R.drawable.grade_ic_record_turn_page_gray);
                    recordBottom.setVisibility(View.GONE);
                    bottomShown = false;
                }
                break;
            case R.id.marking_record_next_page:
                // Same guard as the previous-page case, with the last page as the limit.
                if (null == pageEntity || pageEntity.isLastPage()) {
                    ToastUtil.showToast(ToastUtil.getString(R.string.grade_last_no_score_page));
                } else {
                    adapter.removeAll();
                    ++pageNum;
                    loadPage(pageNum, 1);
                    ToastUtil.showToast(String.format(ToastUtil.getString(R.string.marking_record_page), pageNum));
                }
                break;
        }
    }

    /**
     * type is the position of the chosen option in the popup list and title its text; the popup's
     * dismissal then runs onDismiss, which reloads page 1 with the new filter.
     */
    public void onItemChanged(int type, String title) {
        if (filterType == 0) {
            // "all" clears the score filter, the problem entry sends "-1", and any other title is
            // sent as the score text itself, e.g. "5" sets scoring "5".
            requestBody.setScoring(title.equals(allStr) ? "" : problemStr.equals(title) ? "-1" : title);
            scorePopup.dismiss();
        } else {
            // Position 0 is "all", so type 3 picks index 2 of the topic list.
            requestBody.setTopicId(title.equals(allStr) ? "" : bundleEntity.getTopicNumList().get(type - 1).getTopicId());
            topicPopup.dismiss();
        }
    }

    /**
     * 根据条件，主动请求
     */
    private void requestRecords() {
        // With a topic filter set, the score list is asked for that topic only; otherwise every
        // parameter is dropped.
        if (!TextUtils.equals("", requestBody.getTopicId())) {
            queryParams.put("topicId", requestBody.getTopicId());
        } else {
            queryParams.clear();
        }
        ((MarkingRecordPresenterImpl) mPresenter).loadRecordScores(bundleEntity.getExamId(), bundleEntity.getSubjectId(), bundleEntity.getScoreNetType(), queryParams);
    }

    /**
     * Appends rather than replaces; callers clear the adapter first when a new page should stand
     * alone.
     */
    public void showRecordList(List<ItemMarkingRecordEntity> list) {
        setEmptyVisible(false);
        adapter.addAll(list);
    }

    /**
     * Exactly one of the empty view and the list is visible at a time.
     */
    private void setEmptyVisible(boolean isEmpty) {
        emptyData.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showScores(List<String> records) {

        // Called with the score list asked for by requestRecords; the "all" and problem options go
        // in front before the popup opens.
        showPopup(scorePopup, tvScoreNumber, prependOptions(records));
    }

    /**
     * Works as a toggle: a selected anchor with its popup open closes it; otherwise the anchor is
     * selected and the list shown beneath it.
     */
    private void showPopup(RecordPopup popup, AppCompatTextView textView, List<String> list) {
        if (textView.isSelected() && popup.isShowing()) {
            popup.dismiss();
            textView.setSelected(false);
        } else {
            textView.setSelected(true);
            popup.setRecords(list);
            popup.showAsDropDown(textView);
        }
    }

    /**
     * Inserts into the given list itself, so ["3", "5"] becomes [all, problem, "3", "5"].
     */
    private List<String> prependOptions(List<String> providedScores) {
        providedScores.add(0, allStr);
        providedScores.add(1, problemStr);
        return providedScores;
    }

    /**
     * With no topics the result is empty, without even the "all" entry; otherwise "all" then one
     * formatted title per topic, in topic order.
     */
    private List<String> buildTopicOptions(List<MarkingTopicsEntity> originTopics) {
        List<String> tempTopics = new ArrayList<>();
        if (originTopics.isEmpty())
            return tempTopics;

        tempTopics.add(allStr);
        for (MarkingTopicsEntity entity : originTopics) {
            tempTopics.add(String.format(ToastUtil.getString(R.string.grade_score_title), entity.getTopicNoText()));
        }
        return tempTopics;
    }

    @Override
    public void onLoadStart() {
        // A load starting clears all rows so the new results are not mixed with old ones.
        adapter.removeAll();
    }

    @Override
    public void onPageChanged(int curIndex) {
        // Any successful page ends both the refresh and the load-more indicators.
        adapter.setRefreshState(RecyclerAdapter.REFRESH_COMPLETE);
        adapter.setLoadMoreState(RecyclerAdapter.LOAD_MORE_COMPLETE);
    }

    @Override
    public void onPageError(int curIndex) {
        adapter.setLoadMoreState(RecyclerAdapter.LOAD_MORE_FAILED);
        adapter.setRefreshState(RecyclerAdapter.REFRESH_FAILED);
    }

    @Override
    public void onNoMoreData() {
        // Only the load-more footer changes; the refresh state is left as it was.
        adapter.setLoadMoreState(RecyclerAdapter.LOAD_MORE_END);
    }

    @Override
    public void onRecordLoaded(MarkingRecordEntity<ItemMarkingRecordEntity> pageEntity) {
        // Keeps pageNum in step with the page the server actually returned, so the next prev, next
        // or load-more step starts from it.
        this.pageEntity = pageEntity;
        pageNum = pageEntity.getPageNum();
        seekBar.setProgress(pageNum);
        // Page count becomes the seek bar's maximum, and pageNum its position.
        seekBar.setMax(pageEntity.getPages());
    }


    @Override
    public void onEmptyRecord() {
        setEmptyVisible(true);
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1 with load type 1.
        pageNum = 1;
        loadPage(pageNum, 1);
    }

    @Override
    public void onLoadMore() {
        // Increments first, so after page 2 this asks for page 3, with load type 2.
        loadPage(++pageNum, 2);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress 0 is not a page. If all records fit on one page (total ≤ pageSize, e.g. 8 ≤ 10)
        // it jumps to the seek bar's max, otherwise to page 1. It relies on pageEntity having been
        // set by onRecordLoaded.
        if (0 == seekBar.getProgress()) {
            if (pageEntity.getTotal() <= pageEntity.getPageSize()) {
                seekBar.setProgress(seekBar.getMax());
            } else {
                seekBar.setProgress(1);
            }
        }
        adapter.removeAll();
        // The toast shows the seek bar position; pageNum itself changes only when onRecordLoaded
        // reports the page.
        ToastUtil.showToast(String.format(ToastUtil.getString(R.string.marking_record_page), String.valueOf(seekBar.getProgress())));
        //分页查询数据
        loadPage(seekBar.getProgress(), 1);
    }

    @Override
    public void onDismiss() {
        // Any popup closing, by choosing an item or by tapping outside, reloads page 1 with the
        // filters now on requestBody, using load type 1.
        requestBody.setPageIndex(1);
        ((MarkingRecordPresenterImpl) mPresenter).saveRecord(requestBody, 1, bundleEntity.getScoreNetType());
    }

    /**
     * Exam and subject are set again on each call, then the page index; filters already on
     * requestBody are kept.
     */
    private void loadPage(int pageIndex, int loadType) {
        requestBody.setExamId(bundleEntity.getExamId());
        requestBody.setSubjectId(bundleEntity.getSubjectId());
        requestBody.setPageIndex(pageIndex);
        ((MarkingRecordPresenterImpl) mPresenter).saveRecord(requestBody, loadType, bundleEntity.getScoreNetType());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup is closed and dropped only if it is still showing; a closed one keeps its
        // reference.
        if (null != topicPopup && topicPopup.isShowing()) {
            topicPopup.dismiss();
            topicPopup = null;
        }
        if (null != scorePopup && scorePopup.isShowing()) {
            scorePopup.dismiss();
            scorePopup = null;
        }
    }
}
