/*
 * Empty contract for PaperInfoPresenterImpl; loadPaperInfo is not declared here.
 */
package com.dratalio.talos.mvp.presenter;

import com.alnevel.library.bridge.core.base.IPresenter;

public interface PaperInfoPresenter extends IPresenter {
}
