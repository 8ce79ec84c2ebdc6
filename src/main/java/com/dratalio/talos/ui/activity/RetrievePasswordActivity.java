/*
 * Resets a forgotten password in two steps through the presenter. The code button checks the phone
 * format, starts a countdown and asks for a code; the next button sends phone and code for
 * checking, and the presenter answers with showConfirm, whose dialog collects the new password.
 * hideConfirm then closes the dialog, shows a toast and leaves the screen.
 */
package com.dratalio.talos.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.dratalio.talos.R;
import com.dratalio.talos.mvp.presenter.impl.RetrievePwPresenterImpl;
import com.dratalio.talos.mvp.view.StringDialogView;
import com.alnevel.library.bridge.core.BaseActivity;
import com.alnevel.library.bridge.view.PhoneUtil;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.widget.custom.CustomTimingTextView;

/**
 * Forgotten password: a code is sent to the phone and checked, then a dialog takes the new
 * password and its confirmation and sets them with the check code the server gave.
 */
public class RetrievePasswordActivity extends BaseActivity implements StringDialogView {

    private AppCompatEditText mUser;
    private AppCompatEditText mCode;
    private CustomTimingTextView mCodeBtn;
    private AppCompatTextView mTips;

    /**
     * Created by showConfirm and dismissed by hideConfirm, so hideConfirm expects showConfirm to
     * have run first.
     */
    private AlertDialog confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_pw;
    }

    @Override
    protected RetrievePwPresenterImpl createPresenter() {
        return new RetrievePwPresenterImpl(this);
    }

    @Override
    protected void setupToolbar() {
        mToolbar.setCenterTvText(R.string.retrieve_pw_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mUser = findViewById(R.id.retrieve_et_user);
        mCode = findViewById(R.id.retrieve_et_code);
        mCodeBtn = findViewById(R.id.retrieve_btn_code);
        mTips = findViewById(R.id.retrieve_tips);
        mCodeBtn.setOnClickListener(v -> {
            String phone = mUser.getText().toString().trim();
            if (PhoneUtil.isPhoneNumber(phone)) {
                // A valid number clears any earlier message; the countdown starts before the
                // request goes out.
                mTips.setText(R.string.str_empty);
                mCodeBtn.startTiming();
                ((RetrievePwPresenterImpl) mPresenter).sendResetCode(phone);
            } else {
                mTips.setText(R.string.phone_num_error);
            }
        });
        findViewById(R.id.retrieve_btn_next).setOnClickListener(v -> {
            String phone = mUser.getText().toString().trim();
            String code = mCode.getText().toString().trim();
            // Unlike the code button, this step only checks that both fields are non-empty, not
            // the phone format.
            if (TextUtils.isEmpty(phone)) {
                mTips.setText(R.string.login_user_empty);
            } else if (TextUtils.isEmpty(code)) {
                mTips.setText(R.string.verify_code_empty);
            } else {
                mTips.setText(R.string.str_empty);
                ((RetrievePwPresenterImpl) mPresenter).checkResetCode(phone, code);
            }
        });
    }

    /**
     * Opens the new-password dialog for the account; message is the check code the server gave.
     */
    @Override
    public void showConfirm(final String title, final String message, boolean flag) {
        // Inflated with no parent because the dialog hosts the view.
        View view = getLayoutInflater().inflate(R.layout.dialog_retrieve_pw, null);
        final AppCompatEditText password = view.findViewById(R.id.retrieve_et_pw);
        final AppCompatEditText again = view.findViewById(R.id.retrieve_et_again_pw);
        final AppCompatTextView tips = view.findViewById(R.id.retrieve_pw_tips);
        view.findViewById(R.id.retrieve_btn_ok).setOnClickListener(v -> {
            String pw = password.getText().toString().trim();
            String pwAgain = again.getText().toString().trim();
            // Empty fields are reported before a mismatch; a click with errors keeps the dialog
            // open and only changes its tip line.
            if (TextUtils.isEmpty(pw) || TextUtils.isEmpty(pwAgain)) {
                tips.setText(R.string.login_password_empty);
            } else if (!pw.equals(pwAgain)) {
                tips.setText(R.string.setting_pw_inconsistent);
            } else {
                ((RetrievePwPresenterImpl) mPresenter).setNewPassword(title, message, pw, pwAgain);
            }
        });
        // flag decides whether Back or a tap outside can close the dialog; the reference is stored
        // so hideConfirm can dismiss it.
        confirmDialog = new AlertDialog.Builder(this).setTitle(title).setView(view).setCancelable(flag).show();
    }

    @Override
    public void hideConfirm() {
        // Called once the new password is set; finishing after the toast returns the user to the
        // previous screen.
        confirmDialog.dismiss();
        ToastUtil.toast(R.string.retrieve_pw_success);
        finish();
    }
}
