/*
 * Single-method callback that receives an int score and a ScoreActivity.
 */
package com.dratalio.talos.keyboard.host;

import com.dratalio.talos.ui.activity.ScoreActivity;

public interface ScoreItemListener {

    void onScoreItemAction(int score, ScoreActivity scoreActivity) ;

}
