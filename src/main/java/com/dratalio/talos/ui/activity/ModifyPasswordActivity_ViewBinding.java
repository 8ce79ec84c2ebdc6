/*
 * Connects ModifyPasswordActivity to its inflated layout. The constructor looks up each required
 * view by id, checks its type and assigns it into the activity's fields. It gives the forget link
 * and the OK button debounced click listeners that both call onViewClicked, and fills the string
 * fields from the resources of the source view's context. unbind nulls the view fields and
 * detaches both listeners; a second call throws. The constructor must run before any activity
 * method that touches these fields.
 */
package com.dratalio.talos.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so a null value marks the bindings as already
     * released.
     */
    private ModifyPasswordActivity target;

    /**
     * The two clickable views are kept separately so unbind can detach their listeners after the
     * matching activity fields have been nulled.
     */
    private View forgetPwView;
    private View okView;

    public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or one of another type makes the lookup throw, and the quoted text names
        // the field in that message.
        target.mVerification = Utils.findRequiredViewAsType(source, R.id.tv_pw_verification, "field 'mVerification'", AppCompatTextView.class);
        target.mSettingNewPw = Utils.findRequiredViewAsType(source, R.id.tv_pw_new, "field 'mSettingNewPw'", AppCompatTextView.class);
        target.mEtVerification = Utils.findRequiredViewAsType(source, R.id.et_pw_verification, "field 'mEtVerification'", AppCompatEditText.class);
        target.mEtRepeat = Utils.findRequiredViewAsType(source, R.id.et_pw_repeat, "field 'mEtRepeat'", AppCompatEditText.class);
        target.mPwTips = Utils.findRequiredViewAsType(source, R.id.change_pw_new_tips, "field 'mPwTips'", AppCompatTextView.class);
        target.mPwAgainTips = Utils.findRequiredViewAsType(source, R.id.change_pw_verification_result, "field 'mPwAgainTips'", AppCompatTextView.class);
        // A plain lookup followed by castView is used here because the same view needs both the
        // field assignment and a click listener.
        view = Utils.findRequiredView(source, R.id.change_tv_retrieve_pw, "field 'mForgetPw' and method 'onViewClicked'");
        target.mForgetPw = Utils.castView(view, R.id.change_tv_retrieve_pw, "field 'mForgetPw'", AppCompatTextView.class);
        forgetPwView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap on OK does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pw_ok, "field 'mOk' and method 'onViewClicked'");
        target.mOk = Utils.castView(view, R.id.btn_pw_ok, "field 'mOk'", AppCompatButton.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.pw_root_view, "field 'mRootView'", NestedScrollView.class);

        // Strings come from the source view's context, so they follow the same configuration as
        // the inflated layout.
        Context context = source.getContext();
        Resources res = context.getResources();

        target.changePasswordEmpty = res.getString(R.string.login_password_empty);
        target.pwLengthTips = res.getString(R.string.setting_pw_length_tips);
        target.pwVerificationHint = res.getString(R.string.change_pw_verification_hint);
        target.pwNewTips = res.getString(R.string.change_pw_new_hint_tips);
        target.pwNewAgainTips = res.getString(R.string.change_pw_new_again_tips);
        target.changePwInconsistent = res.getString(R.string.setting_pw_inconsistent);
        target.changePwSuccess = res.getString(R.string.change_pw_success);
        target.btnVerifyStr = res.getString(R.string.change_pw_verify_btn);
        target.okStr = res.getString(R.string.ok);
        target.strEmpty = res.getString(R.string.str_empty);
    }

    @Override
    public void unbind() {
        // The field is copied and nulled before any clearing, so a second unbind throws instead of
        // clearing twice.
        ModifyPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mVerification = null;
        target.mSettingNewPw = null;
        target.mEtVerification = null;
        target.mEtRepeat = null;
        target.mPwTips = null;
        target.mPwAgainTips = null;
        target.mForgetPw = null;
        target.mOk = null;
        target.mRootView = null;

        // Listeners are removed through the kept references, because the activity's own fields for
        // these views are already null.
        forgetPwView.setOnClickListener(null);
        forgetPwView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
