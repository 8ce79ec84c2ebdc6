/*
 * Binds the rows of a grading menu list and turns their clicks and switch toggles into calls on
 * one ScoreViewCallback. Item types 0 and 1 are a header and a footer, and type 2 is a decoration
 * that gets no binding. Any other type is a menu row whose widgets and behaviour are chosen only
 * by adapter position. Positions below 7 use a plain Switch, 7 and 8 use a two-label SwitchCompat,
 * 9 uses a fill-amount control, and 10 to 12 show a forward arrow. Toggles go to
 * onOrientationSwitch or onSwitchToggled, which write state to the callback and may push the
 * switch back.
 */
package com.dratalio.talos.ui.adapter;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.recycler.holder.RecyclerViewHolder;
import com.recycler.listener.OnItemClickListener;
import com.dratalio.talos.R;
import com.dratalio.talos.entity.ScoreMultiEntity;
import com.dratalio.talos.keyboard.host.ScoreViewCallback;
import com.dratalio.talos.util.IconUtils;
import com.dratalio.talos.widget.DualTextDrawable;
import com.dratalio.talos.widget.ScoreFillAmountLayout;
import com.alnevel.library.bridge.core.adapter.MultiTypeAdapter;
import com.alnevel.library.bridge.view.ToastUtil;

/**
 * 菜单列表的Adapter
 */
public class ScoreMenuAdapter extends MultiTypeAdapter<ScoreMultiEntity> implements OnItemClickListener {

    /**
     * This single callback is both the source of every switch's initial state and the target of
     * every row action.
     */
    private ScoreViewCallback scoreCallback;

    public ScoreMenuAdapter(ScoreViewCallback scoreCallback) {
        this.scoreCallback = scoreCallback;
    }

