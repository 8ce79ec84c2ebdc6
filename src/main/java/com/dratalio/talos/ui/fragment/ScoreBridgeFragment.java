package com.dratalio.talos.ui.fragment;

import android.os.Bundle;

import com.dratalio.talos.R;
import com.dratalio.talos.entity.ScoreParameterEntity;
import com.dratalio.talos.ui.activity.ScoreActivity;
import com.alnevel.library.bridge.core.StatusFragment;
import com.alnevel.library.bridge.view.ToastUtil;

/**
 * Hosts the scoring child fragment inside score_bridge_root_view and creates it the first time the
 * fragment is shown, not when it is built.
 */
public class ScoreBridgeFragment extends StatusFragment {

    private BaseScoreFragment scoreFragment;


    public BaseScoreFragment getScoreFragment() {
        return scoreFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isPrimary) {
        super.setUserVisibleHint(isPrimary);
        // Each visibility change runs the same creation check as onActivityCreated(), so the child
        // is added the first time this page becomes primary.
        onActivityCreated(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The child is created only once, while the activity is present; until
        // removeScoreFragment() clears it, later calls return here.
        if (!getUserVisibleHint() || ToastUtil.isNull(activity)
                || ToastUtil.isNotNull(scoreFragment)) {
            return;
        }

        // The cast assumes the host is a ScoreActivity; any other host throws ClassCastException
        // here.
        ScoreActivity scoreActivity = (ScoreActivity) activity;
        ScoreParameterEntity entity = scoreActivity.getScoreParameter();
        if (ToastUtil.isNull(entity)) return;

        // question type 5 is scored with the fill-in view
        if (scoreActivity.getQuestionType() != 5) {
            scoreFragment = AnswerScoreFragment.newInstance(entity);
        }else {
            scoreFragment = FillScoreFragment.newInstance(entity);
        }

        // The child is tagged with its simple class name, and the transaction is committed at the
        // end of this chain.
        getChildFragmentManager().beginTransaction().add(R.id.score_bridge_root_view, scoreFragment, scoreFragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grade_layout_score_bridge;
    }

    /**
     * Clearing the field lets the next onActivityCreated() or setUserVisibleHint() call build a
     * new child from the current parameters.
     */
    public void removeScoreFragment() {
        if (scoreFragment != null) {
            getChildFragmentManager().beginTransaction().remove(scoreFragment).commitAllowingStateLoss();
            scoreFragment = null;
        }
    }

}
