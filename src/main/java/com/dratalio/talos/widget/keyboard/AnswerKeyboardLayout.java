/*
 * A horizontal row of score keys plus a more/cancel key, with every tap forwarded to a
 * ScoreEditView. setKeyboardData sets the mode and fills the row from ScoreHelper. bindKeyItem
 * draws each key by mode, type and selection, and onKeyClick routes a tapped key by its item type,
 * keeping one key selected in step-score mode. The mode set by setKeyboardData also decides what
 * the more/cancel key does.
 */
package com.dratalio.talos.widget.keyboard;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.recycler.adapter.RecyclerAdapter;
import com.recycler.holder.RecyclerViewHolder;
import com.dratalio.talos.R;
import com.dratalio.talos.c.listener.ScoreEditView;
import com.dratalio.talos.entity.ScoreMultiEntity;
import com.dratalio.talos.factory.ScoreHelper;
import com.dratalio.talos.widget.BaseFrameLayout;

/**
 * Portrait answer keyboard: a row of score keys built from the topic's saved keyboard ("?", full
 * marks, the chosen keys, the scores), or its step scores in step-score mode, and a more/cancel
 * key.
 */
public class AnswerKeyboardLayout extends BaseFrameLayout {

    @BindView(R.id.port_fraction_view)
    RecyclerView portFractionView;
    @BindView(R.id.port_fraction_more)
    AppCompatTextView fractionMore;

    @BindColor(R.color.transparent)
    int colorTransparent;
    @BindColor(R.color.colorBlue)
    int colorBlue;
    @BindColor(R.color.colorWhite)
    int colorWhite;
    @BindColor(R.color.colorGray_40)
    int colorGray;
    @BindColor(R.color.colorTextTitle)
    int colorTextTitle;

    @BindString(R.string.grade_answer_score_bottom_recycler_text_more_new)
    String moreStr;
    @BindString(R.string.grade_answer_score_bottom_recycler_text_cancel_new)
    String cancelStr;

    private RecyclerAdapter<ScoreMultiEntity> adapter;
    private ScoreEditView keyboardAction;
    // true: step scores, one of them selected at a time
    private boolean multiSelectMode;
    // true: a step score is added to the selected small question
    private boolean fractionEnabled;

    public AnswerKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grade_layout_answer_keyboard;
    }

    @Override
    protected void initView() {
        super.initView();
        portFractionView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new RecyclerAdapter<ScoreMultiEntity>()
                .bindRecyclerView(portFractionView)
                .setItemLayoutId(R.layout.grade_item_answer_score_land_bottom_recycler)
                .setOnXBindListener(this::bindKeyItem)
                .setOnItemClickListener(this::onKeyClick);
        portFractionView.setAdapter(adapter);
    }

    public void setOnAnswerPortKeyboardAction(ScoreEditView action) {
        keyboardAction = action;
    }

    /**
     * Keys of the keyboard saved under the key; step scores when multiChoose is on.
     */
    public void setKeyboardData(String key, boolean hasCustomize, boolean hasClear, boolean multiChoose, boolean fraction) {
        multiSelectMode = multiChoose;
        fractionEnabled = fraction;
        // The same key reads cancel in step-score mode and more otherwise, which matches the
        // branch onClicked takes.
        fractionMore.setText(multiSelectMode ? cancelStr : moreStr);
        // removeAll before addAll replaces the previous keys instead of adding to them.
        adapter.removeAll();
        adapter.addAll(multiSelectMode ? ScoreHelper.buildScoreEntries(key, hasCustomize, hasClear)
                : ScoreHelper.buildFullScoreEntries(key, hasCustomize, hasClear));
    }

    private void bindKeyItem(RecyclerViewHolder holder, int position, ScoreMultiEntity entity) {
        // Only type 101 keys show the problem mark.
        holder.getImageView(R.id.port_fraction_problem).setVisibility(entity.getItemType() == 101 ? View.VISIBLE : View.GONE);
        TextView title = holder.getTextView(R.id.answer_score_bottom_recycler_text);
        // In step-score mode, keys from position 2 on get a "+" before the title, e.g. "2" at
        // position 3 shows as "+2"; the first two keys keep their titles as they are.
        title.setText(multiSelectMode && position > 1 ? TextUtils.concat("+", entity.title) : entity.title);
        boolean selected = multiSelectMode && entity.isItemSelect();
        title.setTextColor(selected ? colorWhite : colorTextTitle);
        // Types 104 and 101 are always gray; other keys are blue when selected in step-score mode
        // and transparent otherwise.
        title.setBackgroundColor(entity.getItemType() == 104 || entity.getItemType() == 101 ? colorGray
                : selected ? colorBlue : colorTransparent);
    }

    private void onKeyClick(View view, int position, ScoreMultiEntity item) {
        // Type -11 keys with an empty title do nothing, and so does any key while no listener is
        // set.
        if (keyboardAction == null || (TextUtils.isEmpty(item.title) && item.getItemType() == -11)) {
            return;
        }
        // Types 104, 102 and 101 each map to one listener call; any other type is treated as a
        // score key.
        switch (item.getItemType()) {
            case 104:
                keyboardAction.showEntityEditor(item, position);
                break;
            case 102:
                keyboardAction.showLoading();
                break;
            case 101:
                keyboardAction.showGradeDialog();
                break;
            default:
                if (multiSelectMode) {
                    // Selects only the tapped key and clears the rest, so one step score is
                    // selected at a time, then redraws the whole row.
                    for (int j = 0; j < adapter.getData().size(); j++) {
                        adapter.getData().get(j).setItemSelect(position == j);
                    }
                    adapter.notifyDataSetChanged();
                    // The listener gets the tapped entry together with the flag from the last
                    // setKeyboardData call.
                    keyboardAction.setEntityChecked(item, fractionEnabled);
                    break;
                }
                // Outside step-score mode the key's title is passed on.
                keyboardAction.showMessage(item.title);
                break;
        }
    }

    /**
     * More opens the dialog with every score; in step-score mode the key cancels the steps.
     */
    public void onClicked(View view) {
        // The mode is false until setKeyboardData runs, so before that the key calls hideLoading.
        if (keyboardAction == null) {
            return;
        }
        if (multiSelectMode) {
            keyboardAction.showCompleted();
        } else {
            keyboardAction.hideLoading();
        }
    }
}
