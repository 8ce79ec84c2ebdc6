/*
 * Signs a user in by posting the name and password, storing the returned token, then fetching the
 * user's profile and storing it encrypted. The two requests run as one chain on an IO thread, so
 * the view sees a single loading cycle and one success or error. On success the view gets
 * showSuccess; on failure preferences are cleared and the error is shown. detachView cancels the
 * chain's "user/login" tag.
 */
package com.dratalio.talos.mvp.presenter.impl;

import com.dratalio.talos.mvp.presenter.LoginPresenter;
import com.dratalio.talos.mvp.view.StringResultView;
import com.alnevel.library.bridge.core.MVPresenterImpl;
import com.alnevel.library.bridge.core.observer.EntityObserver;
import com.alnevel.library.bridge.view.CryptoUtils;
import com.alnevel.library.bridge.view.JsonUtils;
import com.alnevel.library.bridge.view.PrefUtils;
import com.alnevel.library.net.BaseEntityChecker;
import com.alnevel.library.net.body.user.LoginBody;
import com.alnevel.library.net.RequestManager;
import com.alnevel.library.net.entity.BaseEntity;
import com.alnevel.library.net.entity.user.UserEntity;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenterImpl extends MVPresenterImpl<StringResultView> implements LoginPresenter {

    public LoginPresenterImpl(StringResultView view) {
        super(view);
    }

    public void login(String userName, String readyPassword) {
        Observable<BaseEntity<String>> loginObservable = RequestManager.getInstance().getApiService()
                .login(new LoginBody(userName, readyPassword)).map(new BaseEntityChecker<>());

        // Building this observable does not send the request; it is only subscribed when the
        // flatMap below returns it, after the token has been stored.
        Observable<BaseEntity<UserEntity>> userInfoObservable = RequestManager.getInstance().getApiService()
                .getUserInfo().map(new BaseEntityChecker<>());

        // store the token from the login response, then load the user info
        RequestManager.getInstance().subscribe("user/login",
                loginObservable.subscribeOn(Schedulers.io())
                        .flatMap(loginEntity -> {
                            // For a token value of abc, the stored string is Bearer abc.
                            PrefUtils.put("TOKEN", String.format("Bearer %s", loginEntity.getData()));
                            return userInfoObservable;
                        }), new EntityObserver<BaseEntity<UserEntity>>() {

                    @Override
                    public void onStart() {
                        if (null == getView()) {
                            return;
                        }
                        getView().showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // When the view is already gone, the callback returns before clearing
                        // preferences, so the stored values stay in place.
                        if (null == getView()) {
                            return;
                        }
                        PrefUtils.clear();
                        getView().hideLoading();
                        getView().showError(e);
                    }

                    @Override
                    public void onComplete() {
                        if (null == getView()) {
                            return;
                        }
                        getView().hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseEntity<UserEntity> data) {
                        // A missing view, entity or user object ends here without storing USER or
                        // calling showSuccess.
                        if (null == getView() || null == data || null == data.getData()) {
                            return;
                        }
                        // The user object is turned into JSON and passed through CryptoUtils.crypt
                        // with the package name string and the value 1 before being saved.
                        PrefUtils.put("USER", CryptoUtils.crypt(JsonUtils.toJson(data.getData()), "com.dratalio.talos", 1));
                        getView().showSuccess();
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        RequestManager.getInstance().unsubscribe("user/login");
    }
}
