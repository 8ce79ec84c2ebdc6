/*
 * Marker contract extending IPresenter without declaring any members of its own.
 */
package com.dratalio.talos.mvp.presenter;

import com.alnevel.library.bridge.core.base.IPresenter;

public interface ProblemProgressPresenter extends IPresenter {
}
