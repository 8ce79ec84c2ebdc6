/*
 * Sends a registration request built from the account, check code and password entered twice, then
 * tells the view the outcome. detachView cancels the request by its route tag.
 */
package com.dratalio.talos.mvp.presenter.impl;

import com.dratalio.talos.mvp.presenter.SettingPwPresenter;
import com.dratalio.talos.mvp.view.StringEmptyView;
import com.alnevel.library.bridge.core.MVPresenterImpl;
import com.alnevel.library.bridge.core.observer.ResponseObserver;
import com.alnevel.library.net.RequestManager;
import com.alnevel.library.net.body.user.RegisterBody;

public class SettingPwPresenterImpl extends MVPresenterImpl<StringEmptyView> implements SettingPwPresenter {

    public SettingPwPresenterImpl(StringEmptyView view) {
        super(view);
    }

    public void submitRegister(String account, String checkCode, String password, String confirm) {
        RequestManager.getInstance().subscribeEntity("user/register",
                RequestManager.getInstance().getApiService().register(new RegisterBody(account, checkCode, password, confirm))
                , new ResponseObserver<String>(getView()) {
                    @Override
                    protected void handleResult(String registerEntityHttpResponse) {
                        // A null reply is ignored; any other reply triggers showEmptyMessage.
                        if (registerEntityHttpResponse == null) return;
                        getView().showEmptyMessage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The default error handling runs first, then the view receives the same
                        // Throwable through onSettingError.
                        super.onError(e);
                        getView().onSettingError(e);
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // The tag matches the one used in submitRegister, so a pending registration is cancelled
        // by it when the view detaches.
        RequestManager.getInstance().unsubscribe("user/register");
    }
}
