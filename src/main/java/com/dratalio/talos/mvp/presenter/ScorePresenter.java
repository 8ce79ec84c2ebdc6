/*
 * Adds no methods to IPresenter; implementers get only the inherited members.
 */
package com.dratalio.talos.mvp.presenter;

import com.alnevel.library.bridge.core.base.IPresenter;

public interface ScorePresenter extends IPresenter {

}
