/*
 * Shows the landscape scoring keyboard as two side panels: a list panel (landRootView, holding the
 * recycler) and a fill panel (fillLandRootView), each opened to dimenDp56 wide. initView builds
 * the adapter and two 500 ms width animators whose end listeners chain, so collapsing one panel
 * opens the other. initLandKeyboard fills the list from ScoreHelper according to score type and
 * selection mode, and bindAnswerItem draws each row. Item and button clicks go to the
 * ScoreActionRouter given through setDefaultLayoutAction. onScoreItemAction sets panel widths
 * directly from the host activity's orientation, keyboard visibility and score type, and
 * onDetachedFromWindow stops the animators.
 */
package com.dratalio.talos.widget.keyboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.recycler.adapter.RecyclerAdapter;
import com.recycler.holder.RecyclerViewHolder;
import com.dratalio.talos.R;
import com.dratalio.talos.keyboard.host.ScoreItemListener;
import com.dratalio.talos.c.listener.ScoreActionRouter;
import com.dratalio.talos.entity.ScoreMultiEntity;
import com.dratalio.talos.factory.ScoreHelper;
import com.dratalio.talos.ui.activity.ScoreActivity;
import com.dratalio.talos.widget.BaseFrameLayout;
import com.dratalio.talos.widget.ListDivider;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.bridge.view.ValueAnimatorBuilder;

import java.util.ArrayList;

/**
 * 横屏键盘
 */
public class ScoreLandKeyboardLayout extends BaseFrameLayout implements ScoreItemListener {

    /**
     * Filled by the view binding after inflation; null before binding and after unbind.
     */
    @BindView(R.id.land_recycler_view)
    RecyclerView scoreKeyBoardView;
    @BindView(R.id.land_bottom_tv)
    AppCompatTextView bottomTv;
    @BindView(R.id.land_bottom_iv)
    AppCompatImageView bottomIv;
    @BindView(R.id.land_keyboard_root_view)
    LinearLayout landRootView;
    @BindView(R.id.fill_land_key_board_root_view)
    LinearLayout fillLandRootView;

    // 颜色
    @BindColor(R.color.transparent)
    int colorTransparent;
    @BindColor(R.color.colorBlue)
    int colorBlue;
    @BindColor(R.color.colorGray_40)
    int colorGray;

    /**
     * Pixel size of dp_56, the width either side panel opens to.
     */
    @BindDimen(R.dimen.dp_56)
    int dimenDp56;

    @BindString(R.string.grade_answer_score_bottom_recycler_text_more)
    String moreStr;
    @BindString(R.string.grade_answer_score_bottom_recycler_text_cancel)
    String cancelStr;

    //true==多选， false==单选
    private boolean multiSelectMode = false;
    /**
     * Created in initView; the row bind and click callbacks and getScoreKeyBoardSelectStepFraction
     * all read its data list.
     */
    private RecyclerAdapter<ScoreMultiEntity> adapter;
    //操作button的对象
    private ScoreActionRouter keyboardAction;
    /**
     * Overwritten by initLandKeyboard with the score type and passed unchanged to applyRight,
     * applyFull and applyText; type 5 is the one isFillScore tests for.
     */
    private int scoreValue = 5;
    // 判断是不是分数状态
    private boolean fractionEnabled = false;

    /**
     * Both width animators stay null until initView runs, which is why detach checks them for
     * null.
     */
    private ValueAnimatorBuilder fillLandAnimator;
    private ValueAnimatorBuilder landAnimator;

    //step fraction text size
    private float titleTextSize = 12f;

    //fraction text size
    private float itemTextSize = 18f;

