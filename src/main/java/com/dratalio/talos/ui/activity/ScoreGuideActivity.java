/*
 * Adds a full-screen scoring guide overlay on top of contentLayout and tracks how often each kind
 * of guide has been seen. initView asks getGuideView for the overlay, which decides from a stored
 * per-kind count whether to build it, and the guide's callback raises that count. showGuide and
 * canShowGuide then use two in-memory flags, so each kind is offered at most once per activity
 * instance.
 */
package com.dratalio.talos.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.dratalio.talos.R;
import com.dratalio.talos.entity.BaseScoreEntity;
import com.dratalio.talos.widget.ScoreGuideView;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.bridge.view.PrefUtils;
import com.alnevel.library.bridge.view.ToastUtil;

public abstract class ScoreGuideActivity<P extends IPresenter, E extends BaseScoreEntity>
        extends BaseScoreInitActivity<P, E> {
    private ScoreGuideView guideView;
    private boolean fillGuideShown = false;
    private boolean answerGuideShown = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        guideView = getGuideView();
        // A null from getGuideView means guides are disabled or used up, and then nothing is
        // added.
        if (ToastUtil.isEmpty(guideView)) return;
        contentLayout.addView(guideView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public ScoreGuideView getGuideView() {
        if (isGuideDisabled()) return null;

        String guideKey;
        // Topic type 5 uses its own counter key, and every other type shares the second key.
        if (getTopicType() == 5) guideKey = "fillScoreGuide";
        else guideKey = "answerScoreGuide";
        // each kind of guide is shown until its stored count reaches 2
        int count = PrefUtils.getInt(guideKey, 0);
        if (count >= 2) return null;

        if (guideView == null) {
            // The lambda captures count as it was read above, so it stores count + 1 (0 becomes
            // 1). A second callback from the same view writes 1 again.
            guideView = new ScoreGuideView(this, getTopicType(), () -> incrementGuideCount(guideKey, count));
            guideView.setBackgroundColor(ToastUtil.getColor(R.color.colorLoadingBg));
        }

        // Marking the kind as shown here makes canShowGuide return false for this type right after
        // initView has built the overlay.
        if (getTopicType() == 5) fillGuideShown = true;
        else answerGuideShown = true;

        return guideView;
    }

    private static void incrementGuideCount(String guideKey, int count) {
        PrefUtils.putInt(guideKey, count + 1);
    }

    public void showGuide(int type) {
        // Expects guideView to be set. canShowGuide returns false when it is null, so callers
        // check that first.
        guideView.setVisibility(View.VISIBLE);
        guideView.update(type);
        if (type == 5) fillGuideShown = true;
        else answerGuideShown = true;
    }

    /**
     * For type 5 the result is !fillGuideShown, and for any other type it is !answerGuideShown.
     */
    public boolean canShowGuide(int type) {
        if (guideView == null) return false;
        if (type == 5 && fillGuideShown) return false;
        return type == 5 || !answerGuideShown;
    }
}
