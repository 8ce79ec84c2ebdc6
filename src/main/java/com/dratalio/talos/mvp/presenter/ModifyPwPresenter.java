/*
 * Empty contract for ModifyPwPresenterImpl; the password methods are declared only on the class.
 */
package com.dratalio.talos.mvp.presenter;

import com.alnevel.library.bridge.core.base.IPresenter;

public interface ModifyPwPresenter extends IPresenter {
}