    public void convert(RecyclerViewHolder holder, final ScoreMultiEntity item, int itemType, int position) {
        switch (itemType) {
            case 0:
                bindHeader(holder, position, item);
                break;
            case 1:
                bindFooter(holder, position, item);
                break;
            case 2:
                break;
            default:
                //是否可用
                holder.itemView.setEnabled(position > 9);
                //设置标题
                holder.setText(R.id.score_menu_title, item.title);
                //是否显示图片
                holder.getView(R.id.score_menu_forward).setVisibility((position == 10 || position == 12 || position == 11) ? View.VISIBLE : View.GONE);
                //设置图标
                IconUtils.setIcon(holder.getTextView(R.id.score_menu_title), item.icon);
                //分数
                ScoreFillAmountLayout amountLayout = holder.getView(R.id.score_menu_fill_num);
                // The fill-amount control appears only on the position 9 row.
                amountLayout.setVisibility(position == 9 ? View.VISIBLE : View.GONE);
                //方向开关
                SwitchCompat switchCompat = holder.getView(R.id.score_menu_orientation_switch);
                // The two-label orientation switch appears only at positions 7 and 8.
                switchCompat.setVisibility((position == 8 || position == 7) ? View.VISIBLE : View.GONE);
                //开关
                Switch itemSwitch = holder.getView(R.id.score_menu_switch);
                // Rows are recycled, so the previous listeners are detached before setChecked below;
                // otherwise restoring state would fire the old row's callback.
                switchCompat.setOnCheckedChangeListener(null);
                itemSwitch.setSelected(false);
                // The tag holds the listener set on this view's previous bind, so its presence
                // shows that a stale listener must be detached.
                Object listener = itemSwitch.getTag();
                if (listener instanceof CompoundButton.OnCheckedChangeListener) {
                    itemSwitch.setOnCheckedChangeListener(null);
                }
                // The plain switch shows only for positions 0 to 6, so the SwitchCompat and the
                // plain switch are never visible on the same row.
                itemSwitch.setVisibility(position < 7 ? View.VISIBLE : View.GONE);
                switch (position) {
                    //是否显示题目
                    case 1:
                        itemSwitch.setChecked(scoreCallback.hasMoreItems());
                        break;
                    //是否完成批改
                    case 2:
                        itemSwitch.setChecked(scoreCallback.isCompleted());
                        break;
                    //是否有题目被批改
                    case 3:
                        itemSwitch.setChecked(scoreCallback.isAllScored());
                        break;
                    //是否开启计时器
                    case 4:
                        itemSwitch.setChecked(scoreCallback.isTimerEnabled());
                        break;
                    //是否有批改痕迹
                    case 5:
                        itemSwitch.setChecked(scoreCallback.hasUnsavedChanges());
                        break;
                    //是否只读
                    case 6:
                        itemSwitch.setChecked(scoreCallback.isReadOnly());
                        break;
                    //是否显示批注
                    case 7:
                        // Position 7 uses the writing-direction labels and position 8 the
                        // screen-direction labels, both for the switch text and for the
                        // DualTextDrawable track.
                        switchCompat.setTextOff(ToastUtil.getString(R.string.score_menu_write_portrait));
                        switchCompat.setTextOn(ToastUtil.getString(R.string.score_menu_write_landscape));
                        switchCompat.setTrackDrawable(new DualTextDrawable(holder.itemView.getContext(), R.string.score_menu_write_portrait, R.string.score_menu_write_landscape));
                        switchCompat.setChecked(scoreCallback.isAnnotationShown());
                        break;
                    //是否过滤
                    case 8:
                        switchCompat.setTextOff(ToastUtil.getString(R.string.score_menu_portrait));
                        switchCompat.setTextOn(ToastUtil.getString(R.string.score_menu_landscape));
                        switchCompat.setTrackDrawable(new DualTextDrawable(holder.itemView.getContext(), R.string.score_menu_portrait, R.string.score_menu_landscape));
                        switchCompat.setChecked(scoreCallback.isFilterEnabled());
                        break;
                    //全对数量
                    case 9:
                        // The amount reported by the control is passed on as the position argument
                        // of onMenuItemClick.
                        amountLayout.setScoreFillAmountChangeListener((view, amount) -> onMenuItemClick(view, amount));
                        break;
                    default:
                        break;
                }
                // Listeners are attached only after setChecked above, so restoring a row's state
                // never triggers an action.
                switchCompat.setOnCheckedChangeListener((view, isChecked) -> onSwitchChecked(position, holder, view, isChecked));
                Switch.OnCheckedChangeListener checkedChangeListener = (view, isChecked) -> onEntitySwitchChecked(position, item, view, isChecked);
                itemSwitch.setOnCheckedChangeListener(checkedChangeListener);
                // Storing the listener in the tag lets the next bind of this recycled view detect
                // it and detach it.
                itemSwitch.setTag(checkedChangeListener);
                break;
        }
    }

    /**
     * Despite its name, position here is the fill amount from the row 9 control, and the value
     * returned by getScoreDelegate is discarded.
     */
    private void onMenuItemClick(View view, int position) {
        scoreCallback.getScoreDelegate(position);
    }

    private void onSwitchChecked(int position, RecyclerViewHolder holder, CompoundButton view, boolean isChecked) {
        // The cast assumes the row was inflated with an Activity context, otherwise it throws
        // ClassCastException.
        Activity activity = (Activity) holder.itemView.getContext();
        onOrientationSwitch(position, activity, view, isChecked);
    }

    private void onEntitySwitchChecked(int position, ScoreMultiEntity item, CompoundButton view, boolean isChecked) {
        onSwitchToggled(position, view, isChecked, item);

    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // data is cast directly, so every item in this adapter must be a ScoreMultiEntity.
        onItemSelected(view, position, (ScoreMultiEntity) data);
    }

    public void onItemSelected(View view, int position, ScoreMultiEntity item) {
        // The list is refreshed after every click so that rows pick up any state the callback
        // changed.
        scoreCallback.onScoreItemClick(view, position, item);
        scoreCallback.refreshScoreList();
    }

