/*
 * Collects a new password and its confirmation for the user whose userName and checkCode were
 * passed to launch, checks them locally and hands them to SettingPwPresenterImpl. launch stores
 * both values as extras; initView reads them and attaches live length hints to both fields. A tap
 * on the OK button runs validateInputs, and only a passing check reaches submit(true), which locks
 * the inputs and calls submitRegister. The presenter answers through showEmptyMessage, which shows
 * the success text and closes the screen, or through onSettingError.
 */
package com.dratalio.talos.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.dratalio.talos.R;
import com.dratalio.talos.mvp.presenter.impl.SettingPwPresenterImpl;
import com.dratalio.talos.mvp.view.StringEmptyView;
import com.alnevel.library.bridge.core.BaseActivity;
import com.alnevel.library.bridge.view.ToastUtil;

public class SettingPasswordActivity extends BaseActivity implements StringEmptyView {
    private String userName;

    @BindView(R.id.setting_et_pw)
    AppCompatEditText mSettingPw;
    @BindView(R.id.setting_et_again_pw)
    AppCompatEditText mSettingAgainPw;
    @BindView(R.id.setting_tv_tips)
    AppCompatTextView mPwTips;
    @BindView(R.id.setting_tv_again_tips)
    AppCompatTextView mPwAgainTips;
    @BindView(R.id.btn_setting_pw_ok)
    AppCompatButton mSubMitOk;

    private String checkCode;

    @BindString(R.string.login_password_empty)
    String loginPasswordEmpty;
    @BindString(R.string.setting_pw_length_tips)
    String settingPwLengthTips;
    @BindString(R.string.setting_pw_inconsistent)
    String settingPwInconsistent;
    @BindString(R.string.setting_pw_success)
    String settingPwSuccess;
    @BindString(R.string.str_empty)
    String strEmpty;

    /**
     * Both values travel as extras; initView reads them back, defaulting to an empty string when
     * absent.
     */
    public static void launch(String userName, String checkCode) {
        Bundle bundle = new Bundle();
        bundle.putString("userName", userName);
        bundle.putString("checkCode", checkCode);
        ToastUtil.startActivity(SettingPasswordActivity.class, bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // With no bundle the method returns early: userName and checkCode stay null and neither
        // field gets a length watcher.
        if (mBundle == null) {
            return;
        }
        userName = mBundle.getString("userName", "");
        checkCode = mBundle.getString("checkCode", "");
        addLengthWatcher(mSettingPw, 5);
        addLengthWatcher(mSettingAgainPw, 6);
    }

    @Override
    protected SettingPwPresenterImpl createPresenter() {
        return new SettingPwPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_pw;
    }

    @Override
    protected void setupToolbar() {
        mToolbar.setCenterTvText(R.string.setting_pw);
    }

    @Override
    protected boolean shouldShowToolbar() {
        return true;
    }

    @OnClick(R.id.btn_setting_pw_ok)
    public void onViewClicked() {
        // Both values are trimmed, so surrounding spaces neither count toward the six-character
        // minimum nor cause a mismatch; for example " abcdef " is checked as "abcdef".
        String mNewPasswordString = mSettingPw.getText().toString().trim();
        String mSettingAgain = mSettingAgainPw.getText().toString().trim();
        validateInputs(mNewPasswordString, mSettingAgain);
    }

    @Override
    public void showEmptyMessage() {
        // Shows the settingPwSuccess text, then finishes the activity, which returns to the screen
        // below it.
        ToastUtil.showToast(settingPwSuccess);
        finish();
    }

    /**
     * Re-enables the inputs after any failed submit, so the user can try again.
     */
    @Override
    public void onSettingError(Throwable e) {
        mSettingPw.setEnabled(true);
        mSettingAgainPw.setEnabled(true);
        mSubMitOk.setEnabled(true);
    }

    /**
     * Only true has an effect. It disables both fields and the button so no second request can
     * start while one is pending, hides the keyboard, and passes the trimmed texts to the
     * presenter. mPresenter is cast because the base class types it more generally.
     */
    public void submit(boolean enable) {
        if (enable) {
            mSettingPw.setEnabled(false);
            mSettingAgainPw.setEnabled(false);
            mSubMitOk.setEnabled(false);
            ToastUtil.hideSoftInput(mSettingAgainPw);
            ((SettingPwPresenterImpl) mPresenter).submitRegister(userName, checkCode, mSettingPw.getText().toString().trim(), mSettingAgainPw.getText().toString().trim());
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty password, password under 6
     * characters, empty confirmation, then mismatch.
     */
    public void validateInputs(String psw, String ppsw) {
        if (TextUtils.isEmpty(psw)) {
            mPwTips.setText(loginPasswordEmpty);
            submit(false);
            return;
        }

        // For example, "abcde" (five characters) stops here with the length tip, while "abcdef"
        // goes on to the confirmation checks.
        if (psw.length() < 6) {
            mPwTips.setText(settingPwLengthTips);
            submit(false);
            return;
        }

        if (TextUtils.isEmpty(ppsw)) {
            mPwAgainTips.setText(loginPasswordEmpty);
            submit(false);
            return;
        }

        if (!psw.equals(ppsw)) {
            mPwAgainTips.setText(settingPwInconsistent);
            submit(false);
            return;
        }

        // Reached only when the password has at least six characters, the confirmation is
        // non-empty and the two strings are equal.
        submit(true);
    }

    // length selects the tip view: 5 for the password field, 6 for the confirmation field
    public void addLengthWatcher(AppCompatEditText editText, final int length) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After each edit, the matching tip shows the length hint while the text is under
                // six characters and strEmpty otherwise; typing the sixth character clears it. Any
                // other length value adds a watcher that changes nothing.
                switch (length) {
                    case 5:
                        // s.length() counts the raw, untrimmed text, so a padded entry can clear
                        // this hint yet still fail the length check in validateInputs.
                        mPwTips.setText(s.length() < 6 ? settingPwLengthTips : strEmpty);
                        break;
                    case 6:
                        mPwAgainTips.setText(s.length() < 6 ? settingPwLengthTips : strEmpty);
                        break;
                }
            }
        });
    }
}
