/*
 * Empty presenter contract for CompletePresenterImpl; it declares no members beyond IPresenter's.
 */
package com.dratalio.talos.mvp.presenter;

import com.alnevel.library.bridge.core.base.IPresenter;

public interface CompletePresenter extends IPresenter {
}
