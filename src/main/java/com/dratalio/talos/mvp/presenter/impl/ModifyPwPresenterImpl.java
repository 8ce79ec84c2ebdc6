/*
 * Changes the user's password in two steps: checkOldPassword asks the server to confirm the
 * current password, and modifyPassword sends the old password with the new one and its
 * confirmation. Both requests call setEnabledState(false, false) on start, (true, false) on
 * success and (true, true) on error, so the view is told each stage of the request. A successful
 * check also passes the old password to showMessage, and a successful change calls
 * onPasswordModified. detachView cancels both tags.
 */
package com.dratalio.talos.mvp.presenter.impl;

import android.text.TextUtils;

import com.dratalio.talos.R;
import com.dratalio.talos.mvp.presenter.ModifyPwPresenter;
import com.dratalio.talos.mvp.view.StringStatusView;
import com.alnevel.library.bridge.core.MVPresenterImpl;
import com.alnevel.library.bridge.core.observer.ResultObserver;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.body.user.CheckBody;
import com.alnevel.library.net.body.user.ModifyPwBody;
import com.alnevel.library.net.RequestManager;

public class ModifyPwPresenterImpl extends MVPresenterImpl<StringStatusView> implements ModifyPwPresenter {
    public ModifyPwPresenterImpl(StringStatusView view) {
        super(view);
    }

    public void checkOldPassword(final String oldPassword) {
        // A null or empty old password shows a toast and sends no request, so none of the view's
        // state callbacks run.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.show(ToastUtil.getString(R.string.change_old_pw_empty));
            return;
        }
        RequestManager.getInstance().subscribeEntity("user/check-pwd",
                RequestManager.getInstance().getApiService().checkPassword(new CheckBody(oldPassword)),
                new ResultObserver<String>(getView()) {
                    @Override
                    protected void onSuccess(String data) {
                        handleResult(data);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().setEnabledState(false, false);
                    }

                    protected void handleResult(String data) {
                        getView().showMessage(oldPassword, true);
                        getView().setEnabledState(true, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().setEnabledState(true, true);
                    }
                });
    }

    /**
     * Unlike checkOldPassword, this method checks no input; the three values go to ModifyPwBody
     * unchanged.
     */
    public void modifyPassword(String oldPassword, String password, String confirmPassword) {
        RequestManager.getInstance().subscribeEntity(getClass().getSimpleName(),
                RequestManager.getInstance().getApiService().modifyPassword(new ModifyPwBody(oldPassword, password, confirmPassword)),
                new ResultObserver<String>(getView()) {
                    @Override
                    protected void onSuccess(String data) {
                        handleResult(data);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().setEnabledState(false, false);
                    }

                    protected void handleResult(String data) {
                        // The view receives (true, false) before it is told of the change.
                        getView().setEnabledState(true, false);
                        getView().onPasswordModified();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().setEnabledState(true, true);
                    }
                });
    }

    @Override
    public void detachView() {
        // The requests are cancelled before super.detachView runs, the reverse of the order the
        // other presenters here use.
        RequestManager.getInstance().unsubscribe(getClass().getSimpleName(), "user/check-pwd");
        super.detachView();
    }
}
