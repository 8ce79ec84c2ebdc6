/*
 * Reads a user name and a password, checks both locally and passes them to the login presenter,
 * which reports success through showSuccess; a separate link opens the user-name verification
 * screen.
 */
package com.dratalio.talos.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dratalio.talos.R;
import com.dratalio.talos.mvp.presenter.impl.LoginPresenterImpl;
import com.dratalio.talos.mvp.view.StringResultView;
import com.alnevel.library.bridge.core.BaseActivity;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.bridge.view.ToastUtil;

/**
 * Log-in screen (route /app/login): user name and password; on success the main screen opens.
 */
public class LoginActivity extends BaseActivity implements StringResultView {

    private EditText etUserName;
    private EditText etPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected IPresenter createPresenter() {
        return new LoginPresenterImpl(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        etUserName = findViewById(R.id.et_login_user);
        etPassword = findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        // Activation goes to its own screen without checking any input here.
        findViewById(R.id.tv_login_activate).setOnClickListener(v -> ToastUtil.startActivity(VerifyUserNameActivity.class));
    }

    private void login() {
        // Both inputs are trimmed, so text of only spaces counts as empty; the user name is
        // checked first, so only one message shows at a time.
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(R.string.login_user_empty);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(R.string.login_password_empty);
        } else {
            ((LoginPresenterImpl) mPresenter).login(userName, password);
        }
    }

    /**
     * Called by the presenter after a successful login; finishing removes this screen so Back from
     * the main screen does not come back here.
     */
    @Override
    public void showSuccess() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
