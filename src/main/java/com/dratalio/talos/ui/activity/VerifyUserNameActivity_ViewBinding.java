/*
 * Connects VerifyUserNameActivity's annotated fields to its layout. The constructor looks up each
 * view by id, routes the three click targets to onClick and fills the four strings from resources,
 * and unbind reverses all of it. The binder keeps the clicked views so that unbind can detach
 * their listeners, and it can be unbound only once.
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
import com.alnevel.library.widget.custom.CustomTimingTextView;

public class VerifyUserNameActivity_ViewBinding implements Unbinder {
  private VerifyUserNameActivity target;

  private View viewVerifyCodeBtn;

  private View viewSubmit;

  private View viewToLogin;

  public VerifyUserNameActivity_ViewBinding(final VerifyUserNameActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has another type, and the message
    // names the field.
    target.mUser = Utils.findRequiredViewAsType(source, R.id.verify_et_user, "field 'mUser'", AppCompatEditText.class);
    target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.verify_et_verify_code, "field 'mVerifyCode'", AppCompatEditText.class);
    target.mUsernameTips = Utils.findRequiredViewAsType(source, R.id.verify_username_tips, "field 'mUsernameTips'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.verify__btn_verify_code, "field 'mVerifyCodeBtn' and method 'onClick'");
    target.mVerifyCodeBtn = Utils.castView(view, R.id.verify__btn_verify_code, "field 'mVerifyCodeBtn'", CustomTimingTextView.class);
    // Kept so that unbind can remove the listener.
    viewVerifyCodeBtn = view;
    // The debouncing listener ignores a further click that arrives before the first has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_verify_btn_sm, "field 'mSubMit' and method 'onClick'");
    target.mSubMit = Utils.castView(view, R.id.user_verify_btn_sm, "field 'mSubMit'", AppCompatButton.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.verify_username_root_view, "field 'mRootView'", NestedScrollView.class);
    // This view gets only the click binding and no field.
    view = Utils.findRequiredView(source, R.id.to_login, "method 'onClick'");
    viewToLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The strings come from the resources of the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.loginUserEmpty = res.getString(R.string.login_user_empty);
    target.phoneNumError = res.getString(R.string.phone_num_error);
    target.verifyCodeEmpty = res.getString(R.string.verify_code_empty);
    target.strEmpty = res.getString(R.string.str_empty);
  }

  @Override
  public void unbind() {
    VerifyUserNameActivity target = this.target;
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the check above.
    this.target = null;

    target.mUser = null;
    target.mVerifyCode = null;
    target.mUsernameTips = null;
    target.mVerifyCodeBtn = null;
    target.mSubMit = null;
    target.mRootView = null;

    // The listeners are detached so the views no longer refer to the activity.
    viewVerifyCodeBtn.setOnClickListener(null);
    viewVerifyCodeBtn = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewToLogin.setOnClickListener(null);
    viewToLogin = null;
  }
}
