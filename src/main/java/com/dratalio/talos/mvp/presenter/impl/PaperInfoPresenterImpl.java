/*
 * Loads the paper information for one exam subject and shows it in a PaperInfoView, setting the
 * status layout to empty or success depending on the result. The request is tagged with the
 * class's simple name, which detachView cancels.
 */
package com.dratalio.talos.mvp.presenter.impl;

import com.dratalio.talos.mvp.presenter.PaperInfoPresenter;
import com.dratalio.talos.mvp.view.PaperInfoView;
import com.alnevel.library.bridge.core.MVPresenterImpl;
import com.alnevel.library.bridge.core.observer.SingleStatusObserver;
import com.alnevel.library.net.RequestManager;
import com.alnevel.library.net.entity.marking.PaperInfoEntity;

public class PaperInfoPresenterImpl extends MVPresenterImpl<PaperInfoView> implements PaperInfoPresenter {
    public PaperInfoPresenterImpl(PaperInfoView view) {
        super(view);
    }

    public void loadPaperInfo(String examId, int subjectId) {
        RequestManager.getInstance().subscribeEntity(getClass().getSimpleName(),
                RequestManager.getInstance().getApiService().getPaperInfo(examId, subjectId),
                new SingleStatusObserver<PaperInfoEntity>(getView(), 0) {
                    @Override
                    public void onSuccess(PaperInfoEntity entity) {
                        handlePaperInfo(entity);
                    }

                    public void handlePaperInfo(PaperInfoEntity entity) {
                        // A null entity sets only the empty status. A non-null one is shown before
                        // the success status is set, so showPaperInfo never receives null.
                        if (entity == null) {
                            getView().setStatus("StatusLayout:Empty");
                        } else {
                            getView().showPaperInfo(entity);
                            getView().setStatus("StatusLayout:Success");
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        RequestManager.getInstance().unsubscribe(getClass().getSimpleName());
    }
}
