/*
 * Switches between the bottom key row and a horizontal row of score keys, and passes scores to a
 * ScoreCountView. setKeyboardData fills the score row from ScoreHelper's full-score entries.
 * onKeyClick turns a tapped score key into a listener call by its type, and onViewClicked swaps
 * the panels or passes the right and reset keys on.
 */
package com.dratalio.talos.widget.keyboard;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.recycler.adapter.RecyclerAdapter;
import com.recycler.holder.RecyclerViewHolder;
import com.dratalio.talos.R;
import com.dratalio.talos.c.listener.ScoreCountView;
import com.dratalio.talos.entity.ScoreMultiEntity;
import com.dratalio.talos.factory.ScoreHelper;
import com.dratalio.talos.widget.BaseFrameLayout;

/**
 * Portrait fill-in-the-blank keyboard: right, wrong and score keys; the score key swaps in the row
 * of score keys of the topic's saved keyboard, cancel swaps back.
 */
public class FillKeyboardLayout extends BaseFrameLayout {

    @BindView(R.id.fill_bottom_root_view)
    LinearLayout bottomRootView;
    @BindView(R.id.fill_bottom_recycler_root_view)
    RelativeLayout fractionRootView;
    @BindView(R.id.fill_bottom_recycler)
    RecyclerView fractionView;

    private RecyclerAdapter<ScoreMultiEntity> adapter;
    private ScoreCountView keyboardAction;

    public FillKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grade_layout_fill_keyboard;
    }

    @Override
    protected void initView() {
        super.initView();
        fractionView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new RecyclerAdapter<ScoreMultiEntity>()
                .bindRecyclerView(fractionView)
                .setItemLayoutId(R.layout.grade_item_answer_score_land_bottom_recycler)
                .setOnXBindListener(this::bindKeyItem)
                .setOnItemClickListener(this::onKeyClick);
        fractionView.setAdapter(adapter);
    }

    public void setOnFillKeyboardAction(ScoreCountView action) {
        keyboardAction = action;
    }

    public void setKeyboardData(String key, boolean hasCustomize, boolean hasClear) {
        // Clearing first replaces the old keys instead of adding to them.
        adapter.removeAll();
        adapter.addAll(ScoreHelper.buildFullScoreEntries(key, hasCustomize, hasClear));
    }

    private void bindKeyItem(RecyclerViewHolder holder, int position, ScoreMultiEntity entity) {
        // Only type 101 keys show the problem mark; these keys get no selection colors.
        holder.getImageView(R.id.port_fraction_problem).setVisibility(entity.getItemType() == 101 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.answer_score_bottom_recycler_text, entity.title);
    }

    private void onKeyClick(View view, int position, ScoreMultiEntity item) {
        // Keys with an empty title are skipped, whatever their type.
        if (keyboardAction == null || TextUtils.isEmpty(item.title)) {
            return;
        }
        // Type 101 calls applyFull and 102 calls applyRight; any other key sends its own title to
        // applyText, and each call passes 5.
        if (item.getItemType() == 101) {
            keyboardAction.applyFull(5);
        } else if (item.getItemType() == 102) {
            keyboardAction.applyRight(5);
        } else {
            keyboardAction.applyText(item.title, 5);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The panel swaps return early, so they work even while no listener is set.
            case R.id.fill_score_bottom_score:
                bottomRootView.setVisibility(View.GONE);
                fractionRootView.setVisibility(View.VISIBLE);
                return;
            case R.id.fill_bottom_cancel:
                fractionRootView.setVisibility(View.GONE);
                bottomRootView.setVisibility(View.VISIBLE);
                return;
        }
        if (keyboardAction == null) {
            return;
        }
        // Any other id that reaches this point, apart from the right key, resets the score.
        if (view.getId() == R.id.fill_score_bottom_right) {
            keyboardAction.applyRight(5);
        } else {
            keyboardAction.resetScore();
        }
    }
}
