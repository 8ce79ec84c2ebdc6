/*
 * Shows a score keypad made of a three-column grid of twelve keys and two alternate header bars,
 * with key and header taps forwarded to a ScoreDialogView set from outside. Its drag handle, a
 * DragImageView, moves the keypad and calls setPosition on release, which writes into the Location
 * this layout holds. That Location is dropped on detach, taken from LocationHolder on the next
 * attach, and turned into RelativeLayout margins by applyLocation.
 */
package com.dratalio.talos.widget.keyboard;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.recycler.adapter.RecyclerAdapter;
import com.recycler.holder.RecyclerViewHolder;
import com.dratalio.talos.R;
import com.dratalio.talos.c.listener.ScoreDialogView;
import com.dratalio.talos.widget.BaseFrameLayout;
import com.dratalio.talos.widget.ListDivider;
import com.alnevel.library.bridge.view.Location;
import com.alnevel.library.bridge.view.LocationHolder;
import com.alnevel.library.bridge.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ScoreKeyboardLayout extends BaseFrameLayout {

    @BindView(R.id.score_board_fraction_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.div_score_board_arrow_up)
    DragImageView dragImageView;
    @BindView(R.id.ll_layout_score_board_default_header)
    LinearLayout defaultHeaderLayout;
    @BindView(R.id.ll_layout_score_board_problem_header)
    LinearLayout problemHeaderLayout;

    @BindColor(R.color.colorBlue)
    int colorBlue;

    @BindColor(R.color.colorWhite)
    int colorWhite;
    /**
     * Its data is the list from buildKeyLabels. Key roles are chosen by position in that list, so
     * reordering the labels changes what each key does.
     */
    private RecyclerAdapter<String> adapter;

    private ScoreDialogView actionListener;

    /**
     * Null from detach until the next attach. Otherwise it is the object setPosition writes into
     * and getCurrentLocation returns.
     */
    private Location location = new Location();

    public ScoreKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grade_layout_answer_score_board;
    }

    @Override
    protected void initView() {
        super.initView();
        // Needs recyclerView already bound, since it is used straight away.
        recyclerView.setHasFixedSize(true);
        adapter = new RecyclerAdapter<String>()
                .bindRecyclerView(recyclerView)
                .setItemLayoutId(R.layout.grade_item_score_board_key_board)
                .setOnXBindListener(this::bindKeyItem)
                .setOnItemClickListener(this::onKeyClick);
        adapter.setItems(buildKeyLabels());

        recyclerView.addItemDecoration(new ListDivider(ToastUtil.getDrawable(R.color.colorWhite)));

        // Three columns put the twelve labels in four rows, with 0, .5 and the last key on the
        // bottom row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    private void bindKeyItem(RecyclerViewHolder holder, int position, String item) {
        holder.setText(R.id.answer_score_bottom_recycler_text, item);

        // Only the last key gets the blue fill and white text; with twelve labels that is position
        // 11.
        if (position == adapter.getData().size() - 1) {
            holder.getTextView(R.id.answer_score_bottom_recycler_text).setBackgroundColor(colorBlue);
            holder.getTextView(R.id.answer_score_bottom_recycler_text).setTextColor(colorWhite);
        }
    }

    private void onKeyClick(View holder, int position, String item) {
        // Taps are ignored until setOnScoreboardKeyboardAction supplies a listener.
        if (actionListener == null) {
            return;
        }

        // the last two keys are "下一份" and ".5", the rest are score digits
        if (position == adapter.getData().size() - 1) {
            actionListener.resetDialog();
        } else if (position == adapter.getData().size() - 2) {
            actionListener.showEmptyData();
        } else {
            // For example, the key at position 9 calls showTip("0"); positions 10 and 11 never
            // reach this branch.
            actionListener.showTip(item);
        }
    }

    public void setOnScoreboardKeyboardAction(ScoreDialogView action) {
        actionListener = action;
    }

    /**
     * Builds twelve labels: 1 to 9, then 0, .5 and a final text key. onKeyClick relies on the last
     * two staying at the end.
     */
    private List<String> buildKeyLabels() {
        List<String> keys = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            keys.add(String.valueOf(i));
        }
        keys.add("0");

        keys.add(".5");

        keys.add("下一份");

        return keys;
    }

    @OnClick(value = {R.id.tv_score_board_default_header_clear, R.id.tv_score_board_default_header_full, R.id.iv_score_board_default_header_problem
            , R.id.tv_score_board_problem_header_clear, R.id.tv_score_board_problem_header_full})
    public void onViewClick(View view) {
        if (actionListener == null) {
            return;
        }

        // The clear and full buttons of both headers share a handler, and only the default header
        // has the problem button.
        switch (view.getId()) {
            case R.id.tv_score_board_default_header_clear:
            case R.id.tv_score_board_problem_header_clear:
                actionListener.showRetry();
                break;
            case R.id.tv_score_board_default_header_full:
            case R.id.tv_score_board_problem_header_full:
                actionListener.showStopLoading();
                break;
            case R.id.iv_score_board_default_header_problem:
                actionListener.showStartLoading();
                break;

        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void applyLocation() {
        // location is null while detached and may lack values before the first drag; both cases
        // leave the layout as it is.
        if (location == null || !location.hasAnyValue()) {
            return;
        }
        // Uses the same margin form that DragImageView sets on release, so a restored position
        // matches a dragged one.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = location.getLeft();
        lp.topMargin = location.getTop();
        setLayoutParams(lp);
    }

    public Location getCurrentLocation() {
        // Returns the live object, not a copy, and returns null while detached.
        return this.location;
    }

    /**
     * Called by DragImageView when a drag ends. While detached, location is null and this call
     * throws.
     */
    public void setPosition(int left, int top) {
        this.location.setLeft(left);
        this.location.setTop(top);
    }

    public void setCurrentLocation(Location location) {
        // Replaces the held object and places the keypad at once; a null argument leaves the
        // layout unchanged.
        this.location = location;
        applyLocation();
    }

    public void updateHeaderVisibility(boolean isProblem, boolean showAlternate) {
        // Exactly one header shows: the problem header if either flag is set, the default header
        // otherwise.
        if (isProblem || showAlternate) {
            defaultHeaderLayout.setVisibility(View.GONE);
            problemHeaderLayout.setVisibility(View.VISIBLE);
        } else {
            defaultHeaderLayout.setVisibility(View.VISIBLE);
            problemHeaderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attached again after a detach, the keypad takes back the location the screen holds.
        if (location == null) {
            location = LocationHolder.INSTANCE.getLocation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared on detach, so getCurrentLocation returns null until the keypad is attached again.
        location = null;
    }
}
