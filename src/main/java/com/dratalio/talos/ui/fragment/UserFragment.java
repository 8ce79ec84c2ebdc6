/*
 * Shows the logged-in user's avatar, mobile number and role name, and handles taps on the avatar,
 * about, reset-password and logout entries. The user is read from UserSession in initView and
 * drawn in onActivityCreated. Tapping the avatar opens an album picker whose selection goes to
 * UserPresenterImpl for upload; the presenter answers through showAvatar or showAvatarError.
 * Confirming the logout dialog clears the session.
 */
package com.dratalio.talos.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dratalio.talos.R;
import com.dratalio.talos.score.dialog.ScoreDialogs;
import com.dratalio.talos.mvp.presenter.impl.UserPresenterImpl;
import com.dratalio.talos.mvp.view.UserAvatarView;
import com.dratalio.talos.ui.activity.AboutActivity;
import com.dratalio.talos.ui.activity.ModifyPasswordActivity;
import com.alnevel.library.bridge.UserSession;
import com.alnevel.library.bridge.album.entity.AlbumEntity;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.bridge.core.BaseFragment;
import com.alnevel.library.bridge.view.AlbumHelper;
import com.alnevel.library.bridge.view.ImageLoader;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.entity.user.UserEntity;
import com.alnevel.library.widget.custom.CircleImageView;

import java.util.List;

public class UserFragment extends BaseFragment implements UserAvatarView {

    @BindView(R.id.iv_item_header) CircleImageView ivHeader;
    @BindView(R.id.tv_item_user_mobile) AppCompatTextView tvUserMobile;
    @BindView(R.id.tv_item_user_name) AppCompatTextView tvUserName;
    @BindView(R.id.tv_about_us) AppCompatTextView tvAboutUs;
    @BindView(R.id.tv_reset_password) AppCompatTextView tvResetPassword;
    @BindView(R.id.tv_user_logout) AppCompatTextView tvUserLogout;

   /**
    * Read from UserSession in initView and used later in onActivityCreated; if no user is logged in it is empty,
    * and the later calls would throw.
    */
   private UserEntity user;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {

        user = UserSession.loadUser();

    }

    /**
     * onClick casts presenter to UserPresenterImpl, so an override of createPresenter must still
     * return that type.
     */
    protected UserPresenterImpl createPresenter() {
        return new UserPresenterImpl(activity, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs in onActivityCreated, after initView, so both user and the bound views are already set here.
        ImageLoader.load(ivHeader, user.getAvatarUrl(), ContextCompat.getDrawable(context, R.drawable.ic_default_avatar));
        tvUserMobile.setText(user.getMobile());
        // The name row shows getRoleName, not the teacher name that the avatar upload sends.
        tvUserName.setText(user.getRoleName());
    }

    @OnClick({R.id.iv_item_header, R.id.tv_about_us, R.id.tv_reset_password ,R.id.tv_user_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_item_header:
                // The listener runs after a selection and reads only the first selected entry; the
                // upload also passes the teacher name from the user cached in initView.
                AlbumHelper.open(activity, new AlbumHelper.OnSelectListener() {
                    @Override
                    public void onSelected(List<AlbumEntity> albums) {
                        ((UserPresenterImpl) presenter).uploadAvatar(albums.get(0).getPath(), user.getTeacherName());
                    }
                });
               break;
            case R.id.tv_about_us:
                // The about and reset-password entries only start an activity through ToastUtil,
                // with no extras.
                ToastUtil.startActivity(AboutActivity.class);
                break;
            case R.id.tv_reset_password:
                ToastUtil.startActivity(ModifyPasswordActivity.class);
                break;
            case R.id.tv_user_logout:
                // The lambda ignores its dialog and action arguments and only clears the stored
                // session; nothing on this screen changes here.
                ScoreDialogs.showLogoutDialog(
                        activity, (dialog, action) -> UserSession.clearUser());
                break;
        }
    }

    @Override
    public void showAvatarError(String error) {
        ToastUtil.show(R.string.upload_user_img_success);
    }

    @Override
    public void showAvatar(String avatarUrl) {
        // The session is updated before reloading, so later reads of the user get the new URL; the
        // current drawable is passed as the placeholder in place of the default avatar.
        UserSession.updateAvatar(avatarUrl);
        ImageLoader.load(ivHeader, avatarUrl, ivHeader.getDrawable());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // AlbumHelper is released in onDestroyView, after the superclass call, so a picker still open from
        // this fragment is let go along with it.
        AlbumHelper.release();
    }

}
