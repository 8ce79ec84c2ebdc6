/*
 * Shows the current user's marking progress per topic in a paged, pull-to-refresh list, and opens
 * the scoring screen for a chosen row. The arguments written by newInstance (exam group, subject,
 * whether the start button is active) are read back in initView. initView also wires the adapter,
 * which calls back into this class for row binding, refresh and load-more. Requests go from
 * loadData or onLoadMore to the presenter, which answers through showProgress, showTopics and the
 * load-state callbacks. Each time the page becomes visible with a non-empty exam group id, it
 * reloads.
 */
package com.dratalio.talos.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.dratalio.talos.mvp.presenter.impl.MarkingProgressPresenterImpl;
import com.dratalio.talos.mvp.view.MarkingProgressTopicView;
import com.dratalio.talos.ui.activity.ScoreActivity;
import com.dratalio.talos.score.dialog.MarkingViewStyler;
import com.dratalio.talos.score.dialog.ScoreDialogs;
import com.dratalio.talos.widget.progress.ProgressModelLayout;
import com.alnevel.library.bridge.core.BaseFragment;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.bridge.view.VisibilityUtils;
import com.alnevel.library.net.entity.marking.MarkingProgressEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;
import com.alnevel.library.net.entity.marking.MyProgressesEntity;

import java.util.List;

public class MarkingProgressFragment extends BaseFragment implements OnLoadListener, OnXBindListener<MarkingProgressEntity>, MarkingProgressTopicView {

    @BindView(R.id.rv_marking_list)
    RecyclerView rvMarkingList;
    /**
     * Two labels for the row toggle: index 0 while collapsed, index 1 while expanded; index 0 also
     * titles the progress panel.
     */
    @BindArray(R.array.marking_task_arrow_title_array)
    String[] arrowTitleArray;
    @BindArray(R.array.marking_task_state_array)
    String[] markingStateArray;
    /**
     * Indexed directly by the item's marking mode, so every mode value must be a valid index here;
     * mode 0 is the planned-amount mode handled in convert.
     */
    @BindArray(R.array.marking_task_mode_array)
    String[] markingModeArray;
    @BindString(R.string.grade_score_num)
    String topicNumFormat;
    @BindString(R.string.grade_top_image_index)
    String progressFormat;
    @BindString(R.string.marking_task_dialog_title)
    String markingProblemNum;
    @BindString(R.string.marking_amount_format)
    String amountFormat;
    @BindString(R.string.start_marking_btn)
    String startMarking;
    /**
     * Created only in initView when arguments exist; refreshList and the load-state callbacks all
     * go through it.
     */
    private RecyclerAdapter<MarkingProgressEntity> adapter;
    private String examGroupId;
    private int subjectId;
    private boolean showMarkingBtn;
    /**
     * Delivered by the presenter through showTopics and indexed by row position in openScore, so
     * it has to line up entry for entry with the adapter's rows.
     */
    private List<MarkingTopicsEntity> topics;

