/*
 * Shows a refreshable list of arbitration progress per topic for one exam group and subject, and
 * can let the user open the scoring screen to arbitrate a topic. newInstance packs the three
 * inputs into arguments. initView reads them back and builds a RecyclerAdapter whose load and bind
 * callbacks point at this fragment. loadData asks ArbitrationProgressPresenterImpl for data, and
 * results come back through the view callbacks: showTopics stores the topic list used when opening
 * the scoring screen, and showProgress fills the adapter. convertItem draws each row. Loading
 * starts on resume, when the fragment becomes visible, and on pull-to-refresh.
 */
package com.dratalio.talos.ui.fragment;

import android.os.Bundle;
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
import com.dratalio.talos.score.dialog.MarkingViewStyler;
import com.dratalio.talos.entity.ScoreParameterEntity;
import com.dratalio.talos.mvp.presenter.impl.ArbitrationProgressPresenterImpl;
import com.dratalio.talos.mvp.view.MarkingProgressListView;
import com.dratalio.talos.ui.activity.ScoreActivity;
import com.alnevel.library.bridge.core.BaseFragment;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.entity.marking.MarkingProgressEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;
import com.alnevel.library.net.entity.marking.MyProgressesEntity;

import java.util.List;

public class ArbitrationProgressFragment extends BaseFragment
        implements OnLoadListener, OnXBindListener<MarkingProgressEntity>, MarkingProgressListView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindArray(R.array.marking_task_state_array)
    String[] markingStateArray;

    @BindArray(R.array.marking_task_arrow_title_array)
    String[] arrowTitleArray;

    @BindString(R.string.grade_score_num)
    String topicNumFormat;
    @BindString(R.string.grade_top_image_index)
    String progressFormat;
    @BindString(R.string.marking_amount_format)
    String amountFormat;
    @BindString(R.string.marking_arbitration)
    String markingArbitration;

    /**
     * Read from the arguments in initView; while it is null or empty, setUserVisibleHint does not
     * load.
     */
    private String examGroupId;
    private int subjectId;
    /**
     * 是否显示去仲裁入口
     */
    private boolean showArbitrateBtn;
    /**
     * Created in initView; stays null when the arguments are missing.
     */
    private RecyclerAdapter<MarkingProgressEntity> adapter;

    /**
     * Set only by showTopics; openScoreActivity picks the topic at the same position as the tapped
     * progress row.
     */
    private List<MarkingTopicsEntity> topicList;

    /**
     * The argument keys here must match the ones read back in initView.
     */
    public static ArbitrationProgressFragment newInstance(String examGroupId,
                                                          int subjectId,
                                                          boolean showArbitrateBtn) {
        Bundle args = new Bundle();
        ArbitrationProgressFragment fragment = new ArbitrationProgressFragment();
        args.putString("examGroupId", examGroupId);
        args.putInt("subjectId", subjectId);
        args.putBoolean("isShowArbitrateBtn", showArbitrateBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_arbitration_progress;
    }

    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Overridable, but whatever it returns must be an ArbitrationProgressPresenterImpl, because
     * loadData and onRefresh cast presenter to that type.
     */
    protected ArbitrationProgressPresenterImpl createPresenter() {
        return new ArbitrationProgressPresenterImpl(this);
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments only the empty status is shown: no adapter is built and examGroupId
        // stays null.
        if (arguments == null) {
            showStatus("StatusLayout:Empty");
            return;
        }
        examGroupId = arguments.getString("examGroupId", "");
        subjectId = arguments.getInt("subjectId", 0);
        showArbitrateBtn = arguments.getBoolean("isShowArbitrateBtn", false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        // The adapter calls back into this fragment: onXBind for each row, and the OnLoadListener
        // methods for refresh and load more.
        adapter = new RecyclerAdapter<MarkingProgressEntity>()
                .bindRecyclerView(mRecyclerView)
                .setItemLayoutId(R.layout.item_arbitration_progress)
                .setLoadMoreEnabled(true)
                .setPullRefreshEnabled(true)
                .setOnLoadListener(this)
                .setOnXBindListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Returns without a request when the status reads loading after the base loadData;
        // otherwise it requests progress with a last argument of 0, where onRefresh passes 1.
        if (TextUtils.equals("StatusLayout:Loading", getStatus())) return;
        ((ArbitrationProgressPresenterImpl) presenter).loadProgress(examGroupId, subjectId, 0);
    }

    @Override
    public void showProgress(List<MarkingProgressEntity> markingProgressEntityList) {
        adapter.setItems(markingProgressEntityList);
    }

    @Override
    public void onXBind(RecyclerViewHolder viewHolder, int position, MarkingProgressEntity item) {
        convertItem(viewHolder, position, item);
    }

    public void convertItem(RecyclerViewHolder holder, int position, MarkingProgressEntity item) {
        holder.setText(R.id.tv_item_arbitration_topic_num, String.format(topicNumFormat, item.getTopicNoText()));
        //判断并设置题型样式
        MarkingViewStyler.setTopicTypeStyle(holder.getView(R.id.tv_item_arbitration_topic_type), item.getTopicType());

        //取myProgresses第一条数据进行展示
        MyProgressesEntity entity = item.getMyProgresses().get(0);
        // The bar's range is the allotted count and its fill is the marked count, so 30 marked of
        // 120 allotted shows a quarter filled.
        ProgressBar progressBar = holder.getView(R.id.progress_item_arbitration);
        progressBar.setMax(entity.getAllotNum());
        progressBar.setProgress(entity.getMarkedNum());
        holder.setText(R.id.tv_item_arbitration_already_read, String.format(amountFormat, entity.getMarkedNum()));
        holder.setText(R.id.tv_item_arbitration_sent, String.format(amountFormat, entity.getAllotNum()));
        // A row still short of its allotment, such as 30 of 120, colors both the read count and
        // the content text with color_f25643; once marked reaches allotted, colorText_20 is used.
        if (entity.getMarkedNum() < entity.getAllotNum()) {
            holder.setTextColor(R.id.tv_item_arbitration_already_read, R.color.color_f25643);
            holder.setTextColor(R.id.tv_item_arbitrated_content, R.color.color_f25643);
        } else {
            holder.setTextColor(R.id.tv_item_arbitration_already_read, R.color.colorText_20);
            holder.setTextColor(R.id.tv_item_arbitrated_content, R.color.colorText_20);
        }

        TextView tvRead = holder.getView(R.id.tv_item_arbitration_read);
        // When the entry is hidden, the button gets the gray background and its listener is set to
        // null; both branches set both properties, so a reused holder keeps nothing from its
        // previous row.
        tvRead.setBackground(ToastUtil.getDrawable(showArbitrateBtn ? R.drawable.shape_read_blue_bg : R.drawable.shape_read_gray_bg));
        tvRead.setOnClickListener(showArbitrateBtn ? v -> openScoreActivity(item, position, v) : null);
    }

    /**
     * Any rejected count above zero sets the rejected flag; the flag, the whole topicList and its
     * entry at the row position go into the arbitration parameters passed to ScoreActivity.
     */
    private void openScoreActivity(MarkingProgressEntity item, int position, View v) {
        boolean hasRejected = item.getRejectedNum() > 0;
        ScoreParameterEntity parameterEntity = ScoreParameterEntity.newArbitrationInstance(hasRejected,
                topicList, topicList.get(position));
        ScoreActivity.start(parameterEntity);
    }


    @Override
    public void finishLoading() {
        adapter.setLoadMoreState(RecyclerAdapter.LOAD_MORE_COMPLETE);
    }

    @Override
    public void onLoadFailed(int status) {
        adapter.setLoadMoreState(RecyclerAdapter.LOAD_MORE_FAILED);
    }

    @Override
    public void onRefresh() {
        ((ArbitrationProgressPresenterImpl) presenter).loadProgress(examGroupId, subjectId, 1);
    }

    /**
     * Load more is enabled on the adapter but fetches nothing here; it only marks the list as
     * ended.
     */
    @Override
    public void onLoadMore() {
        adapter.setLoadMoreState(RecyclerAdapter.LOAD_MORE_END);
    }

    @Override
    public void onLoadEnd() {
        adapter.setLoadMoreState(RecyclerAdapter.LOAD_MORE_END);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the fragment becomes visible, but only once initView has read a
        // non-empty examGroupId.
        if (isVisibleToUser && !TextUtils.isEmpty(examGroupId)) loadData();
    }

    @Override
    public void showTopics(List<MarkingTopicsEntity> markingTopicsEntityList) {
        this.topicList = markingTopicsEntityList;
    }

    @Override
    public void onResume() {
        loadData();
        super.onResume();
    }
}
