/*
 * Shows the portrait scoring keyboard as two stacked panels, a fill keyboard and an answer
 * keyboard, sized by height. onScoreItemAction decides from the host activity whether this view is
 * shown at all and which panel gets height. It sets layout params directly, or for status 1
 * collapses the open panel with a 500 ms animator whose end listener opens the other. The answer
 * panel opens to dp_56 with step scoring and to dp_100 without, and the step flag is read from and
 * written to the stepScore preference. initKeyboard passes keyboard data to whichever child
 * matches the score type.
 */
package com.dratalio.talos.widget.keyboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import butterknife.BindDimen;
import butterknife.BindView;

import com.dratalio.talos.R;
import com.dratalio.talos.keyboard.host.ScoreItemListener;
import com.dratalio.talos.c.listener.ScoreCountView;
import com.dratalio.talos.c.listener.ScoreEditView;
import com.dratalio.talos.ui.activity.ScoreActivity;
import com.dratalio.talos.widget.BaseFrameLayout;
import com.alnevel.library.bridge.view.PrefUtils;
import com.alnevel.library.bridge.view.ValueAnimatorBuilder;
import com.alnevel.library.bridge.view.VisibilityUtils;

public class ScorePortKeyboardLayout extends BaseFrameLayout implements ScoreItemListener {
    @BindView(R.id.fill_score_root_view)
    FillKeyboardLayout fillKeyboardLayout;
    @BindView(R.id.answer_score_root_view)
    AnswerKeyboardLayout answerPortKeyboardLayout;

    /**
     * Answer panel height without step scoring. dp_56 is both the fill panel height and the answer
     * panel height with step scoring.
     */
    @BindDimen(R.dimen.dp_100)
    int dimeDp100;
    @BindDimen(R.dimen.dp_56)
    int dimeDp56;

    //是否步进分数
    private boolean stepScoreEnabled = PrefUtils.getBoolean("stepScore", false);

    /**
     * Height animators created in initView; null until then.
     */
    private ValueAnimatorBuilder fillAnimator;
    private ValueAnimatorBuilder answerAnimator;

