/*
 * Empty contract implemented by MainPresenterImpl, adding no members to IPresenter.
 */
package com.dratalio.talos.mvp.presenter;

import com.alnevel.library.bridge.core.base.IPresenter;

public interface MainPresenter extends IPresenter {
}