    /**
     * The keys written here are the ones initView reads; if only one side changes, initView falls
     * back to an empty id, subject 0 and an inactive button.
     */
    public static MarkingProgressFragment newInstance(String examGroupId, int subjectId,
                                                      boolean isShowMarkingBtn) {
        MarkingProgressFragment fragment = new MarkingProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examGroupId", examGroupId);
        bundle.putInt("subjectId", subjectId);
        bundle.putBoolean("isShowMarkingBtn", isShowMarkingBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_marking_progress;
    }

    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Returns the concrete presenter type; loadData and onLoadMore cast the inherited presenter
     * back to it.
     */
    protected MarkingProgressPresenterImpl createPresenter() {
        return new MarkingProgressPresenterImpl(this);
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the page shows the empty status and returns before the adapter is
        // created.
        if (arguments == null) {
            showStatus("StatusLayout:Empty");
            return;
        }
        // An empty exam group id also makes setPageVisibility skip loading.
        examGroupId = arguments.getString("examGroupId", "");
        subjectId = arguments.getInt("subjectId", 0);
        showMarkingBtn = arguments.getBoolean("isShowMarkingBtn", false);

        rvMarkingList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMarkingList.setHasFixedSize(true);
        // Pull refresh and load more are both enabled; the adapter reports them to onRefresh and
        // onLoadMore here, and each row bind to onXBind.
        adapter = new RecyclerAdapter<MarkingProgressEntity>().bindRecyclerView(rvMarkingList).setItemLayoutId(R.layout.item_marking_progress)
                .setLoadMoreEnabled(true).setPullRefreshEnabled(true).setOnLoadListener(this).setOnXBindListener(this);
        rvMarkingList.setAdapter(adapter);

    }

    @Override
    protected void loadData() {
        super.loadData();
        // A load already in progress is not started again, so refreshes or visibility changes
        // during loading do nothing; otherwise page argument 0 asks for the first page.
        if (TextUtils.equals("StatusLayout:Loading", getStatus())) return;
        ((MarkingProgressPresenterImpl) presenter).loadProgress(examGroupId, subjectId, 0);
    }

    @Override
    public void showProgress(List<MarkingProgressEntity> data) {
        refreshList(data);
    }

    /**
     * Replaces the list with the given page; load-more results also arrive through showProgress.
     */
    public void refreshList(List<MarkingProgressEntity> data) {
        adapter.setItems(data);
    }

    @Override
    public void onXBind(RecyclerViewHolder holder, int position, MarkingProgressEntity item) {
        convert(holder, position, item);
    }

    public void convert(RecyclerViewHolder holder, int position, MarkingProgressEntity item) {
        holder.setText(R.id.tv_item_marking_topic_num, String.format(topicNumFormat, item.getTopicNoText()));
        holder.setText(R.id.tv_item_marking_mode, markingModeArray[item.getMarkingMode()]);
        AppCompatImageView ivRejected = holder.getView(R.id.iv_item_marking_rejected);
        AppCompatTextView tvArrow = holder.getView(R.id.tv_item_marking_arrow);
        AppCompatTextView tvMarked = holder.getView(R.id.tv_marked);
        AppCompatTextView tvMarkedAmount = holder.getView(R.id.tv_marked_amount);
        AppCompatTextView tvMarkingSentAmount = holder.getView(R.id.tv_marking_sent_amount_content);
        AppCompatTextView tvMarkingPlanAmount = holder.getView(R.id.tv_marking_plan_amount_content);
        // Only the first entry of the user's own progress list drives the counters and the bar
        // below.
        MyProgressesEntity myProgresses = item.getMyProgresses().get(0);
        // Marked count turns red while fewer are marked than allotted: 3 marked of 5 allotted is
        // red, 5 of 5 uses the normal text color.
        if (myProgresses.getMarkedNum() < myProgresses.getAllotNum()) {
            tvMarked.setTextColor(ContextCompat.getColor(context, R.color.colorRed_20));
            tvMarkedAmount.setTextColor(ContextCompat.getColor(context, R.color.colorRed_20));
        } else {
            tvMarked.setTextColor(ContextCompat.getColor(context, R.color.colorText_20));
            tvMarkedAmount.setTextColor(ContextCompat.getColor(context, R.color.colorText_20));
        }
        tvMarkedAmount.setText(String.format(amountFormat, myProgresses.getMarkedNum()));
        ProgressModelLayout layoutProgressModel = holder.getView(R.id.layout_all_progress_model);
        ProgressBar progressBar = holder.getView(R.id.progress_item_marking);
        MarkingViewStyler.setTopicTypeStyle(holder.getView(R.id.tv_item_marking_topic_type), item.getTopicType());

        // Mode 0 shows allotted and planned amounts and a two-layer bar: with plan 10, allotted 6
        // and marked 4, the bar has max 10, progress 4 and secondary progress 6.
        if (item.getMarkingMode() == 0) {
            VisibilityUtils.show(tvMarkingSentAmount, tvMarkingPlanAmount);
            tvMarkingSentAmount.setText(String.format(amountFormat, myProgresses.getAllotNum()));
            tvMarkingPlanAmount.setText(String.format(amountFormat, myProgresses.getPlanNum()));
            // Max is set first: ProgressBar clamps progress to the max on set.
            progressBar.setMax(myProgresses.getPlanNum());
            progressBar.setProgress(myProgresses.getMarkedNum());
            progressBar.setSecondaryProgress(myProgresses.getAllotNum());
        } else {
            VisibilityUtils.hide(tvMarkingSentAmount, tvMarkingPlanAmount);
            progressBar.setMax(100);
            // Without a plan amount: 90% once marking has started, 100% when completed
            if (myProgresses.getMarkedNum() > 0) {
                progressBar.setProgress(myProgresses.isCompleted() ? 100 : 90);
            } else {
                progressBar.setProgress(0);
            }
            // Cleared so a recycled row that last showed a mode 0 item does not keep its allotted
            // layer.
            progressBar.setSecondaryProgress(0);
        }
        // The panel is titled with the collapsed label and its button text is the start label; the
        // sixth argument is 0 when there is at most one overall progress entry and 1 otherwise.
        ProgressModelEntity progressModelEntity = new ProgressModelEntity(
                arrowTitleArray[0], true, true, startMarking,
                false, item.getAllProgresses().size() <= 1 ? 0 : 1, false,
                false, item.getAllProgresses(), item.getMyProgresses());
        layoutProgressModel.bindEntity(progressModelEntity, null);
        // Expansion state lives in the arrow's selected flag on the recycled view; a bound row
        // starts collapsed, so a reused row does not keep another item's expanded state.
        tvArrow.setSelected(false);
        layoutProgressModel.setVisibility(tvArrow.isSelected() ? View.VISIBLE : View.GONE);

        // The rejected icon appears only when the item has rejected entries; tapping it opens the
        // count dialog wired below.
        ivRejected.setVisibility(item.getRejectedNum() > 0 ? View.VISIBLE : View.GONE);

        tvArrow.setText(tvArrow.isSelected() ? arrowTitleArray[1] : arrowTitleArray[0]);
        // Listeners are set on every bind so a recycled view acts on the item and views of its
        // current row.
        tvArrow.setOnClickListener(v -> toggleArrow(tvArrow, layoutProgressModel, v));
        ivRejected.setOnClickListener(v -> showRejectedDialog(item, v));
        TextView tvBtn = holder.getView(R.id.tv_item_marking_btn);
        // When showMarkingBtn is false the button is grey and its listener is null, so taps do
        // nothing.
        tvBtn.setBackground(ToastUtil.getDrawable(showMarkingBtn ?
                R.drawable.shape_read_blue_bg : R.drawable.shape_read_gray_bg));
        tvBtn.setOnClickListener(showMarkingBtn ? v -> openScore(item, position, v) : null);
    }

    /**
     * Flips the arrow's selected flag, then derives label and panel visibility from the new value
     * so the three stay consistent until the next bind resets them.
     */
    private void toggleArrow(AppCompatTextView tvArrow, ProgressModelLayout
            layoutProgressModel, View v) {
        tvArrow.setSelected(!tvArrow.isSelected());
        tvArrow.setText(tvArrow.isSelected() ? arrowTitleArray[1] : arrowTitleArray[0]);
        layoutProgressModel.setVisibility(tvArrow.isSelected() ? View.VISIBLE : View.GONE);
    }

    /**
     * The dialog title is the format filled with the rejected count; its button handler only
     * dismisses it.
     */
    private void showRejectedDialog(MarkingProgressEntity markingProgressEntity, View v) {
        ScoreDialogs.showRejectDialog(activity,
                String.format(markingProblemNum, markingProgressEntity.getRejectedNum()),
                (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    /**
     * Rejected mode is passed only when the item has at least one rejected entry; the full topic
     * list and the topic at this row's position go to the scoring screen.
     */
    private void openScore(MarkingProgressEntity entity, int position, View v) {
        boolean isShowRejected = false;
        if (entity.getRejectedNum() > 0) {
            isShowRejected = true;
        }
        ScoreActivity.start(ScoreParameterEntity.newNormalProgress
                (isShowRejected, topics, topics.get(position)));
    }

    @Override
    public void finishLoading() {
        // Tells the adapter the current load-more page has arrived and more may follow.
        adapter.setLoadMoreState(RecyclerAdapter.LOAD_MORE_COMPLETE);
    }

    @Override
    public void onLoadFailed(int type) {
        // Any failure type is shown the same way, as a failed load-more state.
        adapter.setLoadMoreState(RecyclerAdapter.LOAD_MORE_FAILED);
    }

    /**
     * Asks the presenter for the next page with argument 1; unlike loadData it does not check the
     * loading status first.
     */
    @Override
    public void onLoadMore() {
        ((MarkingProgressPresenterImpl) presenter).loadProgress(examGroupId, subjectId, 1);
    }

    @Override
    public void onLoadEnd() {
        // Tells the adapter there are no more pages to load.
        adapter.setLoadMoreState(RecyclerAdapter.LOAD_MORE_END);
    }

    /**
     * Base handling runs first; then a page that has just become visible reloads, but only when an
     * exam group id was supplied.
     */
    @Override
    public void setPageVisibility(boolean isVisibility) {
        super.setPageVisibility(isVisibility);
        if (!isVisibility) return;
        if (TextUtils.isEmpty(examGroupId)) return;
        loadData();
    }

    @Override
    public void showTopics(List<MarkingTopicsEntity> topics) {
        // Each call replaces the list that openScore indexes into.
        this.topics = topics;
    }

    @Override
    public void onRefresh() {
        // Pull refresh reuses loadData, so it is skipped during a running load and always restarts
        // at page 0.
        loadData();
    }

}
