/*
 * Styles two kinds of label views. setTopicTypeStyle maps an integer topic type to text from the
 * topic_type_array resource, plus a text color and background shape. setExamStatusStyle maps an
 * integer marking status, through ExamStatus.valueOf, to an icon set by IconUtils and a text
 * color. Both change only the view passed in and keep no state; the status method leaves the
 * view's text alone.
 */
package com.dratalio.talos.score.dialog;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;

import com.dratalio.talos.R;
import com.dratalio.talos.util.IconUtils;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.entity.marking.ExamStatus;

/**
 * 题型与阅卷状态的样式设置
 */
public class MarkingViewStyler {

	/** 切换题型样式 */
    public static void setTopicTypeStyle(AppCompatTextView topicTypeTv, int topicType) {
        // The array is loaded on every call and must have at least seven entries, because the
        // default branch reads index 6.
        final String[] topicTypeArray = ToastUtil.getStringArray(R.array.topic_type_array);
        // Cases are not in index order: 5, 7, 1, 8, 18 and 17 read entries 0 to 5 in that order. 7
        // uses orange, 18 uses red, and all others, default included, use green. Every branch sets
        // text, color and background, so nothing from an earlier type stays on the view.
        switch (topicType) {
            case 5:
                topicTypeTv.setText(topicTypeArray[0]);
                topicTypeTv.setTextColor(ToastUtil.getColor(R.color.colorGreen));
                topicTypeTv.setBackgroundDrawable(ToastUtil.getDrawable(R.drawable.shape_topic_type_green));
                break;
            case 7:
                topicTypeTv.setText(topicTypeArray[1]);
                topicTypeTv.setTextColor(ToastUtil.getColor(R.color.colorOrange));
                topicTypeTv.setBackgroundDrawable(ToastUtil.getDrawable(R.drawable.shape_topic_type_orange));
                break;
            case 1:
                topicTypeTv.setText(topicTypeArray[2]);
                topicTypeTv.setTextColor(ToastUtil.getColor(R.color.colorGreen));
                topicTypeTv.setBackgroundDrawable(ToastUtil.getDrawable(R.drawable.shape_topic_type_green));
                break;
            case 8:
                topicTypeTv.setText(topicTypeArray[3]);
                topicTypeTv.setTextColor(ToastUtil.getColor(R.color.colorGreen));
                topicTypeTv.setBackgroundDrawable(ToastUtil.getDrawable(R.drawable.shape_topic_type_green));
                break;
            case 18:
                topicTypeTv.setText(topicTypeArray[4]);
                topicTypeTv.setTextColor(ToastUtil.getColor(R.color.colorRed_30));
                topicTypeTv.setBackgroundDrawable(ToastUtil.getDrawable(R.drawable.shape_topic_type_red));
                break;
            case 17:
                topicTypeTv.setText(topicTypeArray[5]);
                topicTypeTv.setTextColor(ToastUtil.getColor(R.color.colorGreen));
                topicTypeTv.setBackgroundDrawable(ToastUtil.getDrawable(R.drawable.shape_topic_type_green));
                break;
            // Any other code, negatives included, falls here and shows entry 6.
            default:
                topicTypeTv.setText(topicTypeArray[6]);
                topicTypeTv.setTextColor(ToastUtil.getColor(R.color.colorGreen));
                topicTypeTv.setBackgroundDrawable(ToastUtil.getDrawable(R.drawable.shape_topic_type_green));
                break;
        }
    }

    /** 根据不同的状态使用对应的图标及颜色 */
    public static void setExamStatusStyle(AppCompatTextView markingStatusView, int markingStatus) {
        // Colors are resolved against the view's own context. MARKING and the default branch share
        // color_3296FA, SUSPEND and FINISHED share color_DDDDDD, and each status has its own icon.
        switch (ExamStatus.valueOf(markingStatus)) {
            case MARKING:
                IconUtils.setIcon(markingStatusView, R.drawable.grade_ic_score_marking);
                markingStatusView.setTextColor(ContextCompat.getColor(markingStatusView.getContext(), R.color.color_3296FA));
                break;
            case SUSPEND:
                IconUtils.setIcon(markingStatusView, R.drawable.grade_ic_score_suspend);
                markingStatusView.setTextColor(ContextCompat.getColor(markingStatusView.getContext(), R.color.color_DDDDDD));
                break;
            case ARBITRATING:
                IconUtils.setIcon(markingStatusView, R.drawable.grade_ic_score_arbitrating);
                markingStatusView.setTextColor(ContextCompat.getColor(markingStatusView.getContext(), R.color.color_CCCCCC));
                break;
            case FINISHED:
                IconUtils.setIcon(markingStatusView, R.drawable.grade_ic_score_finished);
                markingStatusView.setTextColor(ContextCompat.getColor(markingStatusView.getContext(), R.color.color_DDDDDD));
                break;
            case COMPLETED:
                IconUtils.setIcon(markingStatusView, R.drawable.grade_ic_score_completed);
                markingStatusView.setTextColor(ContextCompat.getColor(markingStatusView.getContext(),R.color.color_666666));
                break;
            // Every other ExamStatus constant gets the not_begin icon with the same color as
            // MARKING.
            default:
                IconUtils.setIcon(markingStatusView, R.drawable.grade_ic_score_not_begin);
                markingStatusView.setTextColor(ContextCompat.getColor(markingStatusView.getContext(), R.color.color_3296FA));
                break;
        }
    }

}
