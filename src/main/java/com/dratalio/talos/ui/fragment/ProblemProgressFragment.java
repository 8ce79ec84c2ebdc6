/*
 * Lists per-topic progress with a state label and handled versus submitted counts in a paged,
 * pull-to-refresh list; each row has a button that opens the scoring screen in problem mode.
 * Arguments from newInstance set exam group, subject and button visibility, and initView reads
 * them and wires the adapter. loadData and onLoadMore ask the presenter for page 0 or 1, and the
 * presenter answers through showProgress, showTopics and the load-state callbacks. Rows are filled
 * in convert, which also handles items whose own progress list is null or empty.
 */
package com.dratalio.talos.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;

import com.recycler.adapter.RecyclerAdapter;
import com.recycler.holder.RecyclerViewHolder;
import com.recycler.listener.OnLoadListener;
import com.recycler.listener.OnXBindListener;
import com.dratalio.talos.R;
import com.dratalio.talos.entity.ProgressModelEntity;
import com.dratalio.talos.entity.ScoreParameterEntity;
import com.dratalio.talos.mvp.presenter.impl.ProblemProgressPresenterImpl;
import com.dratalio.talos.mvp.view.MarkingProgressTopicsView;
import com.dratalio.talos.ui.activity.ScoreActivity;
import com.dratalio.talos.score.dialog.MarkingViewStyler;
import com.dratalio.talos.widget.progress.ProgressModelLayout;
import com.alnevel.library.bridge.core.BaseFragment;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.entity.marking.MarkingProgressEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;
import com.alnevel.library.net.entity.marking.MyProgressesEntity;

import java.util.List;

public class ProblemProgressFragment extends BaseFragment implements OnLoadListener, OnXBindListener<MarkingProgressEntity>, MarkingProgressTopicsView {
    @BindView(R.id.rv_problem)
    RecyclerView rvProblem;
    @BindArray(R.array.marking_task_arrow_title_array)
    String[] arrowTitleArray;
    /**
     * Indexed directly by the item's marking type to label each row's state.
     */
    @BindArray(R.array.marking_task_state_array)
    String[] markingStateArray;
    @BindString(R.string.grade_score_num)
    String topicNumFormat;
    @BindString(R.string.grade_top_image_index)
    String progressFormat;
    /**
     * Used as the button text of the expandable progress panel.
     */
    @BindString(R.string.empty_string)
    String strEmpty;
    @BindString(R.string.arbitration_dealing)
    String markingDeal;
    @BindString(R.string.my_progress_str)
    String myProgressStr;
    private RecyclerAdapter<MarkingProgressEntity> adapter;
    private List<MarkingTopicsEntity> topics;
    private String examGroupId;
    private int subjectId;
    /**
     * Sets both the button's look and whether it is visible.
     */
    private boolean showProblemBtn;

