/*
 * Runs a two-step password change on one screen. In step 1 the OK button sends the trimmed text of
 * the first field to the presenter's checkOldPassword. The outcome comes back through showMessage,
 * which stores the returned key. On success it also clears that same field for reuse as the
 * new-password field, shows the repeat field, hides the forget link and moves step to 2. In step 2
 * OK runs validateAndSubmit, whose local checks must all pass before setSubmitting sends the key
 * and both entries to modifyPassword; onPasswordModified then closes the screen. A keyboard
 * observer and a focus listener scroll the page so the lower fields stay in view.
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
import com.dratalio.talos.mvp.presenter.impl.ModifyPwPresenterImpl;
import com.dratalio.talos.mvp.view.StringStatusView;
import com.alnevel.library.bridge.core.BaseActivity;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.bridge.view.VisibilityUtils;
import com.alnevel.library.widget.keyboard.KeyboardHeightObserver;

public class ModifyPasswordActivity extends BaseActivity implements View.OnFocusChangeListener, StringStatusView, KeyboardHeightObserver.KeyboardHost {
    @BindString(R.string.login_password_empty)
    String changePasswordEmpty;
    @BindString(R.string.setting_pw_length_tips)
    String pwLengthTips;
    @BindString(R.string.change_pw_verification_hint)
    String pwVerificationHint;
    @BindString(R.string.change_pw_new_hint_tips)
    String pwNewTips;
    @BindString(R.string.change_pw_new_again_tips)
    String pwNewAgainTips;
    @BindString(R.string.setting_pw_inconsistent)
    String changePwInconsistent;
    @BindString(R.string.change_pw_success)
    String changePwSuccess;
    @BindString(R.string.change_pw_verify_btn)
    String btnVerifyStr;
    @BindString(R.string.ok)
    String okStr;
    @BindString(R.string.str_empty)
    String strEmpty;

    @BindView(R.id.tv_pw_verification)
    AppCompatTextView mVerification;
    @BindView(R.id.tv_pw_new)
    AppCompatTextView mSettingNewPw;
    @BindView(R.id.et_pw_verification)
    AppCompatEditText mEtVerification;
    @BindView(R.id.et_pw_repeat)
    AppCompatEditText mEtRepeat;
    @BindView(R.id.change_pw_new_tips)
    AppCompatTextView mPwTips;
    @BindView(R.id.change_pw_verification_result)
    AppCompatTextView mPwAgainTips;
    @BindView(R.id.change_tv_retrieve_pw)
    AppCompatTextView mForgetPw;
    @BindView(R.id.btn_pw_ok)
    AppCompatButton mOk;
    @BindView(R.id.pw_root_view)
    NestedScrollView mRootView;

    /**
     * Key handed over by showMessage, overwritten on every call whether or not the check passed;
     * setSubmitting sends it as the first argument of modifyPassword.
     */
    private String verifyCode;

    /**
     * Kept in a field so onDestroy can remove the same instance that initView registered.
     */
    private KeyboardHeightObserver layoutListener;

    /**
     * Starts at 1 and becomes 2 once the old password passed, and no code here sets it back.
     * onViewClicked picks its action from this value.
     */
    private int step = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pw;
    }

    @Override
    protected boolean shouldShowToolbar() {
        return true;
    }

    @Override
    protected IPresenter createPresenter() {
        return createModifyPwPresenter();
    }

    @Override
    protected void initView(Bundle bundle) {
        // Only the repeat field gets the focus listener, so focusing it scrolls the page down to
        // it.
        mEtRepeat.setOnFocusChangeListener(this);
        layoutListener = new KeyboardHeightObserver(this);
        // Every layout pass of the root view reaches the observer, which reports keyboard changes
        // to setKeyboardShown; it stays registered until onDestroy.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // The second argument picks the label the watcher writes to: 5 writes mPwTips for the
        // first field, 6 writes mPwAgainTips for the repeat field.
        this.addLengthWatcher(mEtVerification, 5);
        this.addLengthWatcher(mEtRepeat, 6);
    }

    protected ModifyPwPresenterImpl createModifyPwPresenter() {
        return new ModifyPwPresenterImpl(this);
    }

    @Override
    protected void setupToolbar() {
        mToolbar.setCenterTvText(R.string.change_password_title);
    }

    //点击事件
    @OnClick({R.id.change_tv_retrieve_pw, R.id.btn_pw_ok})
    public void onViewClicked(View view) {
        // The forget link is checked first and returns, so only the OK button reaches the step
        // dispatch below.
        if (R.id.change_tv_retrieve_pw == view.getId()) {
            ToastUtil.startActivity(RetrievePasswordActivity.class);
            return;
        }

        // Step 1 checks the old password. Step 2 validates the new one, and any other value does
        // nothing.
        switch (step) {
            case 1:
                ((ModifyPwPresenterImpl) mPresenter).checkOldPassword(mEtVerification.getText().toString().trim());
                break;
            case 2:
                // In step 2 the first field holds the new password, because showMessage cleared
                // the old one from it before switching steps.
                validateAndSubmit(mEtVerification.getText().toString().trim(), mEtRepeat.getText().toString().trim());
                break;
        }

    }

    //请求数据结果
    @Override
    public void showMessage(String key, boolean state) {
        verifyCode = key;
        // operate is false, so the step labels swap: a true state enables the new-password label
        // and disables the verification label.
        setEnabledState(state, false);
        mOk.setText(state ? okStr : btnVerifyStr);
        if (state) {
            // The field is cleared before its hint changes, so the new-password hint shows in an
            // empty field instead of under the old password.
            mEtVerification.getText().clear();
            VisibilityUtils.show(mEtRepeat);
            VisibilityUtils.hide(mForgetPw);
            // step only moves forward here, so a later failed result does not return the screen to
            // the old-password check.
            step = 2;
        }
        mEtVerification.setHint(state ? pwNewTips : pwVerificationHint);
    }

    @Override
    public void setEnabledState(boolean state, boolean operate) {
        // With operate set to true the two step labels keep their state. A true state also unlocks
        // the two fields that setSubmitting locked, so a failed submit can be corrected.
        mOk.setEnabled(state);
        if (state) {
            mEtVerification.setEnabled(true);
            mEtRepeat.setEnabled(true);
        }

        if (operate)
            return;

        mVerification.setEnabled(!state);
        mSettingNewPw.setEnabled(state);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onPasswordModified() {
        // Called once the change succeeded: shows the success toast and closes the screen.
        ToastUtil.toast(changePwSuccess);
        finish();
    }

    /**
     * 键盘弹出或收起回调
     *
     * @param shown 是否弹出
     */
    @Override
    public void setKeyboardShown(boolean shown) {
        // Scrolls to the same y offset of 800 whether the keyboard was shown or hidden.
        mRootView.smoothScrollTo(0, 800);
    }


    @Override
    protected void onDestroy() {
        // Removing the listener before the base teardown stops layout callbacks from reaching this
        // observer after the screen is gone.
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDestroy();
    }

    /**
     * EditText获得焦点时滚动页面
     *
     * @param view       focus view
     * @param hasFocused 是否有焦点
     */
    @Override
    public void onFocusChange(final View view, boolean hasFocused) {
        // Losing focus leaves the scroll position unchanged.
        if (hasFocused)
            mRootView.smoothScrollTo(0, 800);
    }

    /**
     * 设置提交中状态
     *
     * @param isSubmitting true 提交中,false 未提交
     */
    public void setSubmitting(boolean isSubmitting) {
        // Only true does anything here: it locks both fields and the button, hides the keyboard,
        // and sends the key, the new password and the repeat. False changes nothing; the
        // presenter's setEnabledState(true, ...) unlocks them when the request ends.
        if (isSubmitting) {
            mEtVerification.setEnabled(false);
            mEtRepeat.setEnabled(false);
            mOk.setEnabled(false);
            ToastUtil.hideSoftInput(mEtRepeat);
            ((ModifyPwPresenterImpl) mPresenter).modifyPassword(verifyCode, mEtVerification.getText().toString().trim(), mEtRepeat.getText().toString().trim());
        }

    }

    /**
     * 校验密码是否合法
     *
     * @param password 密码原文
     * @param repeat   重复密码原文
     */
    public void validateAndSubmit(String password, String repeat) {
        // Checks run in a fixed order and stop at the first failure: empty password, short
        // password, empty repeat, then mismatch. Only the first two write mPwTips, and the last
        // two write mPwAgainTips.
        if (TextUtils.isEmpty(password)) {
            mPwTips.setText(changePasswordEmpty);
            setSubmitting(false);
            return;
        }

        // The password is trimmed by the caller, so six visible characters are needed. For example
        // "abc12" has length 5, shows pwLengthTips and returns.
        if (password.length() < 6) {
            mPwTips.setText(pwLengthTips);
            setSubmitting(false);
            return;
        }

        if (TextUtils.isEmpty(repeat)) {
            mPwAgainTips.setText(changePasswordEmpty);
            setSubmitting(false);
            return;
        }

        // Example: "secret1" against "secret2" passes the three earlier checks and fails here,
        // showing changePwInconsistent.
        if (!password.equals(repeat)) {
            mPwAgainTips.setText(changePwInconsistent);
            setSubmitting(false);
            return;
        }

        // Reached only when all four checks passed.
        setSubmitting(true);
    }

    /**
     * 注册TextWatcher
     *
     * @param editText Editable
     * @param type     5，6分别代表第一个第二个密码框
     */
    public void addLengthWatcher(AppCompatEditText editText, final int type) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Each edit recomputes the tip from the full current text, so the label always
                // reflects the latest length.
                String info = "";
                switch (type) {
                    case 5:
                    case 6:
                        // Counts the untrimmed text. Five letters plus a trailing space clear the
                        // tip here, but validateAndSubmit trims first and still rejects them as
                        // too short.
                        if (editable.length() < 6) {
                            info = pwLengthTips;
                        } else {
                            // With six or more characters the label is set to strEmpty, replacing
                            // the length tip.
                            info = strEmpty;
                        }

                        // Cases 5 and 6 share this branch, and any other type leaves both labels
                        // unchanged.
                        if (type == 5) {
                            mPwTips.setText(info);
                        } else {
                            mPwAgainTips.setText(info);
                        }

                        break;
                }
            }
        });
    }
}
