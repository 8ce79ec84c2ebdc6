/*
 * Shows the formatted topic title and forwards taps on the title, back and more keys to the
 * ScoreToolbarActions set through setOnScoreToolbarAction.
 */
package com.dratalio.talos.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.dratalio.talos.R;
import com.dratalio.talos.c.listener.ScoreToolbarActions;

/**
 * Portrait toolbar of the scoring screen: back, the topic title (tap to switch topic) and the menu
 * key.
 */
public class ScoreToolbarLayout extends BaseFrameLayout {
    @BindView(R.id.score_toolbar_port_title)
    AppCompatTextView portTitle;

    @BindString(R.string.grade_score_title)
    String mGradeScoreTitle;

    private ScoreToolbarActions actionListener;

    public ScoreToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grade_layout_score_toolbar;
    }

    public void setOnScoreToolbarAction(ScoreToolbarActions actionListener) {
        this.actionListener = actionListener;
    }

    public void setTopicNo(String topicNo) {
        // grade_score_title is a format string, and the topic number fills its placeholder.
        portTitle.setText(String.format(mGradeScoreTitle, topicNo));
    }

    @OnClick({R.id.score_toolbar_port_title, R.id.score_toolbar_port_finish, R.id.score_toolbar_port_more})
    public void onClicked(View v) {
        // Taps are ignored until a listener is set.
        if (actionListener == null) {
            return;
        }
        switch (v.getId()) {
            // The tapped title view goes along with this call; the back key maps to onBackClick
            // and the more key to onDialogClose.
            case R.id.score_toolbar_port_title:
                actionListener.onTopicSelectClick(v);
                break;
            case R.id.score_toolbar_port_finish:
                actionListener.onBackClick();
                break;
            case R.id.score_toolbar_port_more:
                actionListener.onDialogClose();
                break;
            default:
                break;
        }
    }
}
