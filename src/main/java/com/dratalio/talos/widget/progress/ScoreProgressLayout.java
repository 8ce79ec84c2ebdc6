/*
 * Exposes setters that forward to a MaterialProgressBar and a text label taken from the layout
 * named by getLayoutId. Every setter dereferences the bound fields, so it can run only once they
 * are filled.
 */
package com.dratalio.talos.widget.progress;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import butterknife.BindView;

import com.dratalio.talos.R;
import com.dratalio.talos.widget.BaseFrameLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ScoreProgressLayout extends BaseFrameLayout {
    @BindView(R.id.header_score_progress)
    MaterialProgressBar progressBar;
    @BindView(R.id.header_score_schedule)
    AppCompatTextView schedule;

    public ScoreProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps the drawable in a ClipDrawable clipped horizontally from START, so only a part
     * matching the bar's level is drawn.
     */
    public void setProgressDrawable(Drawable drawable){
        progressBar.setProgressDrawable(new ClipDrawable(drawable, Gravity.START, ClipDrawable.HORIZONTAL));
    }

    /**
     * A progress of zero also clears the label. Any other value leaves the label text unchanged.
     */
    public void setProgressBar(int totalProgress){
        if(totalProgress==0){
            schedule.setText("");
        }
        progressBar.setProgress(totalProgress);
    }

    /**
     * Skips setMax when the max is unchanged.
     */
    public void setMax(int max){
        if(progressBar.getMax()==max){
            return;
        }
        progressBar.setMax(max);
    }

    public void setSchedule(String score){
        schedule.setText(score);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grade_layout_score_progress;
    }
}
