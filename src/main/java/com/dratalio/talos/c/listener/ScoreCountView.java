package com.dratalio.talos.c.listener;

import com.alnevel.library.bridge.core.base.BaseListener;

public interface ScoreCountView extends BaseListener {
    /**
     * Resets the current score to zero in ScoreActionRouter.
     */
    void resetScore();
}
