package com.dratalio.talos.score.dialog;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatTextView;

/**
 * 状态文字前的状态图标
 */
public class AnswerScoringView {

    /** Puts the status icon at the start of the status text. */
    public static void setStatusIcon(AppCompatTextView statusView, @DrawableRes int iconRes) {
        statusView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }
}
