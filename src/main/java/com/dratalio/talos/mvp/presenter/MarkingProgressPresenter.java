/*
 * Empty contract for MarkingProgressPresenterImpl; loadProgress and loadTopics are declared only
 * on the class.
 */
package com.dratalio.talos.mvp.presenter;

import com.alnevel.library.bridge.core.base.IPresenter;

public interface MarkingProgressPresenter extends IPresenter {
}
