/*
 * Shows the splash layout full screen. After 300 ms it opens MainActivity when both the TOKEN and
 * USER preferences are non-empty, and LoginActivity otherwise, then finishes so that back does not
 * return to it. No presenter is created.
 */
package com.dratalio.talos.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.dratalio.talos.R;
import com.alnevel.library.bridge.core.BaseActivity;
import com.alnevel.library.bridge.core.MVPresenterImpl;
import com.alnevel.library.bridge.view.PrefUtils;
import com.alnevel.library.bridge.view.ToastUtil;

public class SplashActivity extends BaseActivity {
    @Override
    protected MVPresenterImpl createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ToastUtil.setFullScreen(this);
        new Handler().postDelayed(this::navigateNext, 300);
    }

    private void navigateNext() {
        // Both values must be present: a stored token without a user still leads to login.
        boolean isToken = !TextUtils.isEmpty(PrefUtils.getString("TOKEN")) && !TextUtils.isEmpty(PrefUtils.getString("USER"));
        Class<?> to = isToken ? MainActivity.class : LoginActivity.class;
        ToastUtil.startActivity(to);
        finish();
    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }
}
