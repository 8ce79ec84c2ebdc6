/*
 * Marker interface adding no methods beyond those of BaseListener.
 */
package com.dratalio.talos.c.listener;

import com.alnevel.library.bridge.core.base.BaseListener;

public interface ScoreGradeView extends BaseListener {

}