    public ScorePortKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grade_layout_score_keyboard;
    }

    /**
     * 区分填空题
     */
    public void setActions(ScoreCountView fillScore, ScoreEditView editScore) {
        // Both child fields must already be bound by the view binding.
        fillKeyboardLayout.setOnFillKeyboardAction(fillScore);
        answerPortKeyboardLayout.setOnAnswerPortKeyboardAction(editScore);
    }

    @Override
    protected void initView() {
        super.initView();
        // When the fill panel ends under 20 px tall, the answer panel opens from 0 to dp_56 or
        // dp_100, depending on step scoring. answerAnimator likewise opens the fill panel to dp_56
        // once the answer panel ends collapsed, so collapsing either panel swaps them.
        fillAnimator = ValueAnimatorBuilder.create().setDuration(500).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                boolean collapsed = fillKeyboardLayout.getHeight() < 20;
                if (!collapsed) return;
                answerAnimator.setValues(0, stepScoreEnabled ? dimeDp56 : dimeDp100).start();

            }
        }).addUpdateListener(new ValueAnimatorBuilder.HeightUpdateListener(fillKeyboardLayout));

        answerAnimator = ValueAnimatorBuilder.create().setDuration(500).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                boolean collapsed = answerPortKeyboardLayout.getHeight() < 20;
                if (!collapsed) return;
                fillAnimator.setValues(0, dimeDp56).start();
            }

        }).addUpdateListener(new ValueAnimatorBuilder.HeightUpdateListener(answerPortKeyboardLayout));


    }

    @Override
    public void onScoreItemAction(int status, ScoreActivity activity) {
        boolean fillStatus = activity.getScoreType() == 5;
        // Landscape always hides this view. A hidden keyboard hides it only for non-fill types, so
        // a fill-in score keeps its keyboard visible.
        if (activity.isLandscape() || (activity.isKeyboardHidden() && !fillStatus)) {
            VisibilityUtils.hide(this);
            return;
        }
        // Step scoring applies only to non-fill types and is saved, so a new instance starts with
        // the last value.
        stepScoreEnabled = activity.isStepScore() && !fillStatus;
        PrefUtils.putBoolean("stepScore", stepScoreEnabled);


        VisibilityUtils.show(this);

        // For a non-fill type, status 2 or 3 opens the answer panel at once, bypassing
        // applyLayout's already-open check and its animation.
        if (status == 3 ||
                status == 2) {
            if (!activity.isLandscape() && !fillStatus) {
                showAnswerKeyboard(stepScoreEnabled);
                return;
            }
        }
        applyLayout(fillStatus, stepScoreEnabled, status, activity.isLandscape());
    }

    /**
     * Returns when the panel for the current type is already taller than 20 px. Status 1 animates
     * the swap, and any other status sets heights at once; for example, a fill type gets answer 0
     * and fill dp_56.
     */
    private void applyLayout(boolean fillStatus, boolean stepScore, int status, boolean fullScreen) {
        if (fillStatus && fillKeyboardLayout.getHeight() > 20) return;
        if (!fillStatus && answerPortKeyboardLayout.getHeight() > 20) return;
        if (status == 1) {
            animateCollapse(fillStatus,fullScreen);
            return;
        }
        if (fillStatus) {  //如果是填空题的状态
            ViewGroup.LayoutParams answerPortLp = answerPortKeyboardLayout.getLayoutParams();
            answerPortLp.height = 0;
            answerPortKeyboardLayout.setLayoutParams(answerPortLp);
            ViewGroup.LayoutParams fillLp = fillKeyboardLayout.getLayoutParams();
            fillLp.height = dimeDp56;
            fillKeyboardLayout.setLayoutParams(fillLp);
        } else {
            showAnswerKeyboard(stepScore);
        }
    }

    /**
     * Score type 5 sends data only to the fill keyboard, which receives neither portRightEnabled
     * nor needResetEnabled; every other type goes to the answer keyboard.
     */
    public void initKeyboard(int scoreType,
                                String fractionScoreSource,
                                boolean portFractionEnabled,
                                boolean portAllRightEnabled,
                                boolean portRightEnabled,
                                boolean needResetEnabled) {
        if (scoreType != 5) {
            answerPortKeyboardLayout.setKeyboardData(fractionScoreSource, portFractionEnabled, portAllRightEnabled, portRightEnabled, needResetEnabled);
        } else {
            fillKeyboardLayout.setKeyboardData(fractionScoreSource, portFractionEnabled, portAllRightEnabled);
        }
    }

    /**
     * The answer height becomes dp_56 with step scoring or dp_100 without, and the fill panel
     * drops to 0.
     */
    private void showAnswerKeyboard(boolean stepScore) {
        ViewGroup.LayoutParams answerPortLp = answerPortKeyboardLayout.getLayoutParams();
        answerPortLp.height = stepScore ? dimeDp56 : dimeDp100;
        answerPortKeyboardLayout.setLayoutParams(answerPortLp);
        ViewGroup.LayoutParams fillLp = fillKeyboardLayout.getLayoutParams();
        fillLp.height = 0;
        fillKeyboardLayout.setLayoutParams(fillLp);
    }

    /**
     * For a fill type, the answer panel shrinks from its current height, and answerAnimator's end
     * listener then opens the fill panel. Otherwise the fill panel shrinks and the answer panel
     * opens, unless fullScreen is set.
     */
    private void animateCollapse(boolean fillStatus, boolean fullScreen) {
        if (fillStatus) {
            answerAnimator.setValues(answerPortKeyboardLayout.getHeight(), 0).start();
            return;
        }
        if (fullScreen) return;
        fillAnimator.setValues(fillKeyboardLayout.getHeight(), 0).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null checks cover a detach before initView ran; each animator is cancelled and stripped
        // of its listeners.
        if (null != fillAnimator) {
            fillAnimator.cancel();
            fillAnimator.clearListeners();
            fillAnimator.clearUpdateListeners();
        }
        if (null != answerAnimator) {
            answerAnimator.cancel();
            answerAnimator.clearListeners();
            answerAnimator.clearUpdateListeners();
        }

    }
}
