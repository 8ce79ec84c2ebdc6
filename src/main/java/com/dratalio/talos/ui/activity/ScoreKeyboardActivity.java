/*
 * Edits one topic's keyboard settings, loaded from the database by key and written back on save.
 * Two six-column grids share one binder: the upper one shows every score, the lower one the chosen
 * keys. Both switches and the reset button change flags on the keyboard entity and call
 * rebuildScores, which recreates the score list and keeps only the chosen keys still present. Taps
 * in either grid toggle a score and update the chosen list.
 */
package com.dratalio.talos.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.library.db.DaoManager;
import com.android.library.db.entity.KeyboardEntity;
import com.android.library.db.entity.ScoreItem;
import com.recycler.adapter.RecyclerAdapter;
import com.recycler.holder.RecyclerViewHolder;
import com.dratalio.talos.R;
import com.dratalio.talos.factory.ScoreHelper;
import com.alnevel.library.bridge.core.BaseActivity;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.bridge.view.NumberUtil;
import com.alnevel.library.bridge.view.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keyboard settings of a topic (extra "KeyboardKey", the key its keyboard row is saved under):
 * scores in reverse order, half points, and the keys put first on the keyboard in the order they
 * were chosen. Save writes the row and returns RESULT_OK.
 */
public class ScoreKeyboardActivity extends BaseActivity {

    @BindView(R.id.keyboard_switch_reverse)
    Switch mSwitchReverse;
    @BindView(R.id.keyboard_switch_join)
    Switch mSwitchJoin;
    @BindView(R.id.rv_score)
    RecyclerView rvScore;
    @BindView(R.id.rv_sort)
    RecyclerView selectRecyclerView;
    @BindView(R.id.btn_keyboard_again_reverse)
    AppCompatButton againReverse;
    @BindView(R.id.btn_keyboard_save)
    AppCompatButton againSave;
    @BindView(R.id.join_root_view)
    LinearLayout joinRootView;

