/*
 * Connects FillChildFragment to its inflated layout. The constructor looks up recyclerView,
 * failing if it is absent, and fills the three format strings from resources. unbind clears only
 * the view reference; the strings stay set.
 */
package com.dratalio.talos.ui.fragment;

import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratalio.talos.R;
import com.dratalio.talos.widget.touch.TouchRecyclerView;

public class FillChildFragment_ViewBinding implements Unbinder {
    private FillChildFragment target;

    public FillChildFragment_ViewBinding(FillChildFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", TouchRecyclerView.class);

        Resources res = source.getContext().getResources();
        target.fillTeacherName = res.getString(R.string.grade_teacher_name);
        target.fillStudentName = res.getString(R.string.grade_student_name);
        target.fillRejectScore = res.getString(R.string.grade_topic_reject_score);
    }

    @Override
    public void unbind() {
        FillChildFragment target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