    /**
     * Keys must match those initView reads; missing values fall back to an empty id, subject 0 and
     * a hidden button.
     */
    public static ProblemProgressFragment newInstance(String examGroupId, int subjectId,
                                                      boolean isShowProblemBtn) {
        ProblemProgressFragment fragment = new ProblemProgressFragment();
        Bundle args = new Bundle();
        args.putString("examGroupId", examGroupId);
        args.putInt("subjectId", subjectId);
        args.putBoolean("isShowProblemBtn", isShowProblemBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_problem_progress;
    }

    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    protected ProblemProgressPresenterImpl createPresenter() {
        return new ProblemProgressPresenterImpl(this);
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments only the empty status shows and no adapter is created.
        if (arguments == null) {
            showStatus("StatusLayout:Empty");
            return;
        }
        examGroupId = arguments.getString("examGroupId", "");
        subjectId = arguments.getInt("subjectId", 0);
        showProblemBtn = arguments.getBoolean("isShowProblemBtn", false);

        rvProblem.setLayoutManager(new LinearLayoutManager(getContext()));
        rvProblem.setHasFixedSize(true);
        // The adapter reports pull refresh to onRefresh, load more to onLoadMore, and each row
        // bind to onXBind.
        adapter = new RecyclerAdapter<MarkingProgressEntity>().bindRecyclerView(rvProblem).setItemLayoutId(R.layout.item_problem_progress)
                .setLoadMoreEnabled(true).setPullRefreshEnabled(true).setOnLoadListener(this).setOnXBindListener(this);
        rvProblem.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A running load is not restarted; otherwise page argument 0 requests the first page.
        if (TextUtils.equals("StatusLayout:Loading", getStatus())) {
            return;
        }
        ((ProblemProgressPresenterImpl) presenter).loadProblemProgress(examGroupId, subjectId, 0);
    }

    @Override
    public void showProgress(List<MarkingProgressEntity> data) {
        refreshList(data);
    }

    public void refreshList(List<MarkingProgressEntity> data) {
        adapter.setItems(data);
    }

    @Override
    public void onXBind(RecyclerViewHolder holder, int position, MarkingProgressEntity item) {
        convert(holder, position, item);
    }

    public void convert(RecyclerViewHolder holder, int position, MarkingProgressEntity item) {
        holder.setText(R.id.tv_item_problem_topic_num, String.format(topicNumFormat, item.getTopicNoText()));
        holder.setText(R.id.tv_item_problem_state, markingStateArray[item.getMarkingType()]);
        MarkingViewStyler.setTopicTypeStyle(holder.getView(R.id.tv_item_problem_topic_type), item.getTopicType());
        AppCompatTextView tvArrow = holder.getView(R.id.tv_item_problem_arrow);
        AppCompatTextView tvHandled = holder.getView(R.id.tv_item_problem_handled);
        AppCompatTextView tvHandledNum = holder.getView(R.id.tv_item_problem_handled_num);
        AppCompatTextView tvSubmitedNum = holder.getView(R.id.tv_item_problem_submit_num);
        ProgressBar progressBar = holder.getView(R.id.progress_item_problem);
        // With a progress entry the first one is used: for 7 submitted and 4 handled, the bar has
        // max 7 and progress 4, and the handled count stays red until 7 of 7.
        if (item.getMyProgresses() != null && !item.getMyProgresses().isEmpty()) {
            MyProgressesEntity myProgresses = item.getMyProgresses().get(0);
            tvHandledNum.setText(String.valueOf(myProgresses.getMarkedNum()));
            tvSubmitedNum.setText(String.valueOf(myProgresses.getAllotNum()));
            progressBar.setMax(myProgresses.getAllotNum());
            progressBar.setProgress(myProgresses.getMarkedNum());
            if (myProgresses.getMarkedNum() < myProgresses.getAllotNum()) {
                tvHandled.setTextColor(ContextCompat.getColor(context, R.color.color_f25643));
                tvHandledNum.setTextColor(ContextCompat.getColor(context, R.color.color_f25643));
            } else {
                tvHandled.setTextColor(ContextCompat.getColor(context, R.color.colorText_20));
                tvHandledNum.setTextColor(ContextCompat.getColor(context, R.color.colorText_20));
            }
        } else {
            // With no entries the bar shows 0 of 100 in normal colors, so a recycled row does not
            // keep another item's bar.
            tvHandled.setTextColor(ContextCompat.getColor(context, R.color.colorText_20));
            tvHandledNum.setTextColor(ContextCompat.getColor(context, R.color.colorText_20));
            progressBar.setMax(100);
            progressBar.setProgress(0);
        }


        ProgressModelLayout progressModelLayout = holder.getView(R.id.layout_all_progress_model);
        // Same panel setup as the marking page except the button text is the empty string resource
        // and the seventh argument is true.
        ProgressModelEntity entity = new ProgressModelEntity(arrowTitleArray[0],
                true, true, strEmpty, false, item.getAllProgresses().size() <= 1 ? 0 : 1,
                true, false,
                item.getAllProgresses(), item.getMyProgresses());
        progressModelLayout.bindEntity(entity, null);
        // Expanded state is kept on the recycled arrow view, not on the item, so a bound row starts
        // collapsed.
        tvArrow.setSelected(false);
        progressModelLayout.setVisibility(tvArrow.isSelected() ? View.VISIBLE : View.GONE);
        tvArrow.setText(tvArrow.isSelected() ? arrowTitleArray[1] : arrowTitleArray[0]);
        // Set on every bind so the recycled arrow toggles the panel of its current row.
        tvArrow.setOnClickListener(v -> toggleArrow(tvArrow, progressModelLayout, v));

        AppCompatTextView textView = holder.getView(R.id.tv_item_arbitration_read);
        textView.setBackgroundDrawable(
                showProblemBtn ?
                        ToastUtil.getDrawable(R.drawable.shape_read_blue_bg)
                        : ToastUtil.getDrawable(R.drawable.shape_read_gray_bg));
        // INVISIBLE rather than GONE keeps the button's space; the listener is always set, but an
        // invisible view gets no taps.
        textView.setVisibility(showProblemBtn ? View.VISIBLE : View.INVISIBLE);
        textView.setOnClickListener(v -> openScore(item, position, v));
    }

    /**
     * Flips the selected flag, then derives label and panel visibility from it so all three agree
     * until the next bind collapses the row.
     */
    private void toggleArrow(AppCompatTextView tvArrow, ProgressModelLayout layout, View v) {
        tvArrow.setSelected(!tvArrow.isSelected());
        tvArrow.setText(tvArrow.isSelected() ? arrowTitleArray[1] : arrowTitleArray[0]);
        layout.setVisibility(tvArrow.isSelected() ? View.VISIBLE : View.GONE);
    }

    private void openScore(MarkingProgressEntity entity, int position, View v) {
        showScore(entity, position);
    }

    @Override
    public void showTopics(List<MarkingTopicsEntity> topics) {
        this.topics = topics;
    }

    /**
     * Rejected mode is chosen when the item has any rejected entries; the topic at the row's
     * position is taken from the list delivered by showTopics, which must match the rows index for
     * index.
     */
    private void showScore(MarkingProgressEntity entity, int position) {
        boolean hasRejected = entity.getRejectedNum() > 0;
        ScoreActivity.start(ScoreParameterEntity.newProblemInstance(hasRejected, topics, topics.get(position)));
    }

    @Override
    public void finishLoading() {
        // Tells the adapter the current load-more page has arrived.
        adapter.setLoadMoreState(RecyclerAdapter.LOAD_MORE_COMPLETE);
    }

    @Override
    public void onLoadFailed(int type) {
        // Every failure type ends in the same failed load-more state.
        adapter.setLoadMoreState(RecyclerAdapter.LOAD_MORE_FAILED);
    }

    /**
     * Requests the next page with argument 1, without the loading-status check that loadData
     * makes.
     */
    @Override
    public void onLoadMore() {
        ((ProblemProgressPresenterImpl) presenter).loadProblemProgress(examGroupId, subjectId, 1);
    }

    @Override
    public void onLoadEnd() {
        // Tells the adapter there are no more pages.
        adapter.setLoadMoreState(RecyclerAdapter.LOAD_MORE_END);
    }

    @Override
    public void setPageVisibility(boolean isVisibility) {
        super.setPageVisibility(isVisibility);
        if (!isVisibility) return;
        if (TextUtils.isEmpty(examGroupId)) return;
        loadData();
    }

    @Override
    public void onRefresh() {
        loadData();
    }
}
