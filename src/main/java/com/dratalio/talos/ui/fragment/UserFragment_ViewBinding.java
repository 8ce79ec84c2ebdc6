/*
 * Binds UserFragment's views and routes clicks on the avatar, reset-password, about and logout
 * views to its onClick. Each clickable view is kept in its own field so unbind() can detach its
 * listener; the two text views that only show data get no listener and are not kept. unbind() may
 * run once.
 */
package com.dratalio.talos.ui.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratalio.talos.R;
import com.alnevel.library.widget.custom.CircleImageView;

public class UserFragment_ViewBinding implements Unbinder {
    private UserFragment target;
    private View headerView;
    private View residPasswordView;
    private View aboutView;
    private View logoutView;

    public UserFragment_ViewBinding(UserFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent, and castView throws if the view is not the
        // declared type; the description string names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.iv_item_header, "field 'ivHeader' and method 'onClick'");
        target.ivHeader = Utils.castView(view, R.id.iv_item_header, "field 'ivHeader'", CircleImageView.class);
        headerView = view;
        // DebouncingOnClickListener filters rapid repeat clicks and hands the rest to doClick,
        // which passes the view to the fragment's single onClick, where the view id picks the
        // action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvUserMobile = Utils.findRequiredViewAsType(source, R.id.tv_item_user_mobile, "field 'tvUserMobile'", AppCompatTextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_item_user_name, "field 'tvUserName'", AppCompatTextView.class);
        // The binding order differs from the annotation order in UserFragment; that has no effect,
        // since each view is found by its own id.
        view = Utils.findRequiredView(source, R.id.tv_reset_password, "field 'tvResetPassword' and method 'onClick'");
        target.tvResetPassword = Utils.castView(view, R.id.tv_reset_password, "field 'tvResetPassword'", AppCompatTextView.class);
        residPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs' and method 'onClick'");
        target.tvAboutUs = Utils.castView(view, R.id.tv_about_us, "field 'tvAboutUs'", AppCompatTextView.class);
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_logout, "field 'tvUserLogout' and method 'onClick'");
        target.tvUserLogout = Utils.castView(view, R.id.tv_user_logout, "field 'tvUserLogout'", AppCompatTextView.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Fragment fields are cleared first, then each stored view loses its listener, so a click
        // after unbind no longer reaches the fragment.
        target.ivHeader = null;
        target.tvUserMobile = null;
        target.tvUserName = null;
        target.tvResetPassword = null;
        target.tvAboutUs = null;
        target.tvUserLogout = null;



        headerView.setOnClickListener(null);
        headerView = null;
        residPasswordView.setOnClickListener(null);
        residPasswordView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