    /**
     * Holds all state of the screen: its flags, score list and chosen list are changed in place
     * and saved as they are.
     */
    private KeyboardEntity keyboardEntity;
    private RecyclerAdapter<ScoreItem> scoreAdapter;
    private RecyclerAdapter<ScoreItem> selectAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.grade_activity_score_keyboard;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void setupToolbar() {
        mToolbar.setCenterTvText(R.string.score_keyboard_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // With no bundle the lookup gets a null key; if no row is found the screen closes before
        // any view is set up.
        keyboardEntity = DaoManager.findKeyboard(mBundle == null ? null : mBundle.getString("KeyboardKey"));
        if (ToastUtil.isNull(keyboardEntity)) {
            finish();
            return;
        }
        // Later steps iterate over this list and add to it, so a stored row without one gets an
        // empty list.
        if (keyboardEntity.getSelectList() == null) {
            keyboardEntity.setSelectList(new ArrayList<>());
        }
        // Half points can only be switched off for a topic score without half a point.
        joinRootView.setVisibility(NumberUtil.isDecimal(keyboardEntity.getTopicScore()) ? View.GONE : View.VISIBLE);
        mSwitchReverse.setChecked(keyboardEntity.isHasReverse());
        mSwitchJoin.setChecked(keyboardEntity.isHasDecimal());
        // Listeners are attached after setChecked so the initial values do not trigger
        // rebuildScores before the adapters exist.
        mSwitchReverse.setOnCheckedChangeListener((v, checked) -> {
            keyboardEntity.setHasReverse(checked);
            rebuildScores();
        });
        mSwitchJoin.setOnCheckedChangeListener((v, checked) -> {
            keyboardEntity.setHasDecimal(checked);
            rebuildScores();
        });

        rvScore.setLayoutManager(new GridLayoutManager(this, 6));
        scoreAdapter = new RecyclerAdapter<ScoreItem>()
                .bindRecyclerView(rvScore)
                .setItemLayoutId(R.layout.grade_item_score_board_key_board)
                .setOnXBindListener(this::bindScore)
                .setOnItemClickListener(this::onScoreClick);
        rvScore.setAdapter(scoreAdapter);
        selectRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        selectAdapter = new RecyclerAdapter<ScoreItem>()
                .bindRecyclerView(selectRecyclerView)
                .setItemLayoutId(R.layout.grade_item_score_board_key_board)
                .setOnXBindListener(this::bindScore)
                .setOnItemClickListener(this::onSelectClick);
        selectRecyclerView.setAdapter(selectAdapter);
        rebuildScores();
    }

    /**
     * Scores from 0 to the topic score (with halves or not, reversed or not); the chosen keys stay
     * chosen while their score is still on the list.
     */
    private void rebuildScores() {
        List<ScoreItem> scores = new ArrayList<>();
        // Without half points each default score is copied as a new unselected item, so marks from
        // an earlier run do not carry over.
        if (keyboardEntity.isHasDecimal()) {
            scores.addAll(ScoreHelper.scoreEntries(keyboardEntity.getTopicScore()));
        } else {
            for (ScoreItem item : keyboardEntity.getDefaultScoreList()) {
                scores.add(new ScoreItem(item.getValue(), false));
            }
        }
        if (keyboardEntity.isHasReverse()) {
            Collections.reverse(scores);
        }
        // Chosen keys keep the order they were picked in, and any whose value is no longer on the
        // list is dropped; for example, chosen 2.5 and 1 with half points turned off keep only 1
        // if the default list has no 2.5.
        List<ScoreItem> selects = new ArrayList<>();
        for (ScoreItem select : keyboardEntity.getSelectList()) {
            ScoreItem score = findScore(scores, select.getValue());
            if (score != null) {
                score.setSelected(true);
                selects.add(select);
            }
        }
        // Both lists are written back to the entity so that save stores what the grids show.
        keyboardEntity.setScoreList(scores);
        keyboardEntity.setSelectList(selects);
        scoreAdapter.setItems(scores);
        selectAdapter.setItems(selects);
    }

    /**
     * Returns the first item whose value equals value, or null; TextUtils.equals also treats two
     * nulls as equal.
     */
    private ScoreItem findScore(List<ScoreItem> scores, String value) {
        for (ScoreItem item : scores) {
            if (TextUtils.equals(item.getValue(), value)) {
                return item;
            }
        }
        return null;
    }

    private void bindScore(RecyclerViewHolder holder, int position, ScoreItem item) {
        holder.setText(R.id.answer_score_bottom_recycler_text, item.getValue());
        holder.getTextView(R.id.answer_score_bottom_recycler_text).setSelected(item.isSelected());
    }

    private void onScoreClick(View view, int position, ScoreItem item) {
        // Selecting appends a new copy to the end of the chosen list, which is what keeps the pick
        // order; deselecting removes the first chosen entry with that value.
        item.setSelected(!item.isSelected());
        if (item.isSelected()) {
            keyboardEntity.getSelectList().add(new ScoreItem(item.getValue(), true));
        } else {
            keyboardEntity.getSelectList().remove(findScore(keyboardEntity.getSelectList(), item.getValue()));
        }
        // The score grid is redrawn in full, and the chosen grid gets the updated list.
        scoreAdapter.notifyDataSetChanged();
        selectAdapter.setItems(keyboardEntity.getSelectList());
    }

    private void onSelectClick(View view, int position, ScoreItem item) {
        // A tap in the chosen grid becomes a tap on the matching score item, so the mark in the
        // score grid is cleared as well.
        onScoreClick(view, position, findScore(keyboardEntity.getScoreList(), item.getValue()));
    }

    @OnClick({R.id.btn_keyboard_again_reverse, R.id.btn_keyboard_save})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_keyboard_save) {
            DaoManager.saveKeyboard(keyboardEntity);
            setResult(RESULT_OK);
            finish();
            return;
        }
        // Reset: the default scores, no chosen keys, not reversed.
        keyboardEntity.getSelectList().clear();
        // Half points go back on only when NumberUtil.isDecimal holds for the topic score.
        // Changing a switch fires its listener, which also rebuilds; the direct call below still
        // rebuilds when neither switch changed.
        keyboardEntity.setHasReverse(false);
        keyboardEntity.setHasDecimal(NumberUtil.isDecimal(keyboardEntity.getTopicScore()));
        mSwitchReverse.setChecked(false);
        mSwitchJoin.setChecked(keyboardEntity.isHasDecimal());
        rebuildScores();
    }
}
