/*
 * Lets a user confirm a phone number with a verification code before setting a password. The code
 * button checks the number format, starts a countdown and asks the presenter to send a code. The
 * submit button checks that both fields are filled, locks the inputs and asks the presenter to
 * check the pair. The presenter answers through showPairResult, which opens
 * SettingPasswordActivity and finishes, or through onVerifyError, which shows the message and
 * unlocks the inputs.
 */
package com.dratalio.talos.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.dratalio.talos.R;
import com.dratalio.talos.mvp.view.StringPairView;
import com.dratalio.talos.mvp.presenter.impl.VerifyUserNamePresenterImpl;
import com.alnevel.library.bridge.core.BaseActivity;
import com.alnevel.library.bridge.view.PhoneUtil;
import com.alnevel.library.bridge.view.StatusBarUtil;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.widget.custom.CustomTimingTextView;
import com.alnevel.library.widget.keyboard.KeyboardHeightObserver;

public class VerifyUserNameActivity extends BaseActivity
        implements StringPairView, TextWatcher, KeyboardHeightObserver.KeyboardHost {
    @BindView(R.id.verify_username_root_view)
    NestedScrollView mRootView;

    @BindView(R.id.verify_et_user)
    AppCompatEditText mUser;
    @BindView(R.id.verify_et_verify_code)
    AppCompatEditText mVerifyCode;

    @BindView(R.id.verify_username_tips)
    AppCompatTextView mUsernameTips;

    @BindView(R.id.verify__btn_verify_code)
    CustomTimingTextView mVerifyCodeBtn;

    @BindView(R.id.user_verify_btn_sm)
    AppCompatButton mSubMit;

    @BindString(R.string.login_user_empty)
    String loginUserEmpty;
    @BindString(R.string.phone_num_error)
    String phoneNumError;
    @BindString(R.string.verify_code_empty)
    String verifyCodeEmpty;
    @BindString(R.string.str_empty)
    String strEmpty;


    /**
     * Watches global layouts of the root view to detect the keyboard, and is removed again in
     * onDestroy.
     */
    private KeyboardHeightObserver keyboardListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_username;
    }

    @Override
    protected VerifyUserNamePresenterImpl createPresenter() {
        return new VerifyUserNamePresenterImpl(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, ToastUtil.getColor(R.color.colorLogin));
        keyboardListener = new KeyboardHeightObserver(this);
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        // This activity is the one TextWatcher for both fields, so both get the same tip clearing
        // and length cap.
        mUser.addTextChangedListener(this);
        mVerifyCode.addTextChangedListener(this);
    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    @OnClick({R.id.user_verify_btn_sm, R.id.verify__btn_verify_code, R.id.to_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_login:
                // Returns to the previous screen without any validation.
                finish();

                break;
            case R.id.user_verify_btn_sm:
                validateInput(mUser.getText().toString().trim(), mVerifyCode.getText().toString().trim());

                break;

            case R.id.verify__btn_verify_code:
                // Only a number that PhoneUtil accepts starts the countdown and the request.
                // Otherwise the error tip is shown and nothing is sent.
                if (PhoneUtil.isPhoneNumber(mUser.getText().toString().trim())) {
                    mUsernameTips.setText(strEmpty);
                    mVerifyCodeBtn.startTiming();
                    ((VerifyUserNamePresenterImpl) mPresenter).sendVerifyCode(mUser.getText().toString().trim());
                } else {
                    mUsernameTips.setText(phoneNumError);
                }

                break;
        }
    }

    @Override
    public void showPairResult(String phone, String verifyCode) {
        // The inputs are enabled again before the activity finishes.
        SettingPasswordActivity.launch(phone, verifyCode);
        mUser.setEnabled(true);
        mVerifyCode.setEnabled(true);
        mSubMit.setEnabled(true);
        finish();
    }

    @Override
    public void onVerifyError(Throwable throwable) {
        // A null throwable or one with an empty message leaves the tip as it was; the inputs are
        // enabled again either way.
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            mUsernameTips.setText(throwable.getMessage());
        }
        mUser.setEnabled(true);
        mVerifyCode.setEnabled(true);
        mSubMit.setEnabled(true);
    }

    @Override
    public void setKeyboardShown(boolean opened) {
        // Scrolls to a fixed y of 800 px both when the keyboard opens and when it closes.
        mRootView.smoothScrollTo(0, 800);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the observer no longer calls back into this activity.
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void submitVerify(boolean boo) {
        // Only true disables the phone field and submit button, hides the keyboard and sends the
        // check. False does nothing, which leaves the tip that validateInput set.
        if (boo) {
            mUser.setEnabled(false);
            mSubMit.setEnabled(false);
            ToastUtil.hideKeyboard(mVerifyCode);
            ((VerifyUserNamePresenterImpl) mPresenter).checkUserName(mUser.getText().toString().trim(), mVerifyCode.getText().toString().trim());
        }
    }

    public void validateInput(String phoneNumber, String verifyCode) {
        // An empty phone is reported before an empty code, so when both are empty only the phone
        // tip appears.
        if (TextUtils.isEmpty(phoneNumber)) {
            mUsernameTips.setText(loginUserEmpty);
            submitVerify(false);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            mUsernameTips.setText(verifyCodeEmpty);
            submitVerify(false);
            return;
        }
        submitVerify(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any text in either field clears the current tip.
        if (s.length() > 0) {
            mUsernameTips.setText(strEmpty);
        }

        // The cap applies to both fields, so pasting 13 characters keeps only the first 11.
        if (s.length() > 11) {
            s.delete(11, s.length());
        }
    }
}
