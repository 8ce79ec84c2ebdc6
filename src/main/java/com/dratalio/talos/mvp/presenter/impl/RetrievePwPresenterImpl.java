/*
 * Runs the three server steps of a forgotten-password flow: send a code to an account, check that
 * code, then set a new password using the account, the checked code and the password entered
 * twice. Each step is its own request under a fixed route tag. The check step opens a confirm
 * dialog on the view and the final step closes it, so the dialog stays open between a successful
 * checkResetCode and a successful setNewPassword.
 */
package com.dratalio.talos.mvp.presenter.impl;

import com.dratalio.talos.mvp.presenter.RetrievePwPresenter;
import com.dratalio.talos.mvp.view.StringDialogView;
import com.alnevel.library.bridge.core.MVPresenterImpl;
import com.alnevel.library.bridge.core.observer.ResponseObserver;
import com.alnevel.library.net.RequestManager;
import com.alnevel.library.net.body.user.CheckBody;
import com.alnevel.library.net.body.user.RegisterBody;
import com.alnevel.library.net.body.user.SendCodeBody;

public class RetrievePwPresenterImpl extends MVPresenterImpl<StringDialogView> implements RetrievePwPresenter {

    public RetrievePwPresenterImpl(StringDialogView view) {
        super(view);
    }

    public void sendResetCode(String account) {
        // The send-code observer is the only one here built with false as its second argument.
        RequestManager.getInstance().subscribeEntity("user/forget-pwd/send-code",
                RequestManager.getInstance().getApiService().sendForgetPasswordCode(new SendCodeBody(account))
                , new ResponseObserver<String>(getView(), false) {
                    @Override
                    protected void handleResult(String s) {
                    }
                });
    }

    public void checkResetCode(final String account, String code) {
        RequestManager.getInstance().subscribeEntity("user/forget-pwd/code-check",
                RequestManager.getInstance().getApiService().checkForgetPasswordCode(new CheckBody(account, code))
                , new ResponseObserver<String>(getView()) {
                    @Override
                    protected void handleResult(String registerEntityHttpResponse) {
                        // A null reply leaves the view unchanged; otherwise the account and the
                        // reply string go to showConfirm with true.
                        if (registerEntityHttpResponse == null) return;
                        getView().showConfirm(account, registerEntityHttpResponse, true);
                    }
                });
    }

    public void setNewPassword(String account, String checkCode, String password, String confirm) {
        RequestManager.getInstance().subscribeEntity("user/forget-pwd/set-new-pwd",
                RequestManager.getInstance().getApiService().setNewPassword(new RegisterBody(account, checkCode, password, confirm))
                , new ResponseObserver<String>(getView()) {
                    @Override
                    protected void handleResult(String registerEntityHttpResponse) {
                        // Any reply that reaches handleResult closes the confirm dialog; the reply
                        // value itself is not checked.
                        getView().hideConfirm();
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels the three tags this presenter uses.
        RequestManager.getInstance().unsubscribe("user/forget-pwd/send-code", "user/forget-pwd/code-check", "user/forget-pwd/set-new-pwd");
    }
}
