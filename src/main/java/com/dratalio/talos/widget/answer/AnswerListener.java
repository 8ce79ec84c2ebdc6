package com.dratalio.talos.widget.answer;

import com.dratalio.talos.entity.QuestionEntity;

/**
 * Callbacks fired when a score chip is added or removed, or its score is raised or lowered.
 */
public interface AnswerListener {
    void onScoreViewsChanged(QuestionEntity questionEntity);

    void onScoreRaised(QuestionEntity questionEntity);

    void onScoreLowered(QuestionEntity questionEntity);

}
