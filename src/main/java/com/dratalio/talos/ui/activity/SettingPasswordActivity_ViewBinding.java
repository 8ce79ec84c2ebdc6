/*
 * Binds the two password fields, two tip labels and the OK button of the SettingPasswordActivity
 * layout to the activity's fields. It routes OK taps to onViewClicked and fills the activity's
 * string fields from resources. All of this happens in the constructor, which throws if a required
 * view id is missing. unbind clears the view fields and the button's listener and may run only
 * once.
 */
package com.dratalio.talos.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class SettingPasswordActivity_ViewBinding implements Unbinder {
  private SettingPasswordActivity target;

  /**
   * Held so that unbind can remove the OK button's listener.
   */
  private View viewSubmitOk;

  public SettingPasswordActivity_ViewBinding(final SettingPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mSettingPw = Utils.findRequiredViewAsType(source, R.id.setting_et_pw, "field 'mSettingPw'", AppCompatEditText.class);
    target.mSettingAgainPw = Utils.findRequiredViewAsType(source, R.id.setting_et_again_pw, "field 'mSettingAgainPw'", AppCompatEditText.class);
    target.mPwTips = Utils.findRequiredViewAsType(source, R.id.setting_tv_tips, "field 'mPwTips'", AppCompatTextView.class);
    target.mPwAgainTips = Utils.findRequiredViewAsType(source, R.id.setting_tv_again_tips, "field 'mPwAgainTips'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting_pw_ok, "field 'mSubMitOk' and method 'onViewClicked'");
    target.mSubMitOk = Utils.castView(view, R.id.btn_setting_pw_ok, "field 'mSubMitOk'", AppCompatButton.class);
    viewSubmitOk = view;
    // The debouncing listener ignores a tap while a previous tap on a bound view is still being
    // handled, so a quick double tap does not run validation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The strings are read through the source view's context, so they follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.loginPasswordEmpty = res.getString(R.string.login_password_empty);
    target.settingPwLengthTips = res.getString(R.string.setting_pw_length_tips);
    target.settingPwInconsistent = res.getString(R.string.setting_pw_inconsistent);
    target.settingPwSuccess = res.getString(R.string.setting_pw_success);
    target.strEmpty = res.getString(R.string.str_empty);
  }

  @Override
  public void unbind() {
    SettingPasswordActivity target = this.target;
    // target is nulled on the first call, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingPw = null;
    target.mSettingAgainPw = null;
    target.mPwTips = null;
    target.mPwAgainTips = null;
    target.mSubMitOk = null;

    viewSubmitOk.setOnClickListener(null);
    viewSubmitOk = null;
  }
}
