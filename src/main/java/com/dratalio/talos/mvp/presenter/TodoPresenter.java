/*
 * Declares nothing beyond what IPresenter already declares.
 */
package com.dratalio.talos.mvp.presenter;

import com.alnevel.library.bridge.core.base.IPresenter;

public interface TodoPresenter extends IPresenter {
}
