/*
 * Sends a verification code to a phone number, then checks the number together with the entered
 * code. Both requests go through the shared RequestManager under fixed tags, and detachView
 * unsubscribes both tags. Only the check result reaches the view, as a pair of the phone number
 * and the returned string; errors from the check are also forwarded to the view.
 */
package com.dratalio.talos.mvp.presenter.impl;

import com.dratalio.talos.mvp.presenter.VerifyUserNamePresenter;
import com.dratalio.talos.mvp.view.StringPairView;
import com.alnevel.library.bridge.core.MVPresenterImpl;
import com.alnevel.library.bridge.core.callback.SimpleCallback;
import com.alnevel.library.net.ApiService;
import com.alnevel.library.net.RequestManager;
import com.alnevel.library.net.body.user.CheckBody;
import com.alnevel.library.net.body.user.SendCodeBody;

/**
 * 发送验证码并校验用户的业务类。
 */
public class VerifyUserNamePresenterImpl extends MVPresenterImpl<StringPairView> implements VerifyUserNamePresenter {
    public VerifyUserNamePresenterImpl(StringPairView view) {
        super(view);
    }

    public void sendVerifyCode(String phoneNumber) {
        ApiService apiService = RequestManager.getInstance().getApiService();

        SendCodeBody codeBody = new SendCodeBody(phoneNumber);

        // The send response is cast to String and handed to an empty onResult, so a successful
        // send changes nothing in the view.
        RequestManager.getInstance().subscribeEntity(TAG_REQUEST_SEND_CODE,
                apiService.sendCode(codeBody),
                new SimpleCallback(getView(), false) {
                    @Override
                    protected void onResponse(Object result) {
                        onResult((String) result);
                    }

                    protected void onResult(String s) {

                    }
                });
    }

    /**
     * These tags also serve as the keys detachView passes to unsubscribe, so they must match the
     * ones used in subscribeEntity.
     */
    private static final String TAG_REQUEST_SEND_CODE = "user/send-code";

    private static final String TAG_REQUEST_CHECK_NUMBER = "user/check";

    /**
     * phoneNumber is final because the anonymous callback's onResult reads it to build the pair
     * shown in the view.
     */
    public void checkUserName(final String phoneNumber, String code) {
        ApiService apiService = RequestManager.getInstance().getApiService();

        CheckBody body = new CheckBody(phoneNumber,code);

        RequestManager.getInstance().subscribeEntity(TAG_REQUEST_CHECK_NUMBER,
                apiService.checkUser(body),
                new SimpleCallback(getView()) {
                    @Override
                    protected void onResponse(Object result) {
                        onResult((String) result);
                    }

                    protected void onResult(String s) {
                        // A null result is dropped, so the view receives neither a pair nor an
                        // error.
                        if (null == s) {
                            return;
                        }

                        VerifyUserNamePresenterImpl.this.getView().showPairResult(phoneNumber, s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Runs after the base callback's error handling and hands the view the raw
                        // Throwable.
                        getView().onVerifyError(e);
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        RequestManager.getInstance().unsubscribe(TAG_REQUEST_SEND_CODE, TAG_REQUEST_CHECK_NUMBER);
    }
}