    public ScoreLandKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grade_layout_land_keyboard;
    }


    @OnClick({R.id.fill_score_land_right,
            R.id.fill_score_land_wrong,
            R.id.fill_score_land_menu,
            R.id.fill_score_land_all_false,
            R.id.fill_score_land_all_true,
            R.id.fill_score_land_score,
            R.id.land_bottom_iv,
            R.id.land_bottom_tv,
            R.id.land_drawer_menu})
    public void onViewClicked(View view) {
        // Every button, including the panel swaps, is ignored until setDefaultLayoutAction has
        // supplied a router.
        if (null == keyboardAction) {
            return;
        }
        switch (view.getId()) {
            // Both menu buttons dismiss the dialog, so they share one case.
            case R.id.fill_score_land_menu:
            case R.id.land_drawer_menu:
                keyboardAction.dismissDialog();
                break;
            case R.id.fill_score_land_all_true:
                keyboardAction.onRetry();
                break;
            case R.id.fill_score_land_all_false:
                keyboardAction.onCancel();
                break;
            case R.id.fill_score_land_right:
                keyboardAction.applyRight(scoreValue);
                break;
            case R.id.fill_score_land_wrong:
                keyboardAction.resetScore();
                break;
            case R.id.land_bottom_iv:
                // Shrinks the list panel from its current width to 0. landAnimator's end listener
                // then sees a width of 20 px or less and opens the fill panel from 0 to dimenDp56,
                // which swaps the two panels.
                landAnimator.setValues(landRootView.getWidth(), 0).start();
                break;
            case R.id.fill_score_land_score:
                // Mirror of the bottom-icon case: the fill panel shrinks, and fillLandAnimator's
                // end listener opens the list panel.
                fillLandAnimator.setValues(fillLandRootView.getWidth(), 0).start();
                break;
            case R.id.land_bottom_tv:
                keyboardAction.refresh();
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The recycler's own size does not depend on its content, so adapter changes skip
        // re-measuring the recycler itself.
        scoreKeyBoardView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scoreKeyBoardView.setLayoutManager(linearLayoutManager);
        scoreKeyBoardView.addItemDecoration(new ListDivider());
        // The adapter is built here, so getScoreKeyBoardSelectStepFraction, initLandKeyboard and
        // item clicks must not run before initView.
        adapter = new RecyclerAdapter<ScoreMultiEntity>()
                .bindRecyclerView(scoreKeyBoardView)
                .setItemLayoutId(R.layout.grade_item_answer_score_land_bottom_recycler)
                .setOnXBindListener((holder, position, entity) -> bindAnswerItem(holder, position, entity))
                .setOnItemClickListener((view, position, entity) -> onItemClick(view, position, entity));
        scoreKeyBoardView.setAdapter(adapter);

        // Each end listener treats a width of 20 px or less as collapsed. After a collapse it
        // starts the other panel's animator from 0 to dimenDp56; after an expansion it returns.
        // Once the opened panel is wider than 20 px, the chain therefore stops instead of bouncing
        // back.
        fillLandAnimator = ValueAnimatorBuilder.create().setDuration(500).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                boolean expanded = fillLandRootView.getWidth() > 20;
                if (expanded) {
                    return;
                }
                landAnimator.setValues(0, dimenDp56).start();
            }
        }).addUpdateListener(new ValueAnimatorBuilder.WidthUpdateListener(fillLandRootView));

        landAnimator = ValueAnimatorBuilder.create().setDuration(500).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                boolean expanded = landRootView.getWidth() > 20;
                if (expanded) {
                    return;
                }

                fillLandAnimator.setValues(0, dimenDp56).start();


            }

        }).addUpdateListener(new ValueAnimatorBuilder.WidthUpdateListener(landRootView));


    }

    /**
     * Type 101 shows the problem icon, and type 104 uses the 12 dp title size while every other
     * type uses 18 dp. In multi-select mode, rows from index 2 on get a leading plus (title 3 at
     * position 4 reads +3). Their background is gray for 104, blue when selected, and transparent
     * otherwise. In single mode, 101 rows are gray and all others use the keyboard selector
     * drawable.
     */
    private void bindAnswerItem(RecyclerViewHolder holder, int position, ScoreMultiEntity entity) {
        holder.getImageView(R.id.port_fraction_problem).setVisibility(entity.getItemType() == 101 ? View.VISIBLE : View.GONE);
        TextView title = holder.getTextView(R.id.answer_score_bottom_recycler_text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, entity.getItemType() == 104 ? titleTextSize : itemTextSize);


        if (multiSelectMode) {
            title.setText(position > 1 ? TextUtils.concat("+", entity.title) : entity.title);
            title.setBackgroundColor(entity.getItemType() == 104 ?
                    colorGray : entity.isItemSelect() ? colorBlue : colorTransparent);
        } else {
            if (101 == entity.getItemType()) {
                title.setBackgroundColor(colorGray);
            } else {
                title.setBackground(ToastUtil.getDrawable(R.drawable.selector_keyboard_bg));
            }
            title.setText(entity.title);
        }

    }

    /**
     * 计算的单选多选处理
     *
     * @param view 点击的view
     */
    private void onItemClick(View view, int position, ScoreMultiEntity item) {
        // Rows of type -11 with an empty title take the click and do nothing.
        if (TextUtils.isEmpty(item.title) && item.getItemType() == -11) {
            return;
        }
        // Needs setDefaultLayoutAction to have run, since this path calls keyboardAction directly.
        switch (item.getItemType()) {
            case 104:
                keyboardAction.onEntityClicked(item, position);
                break;

            case 102:
                keyboardAction.applyRight(scoreValue);
                break;
            case 101:
                keyboardAction.applyFull(scoreValue);
                break;
            default:
                // Keeps exactly one row selected. The loop marks the clicked index and clears
                // every other row, then notifyDataSetChanged redraws all rows so the blue
                // background moves. For example, clicking index 2 after index 5 clears 5 and marks
                // 2.
                if (multiSelectMode) {
                    for (int j = 0; j < adapter.getData().size(); j++) {
                        adapter.getData().get(j).setItemSelect(position == j);
                    }
                    adapter.notifyDataSetChanged();
                    keyboardAction.applyEntityChecked(item, fractionEnabled);
                    break;
                }
                // Single mode sends the row title together with the current score type.
                keyboardAction.applyText(item.title, scoreValue);
                break;
        }
    }


    /**
     * Returns the first selected row's title. It returns an empty string when the list is empty or
     * no row is selected; in this class, only the multi-select click path sets selection.
     */
    public String getScoreKeyBoardSelectStepFraction() {
        for (ScoreMultiEntity entity : adapter.getData()) {
            if (entity.isItemSelect()) {
                return entity.title;
            }
        }
        return "";
    }


    public void setDefaultLayoutAction(ScoreActionRouter scoreAction) {
        this.keyboardAction = scoreAction;
    }

    @Override
    public void onScoreItemAction(int status, ScoreActivity activity) {
        // Status 3 leaves both panels untouched; statuses 2 and 4 first let the activity resize
        // the landscape keyboard.
        if (status == 3) {
            return;
        }
        if (status == 2 || status == 4) {
            activity.updateLandKeyboardWidth(status);
        }
        // Outside landscape, or with the keyboard hidden, both panels go to zero width.
        if (!activity.isLandscape() || activity.isKeyboardHidden()) {
            setLayoutWidth(fillLandRootView, 0);
            setLayoutWidth(landRootView, 0);
            return;
        }
        // For score type 5, when both panels are open the list panel closes, and when both are
        // closed the fill panel opens at dimenDp56. getWidth reflects the last layout pass, so
        // widths set earlier in the same frame are not seen yet.
        if (activity.getScoreType() == 5) {
            if (fillLandRootView.getWidth() > 0) {
                if (landRootView.getWidth() <= 0) return;
                setLayoutWidth(landRootView, 0);
            } else if (landRootView.getWidth() > 0) {
                if (fillLandRootView.getWidth() <= 0) return;
                setLayoutWidth(fillLandRootView, 0);
            } else if (landRootView.getWidth() <= 0) {
                if (fillLandRootView.getWidth() > 0) return;
                setLayoutWidth(fillLandRootView, dimenDp56);
            } else {
                if (fillLandRootView.getWidth() <= 0) return;
                setLayoutWidth(landRootView, dimenDp56);
            }
        } else {
            // Every other score type ends with the list panel open at dimenDp56 and the fill panel
            // closed.
            if (landRootView.getWidth() <= 0) {
                setLayoutWidth(landRootView, dimenDp56);
            }
            if (fillLandRootView.getWidth() > 0) {
                setLayoutWidth(fillLandRootView, 0);
            }
        }
    }

    public void initLandKeyboard(int scoreType,
                                boolean fractionEnabled,
                                boolean multiChooseEnabled,
                                String scoreFractionValue,
                                boolean fractionAllRightEnabled,
                                boolean resetEnabled) {
        // Score type 5 forces single selection, hides the text button and shows the arrow icon.
        // For other types, the text button reads cancel in multi mode and more in single mode.
        final boolean isFillScore = scoreType == 5;
        scoreValue = scoreType;
        //如果是填空题要强设置为false
        multiSelectMode = multiChooseEnabled && !isFillScore;
        this.fractionEnabled = fractionEnabled;
        bottomTv.setText(multiSelectMode ? cancelStr : moreStr);
        bottomTv.setVisibility(!isFillScore ? View.VISIBLE : View.GONE);
        bottomIv.setVisibility(isFillScore ? View.VISIBLE : View.GONE);

        // Multi mode takes ScoreHelper's plain entries and single mode its full-score entries;
        // either list replaces all current rows.
        ArrayList<ScoreMultiEntity> scoreData = multiSelectMode ? ScoreHelper.buildScoreEntries(scoreFractionValue, fractionAllRightEnabled, resetEnabled) :
                ScoreHelper.buildFullScoreEntries(scoreFractionValue, fractionAllRightEnabled, resetEnabled);
        adapter.removeAll();
        adapter.addAll(scoreData);
    }

    /**
     * Casts to FrameLayout.LayoutParams, so the panel's parent must supply that params type or
     * this throws ClassCastException; setting the params again requests a new layout.
     */
    private void setLayoutWidth(LinearLayout layout, int width) {
        FrameLayout.LayoutParams linearLp = (FrameLayout.LayoutParams) layout.getLayoutParams();
        linearLp.width = width;
        layout.setLayoutParams(linearLp);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Either animator may still be null if the view detaches before initView ran.
        if (null != fillLandAnimator) {
            fillLandAnimator.cancel();
            fillLandAnimator.clearListeners();
            fillLandAnimator.clearUpdateListeners();
        }
        if (null != landAnimator) {
            landAnimator.cancel();
            landAnimator.clearListeners();
            landAnimator.clearUpdateListeners();
        }
    }
}
