/*
 * Connects FillScoreFragment to its layout on top of the base binding. It finds the landscape
 * title and toolbar, sends clicks on the title and the finish button to onViewClick, and loads the
 * title format string. unbind reverses this and then lets the base binding clear its own fields.
 */
package com.dratalio.talos.ui.fragment;

import android.content.res.Resources;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class FillScoreFragment_ViewBinding extends BaseScoreFragment_ViewBinding {
    private FillScoreFragment target;

    /**
     * These are kept so unbind can remove the click listeners: the finish button has no field on
     * the fragment, and the title's field is cleared before its listener is removed.
     */
    private View landTitleView;
    private View finishButton;

    public FillScoreFragment_ViewBinding(FillScoreFragment target, View source) {
        super(target, source);
        this.target = target;
        View view;
        target.landTitle = Utils.castView(
                view = Utils.findRequiredView(source, R.id.score_toolbar_land_title, "field 'landTitle' and method 'onViewClick'"),
                R.id.score_toolbar_land_title, "field 'landTitle'", AppCompatTextView.class);
        landTitleView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it on
        // its next pass, so a quick double tap does not run onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.landToolbar = Utils.findRequiredViewAsType(source, R.id.score_fill_land_toolbar, "field 'landToolbar'", LinearLayout.class);
        finishButton = Utils.findRequiredView(source, R.id.score_toolbar_land_finish, "method 'onViewClick'");
        finishButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        Resources res = source.getContext().getResources();
        target.mGradeScoreTitle = res.getString(R.string.grade_score_title);
    }

    @Override
    public void unbind() {
        FillScoreFragment target = this.target;
        // A second unbind throws because the first one already cleared target; the base binding is
        // unbound only after this class's own cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.landTitle = null;
        target.landToolbar = null;

        landTitleView.setOnClickListener(null);
        landTitleView = null;

        finishButton.setOnClickListener(null);
        finishButton = null;

        super.unbind();
    }
}
