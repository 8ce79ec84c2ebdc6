/*
 * Marker interface over IPresenter; it declares no members.
 */
package com.dratalio.talos.mvp.presenter;

import com.alnevel.library.bridge.core.base.IPresenter;

public interface VerifyUserNamePresenter extends IPresenter {
}
