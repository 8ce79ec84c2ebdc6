/*
 * Single-method callback that passes a View together with an int current score.
 */
package com.dratalio.talos.keyboard.host;

import android.view.View;

public interface ScoreFillAmountListener {

    void onScoreFillAmountChange(View view,int currentScore) ;

}
