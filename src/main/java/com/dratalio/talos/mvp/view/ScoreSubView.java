package com.dratalio.talos.mvp.view;

/**
 * Scoring view contract with no extra methods beyond ScoreView.
 */
public interface ScoreSubView extends ScoreView {
}