    @Override
    public int getItemLayoutId(int itemType) {
        // Every type other than 0, 1 and 2 shares the ordinary menu row layout, which matches the
        // default branch in convert.
        switch (itemType) {
            case 0:
                return R.layout.grade_item_score_menu_header;
            case 1:
                return R.layout.grade_item_score_menu_footer;
            case 2:
                return R.layout.grade_item_score_menu_decoration;
            default:
                return R.layout.grade_item_score_menu;
        }
    }

    private void bindHeader(RecyclerViewHolder holder, int position, ScoreMultiEntity item) {
        holder.setText(R.id.score_menu_title, item.title);
        // Closing only asks the callback to refresh the list, and no state changes here.
        holder.getView(R.id.score_menu_close).setOnClickListener(v -> onCloseClicked(v));
    }

    private void onCloseClicked(View view) {
        scoreCallback.refreshScoreList();
    }

    private void bindFooter(RecyclerViewHolder holder, int position, ScoreMultiEntity item) {
        holder.setText(R.id.score_menu_footer_title, item.title);
    }

    private void onOrientationSwitch(int position, Activity activity, CompoundButton buttonView, boolean isChecked) {
        //是否是过滤横屏
        if (position == 8) {
            scoreCallback.setFilterEnabled(isChecked);
            // The orientation is taken from the stored filter flag rather than from isChecked. For
            // example, turning the switch on stores true, isFilterEnabled returns true, and the
            // activity is set to landscape.
            activity.setRequestedOrientation(!scoreCallback.isFilterEnabled() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            scoreCallback.setAnnotationEnabled(isChecked);
            scoreCallback.refreshScoreList();
        }
    }

    private void onSwitchToggled(int position, CompoundButton view, boolean isChecked, ScoreMultiEntity item) {
        switch (position) {
            //是否显示题目
            case 1:
                scoreCallback.setPreviewEnabled(isChecked);
                if (isChecked) scoreCallback.clearScores();
                break;
            //是否显示工具栏
            case 3:
                // In read-only mode the toolbar switch is forced off. If the user turned it on,
                // setChecked(false) fires this listener again with false, which lands here again
                // and changes nothing, so the recursion stops.
                if (scoreCallback.isReadOnly()) {
                    view.setChecked(false);
                    scoreCallback.setToolbarVisible(false);
                    return;
                }
                scoreCallback.setToolbarVisible(isChecked);
                scoreCallback.onScoreItemClick(view, position, item);
                break;
            //是否开启计时器
            case 4:
                scoreCallback.setTimerEnabled(isChecked);
                break;
            //是否完成阅卷
            case 2:
                scoreCallback.setCompleted(isChecked);
                // After recording completion, the callback is told to go back one page.
                scoreCallback.onPreviousPage();
                break;
            //是否只读
            case 6:
                // Once everything is scored, read-only cannot be enabled, and the switch and flag
                // are forced back to false.
                if (scoreCallback.isAllScored()) {
                    view.setChecked(false);
                    scoreCallback.setReadOnly(false);
                    return;
                }
                scoreCallback.setReadOnly(isChecked);
                scoreCallback.onNextPage();
                break;
            //是否显示底部工具栏
            default:
                // In read-only mode the bar toggle is refused unless the callback's current
                // position is 5.
                if (scoreCallback.isReadOnly() &&
                        scoreCallback.getCurrentPosition() != 5) {
                    view.setChecked(!isChecked);
                    return;
                }
                // When canSubmit is true, the toggle is refused with a toast. Otherwise the bar is
                // shown or hidden and the submit state is copied from canSubmit.
                if (scoreCallback.canSubmit()) {
                    ToastUtil.show(R.string.grade_page_arrow_toast);
                    view.setChecked(!isChecked);
                    return;
                }
                scoreCallback.setBarVisible(isChecked);
                scoreCallback.setSubmitEnabled(scoreCallback.canSubmit());
                break;
        }
    }
}
