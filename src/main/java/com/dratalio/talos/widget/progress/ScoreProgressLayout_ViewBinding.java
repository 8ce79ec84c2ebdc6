/*
 * Fills the two view fields of ScoreProgressLayout from source. The constructor fails if either id
 * is missing or is not of the expected type. unbind nulls both fields and throws
 * IllegalStateException if it is called again.
 */
package com.dratalio.talos.widget.progress;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ScoreProgressLayout_ViewBinding implements Unbinder {
    private ScoreProgressLayout target;

    public ScoreProgressLayout_ViewBinding(ScoreProgressLayout target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.header_score_progress, "field 'progressBar'", MaterialProgressBar.class);
        target.schedule = Utils.findRequiredViewAsType(source, R.id.header_score_schedule, "field 'schedule'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        ScoreProgressLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first is what lets a second unbind hit the guard above.
        this.target = null;

        target.progressBar = null;
        target.schedule = null;
    }
}
