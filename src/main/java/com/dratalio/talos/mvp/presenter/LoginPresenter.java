/*
 * Empty contract for LoginPresenterImpl; its login method lives only on the class.
 */
package com.dratalio.talos.mvp.presenter;

import com.alnevel.library.bridge.core.base.IPresenter;

public interface LoginPresenter extends IPresenter {

}
