/*
 * Robolectric tests that drive the account screens through the app's real activities, against the
 * test server and helpers of AppTestBase. Each test builds an activity, or reaches it from the
 * main screen's user tab, then types, clicks and waits for asynchronous results. It checks the
 * tips, toasts and dialogs that follow. Where a password or avatar changes, the test logs in again
 * to show the server kept the change. Dialogs are found through Robolectric's shown-dialog list.
 * The album test registers a one-image media store provider, whose static path must be set before
 * the album is opened.
 */
package com.dratalio.talos;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnevel.library.bridge.UserSession;
import com.alnevel.library.bridge.album.ui.activity.AlbumActivity;
import com.dratalio.talos.ui.activity.AboutActivity;
import com.dratalio.talos.ui.activity.LoginActivity;
import com.dratalio.talos.ui.activity.MainActivity;
import com.dratalio.talos.ui.activity.ModifyPasswordActivity;
import com.dratalio.talos.ui.activity.RetrievePasswordActivity;
import com.dratalio.talos.ui.activity.SettingPasswordActivity;
import com.dratalio.talos.ui.activity.VerifyUserNameActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: set a password by SMS code, retrieve and change it, the avatar, About and upgrade. */
public class AccountJobsTest extends AppTestBase {

    /**
     * A number used only by the set-password tests, kept apart from the accounts the other tests
     * log into.
     */
    private static final String NEW_MOBILE = "13900000009";

    /**
     * Follows the path from the login screen's activation link: request an SMS code, submit the
     * code the server recorded, set a password twice, then log in with it.
     */
    @Test
    public void setPasswordBySmsCodeFromTheLoginScreenThenLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_activate);
        VerifyUserNameActivity verify = open(VerifyUserNameActivity.class);
        type(verify, R.id.verify_et_user, NEW_MOBILE);
        click(verify, R.id.verify__btn_verify_code);
        // The code is issued asynchronously, so the test waits until the server has recorded one
        // for this number before typing it.
        waitFor(() -> server.lastCode(NEW_MOBILE) != null);
        type(verify, R.id.verify_et_verify_code, server.lastCode(NEW_MOBILE));
        click(verify, R.id.user_verify_btn_sm);

        SettingPasswordActivity setting = open(SettingPasswordActivity.class);
        type(setting, R.id.setting_et_pw, "secret9");
        type(setting, R.id.setting_et_again_pw, "secret9");
        click(setting, R.id.btn_setting_pw_ok);
        // The setting screen finishes only once the request is done, so the toast is checked after
        // that.
        waitFor(setting::isFinishing);
        assertEquals(setting.getString(R.string.setting_pw_success), lastToast());

        // Logging in with the new password shows the server stored it.
        login(NEW_MOBILE, "secret9");
    }

    /**
     * Each validation is checked in turn: no number, a number that is too short, no code, and a
     * code the server rejects. The password screen is then checked for empty and mismatched
     * passwords.
     */
    @Test
    public void setPasswordChecksPhoneCodeAndPasswords() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_activate);
        VerifyUserNameActivity verify = open(VerifyUserNameActivity.class);
        click(verify, R.id.user_verify_btn_sm);
        assertEquals(verify.getString(R.string.login_user_empty), text(verify, R.id.verify_username_tips));
        type(verify, R.id.verify_et_user, "12345");
        click(verify, R.id.verify__btn_verify_code);
        assertEquals(verify.getString(R.string.phone_num_error), text(verify, R.id.verify_username_tips));
        // The short number is still typed here and no code has been entered, and the tip reports
        // the empty code.
        click(verify, R.id.user_verify_btn_sm);
        assertEquals(verify.getString(R.string.verify_code_empty), text(verify, R.id.verify_username_tips));
        type(verify, R.id.verify_et_user, NEW_MOBILE);
        type(verify, R.id.verify_et_verify_code, "0000x");
        click(verify, R.id.user_verify_btn_sm);
        waitFor(() -> "验证码错误".equals(text(verify, R.id.verify_username_tips)));
        // After the rejected code the submit button is enabled again and no screen was started, so
        // the user can retry.
        assertTrue(verify.findViewById(R.id.user_verify_btn_sm).isEnabled());
        assertNull(nextStarted());

        // The setting screen is built directly with a user name and a code extra, so its own
        // checks can be tested without going through verification.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingPasswordActivity.class)
                .putExtra("userName", NEW_MOBILE).putExtra("checkCode", "stale");
        SettingPasswordActivity setting = Robolectric.buildActivity(SettingPasswordActivity.class, intent).setup().get();
        click(setting, R.id.btn_setting_pw_ok);
        assertEquals(setting.getString(R.string.login_password_empty), text(setting, R.id.setting_tv_tips));
        type(setting, R.id.setting_et_pw, "secret9");
        type(setting, R.id.setting_et_again_pw, "secret8");
        click(setting, R.id.btn_setting_pw_ok);
        assertEquals(setting.getString(R.string.setting_pw_inconsistent), text(setting, R.id.setting_tv_again_tips));
        // Still open, so no password was sent.
        assertFalse(setting.isFinishing());
    }

    /**
     * Reaches the retrieve screen from the change-password screen, verifies by SMS code, sets a
     * new password in the dialog, then logs in with it.
     */
    @Test
    public void retrieveAForgottenPasswordByCodeThenLogIn() {
        ModifyPasswordActivity modify = openFromUserTab(login("13800000002", "654321"), R.id.tv_reset_password, ModifyPasswordActivity.class);
        click(modify, R.id.change_tv_retrieve_pw);
        RetrievePasswordActivity retrieve = open(RetrievePasswordActivity.class);
        type(retrieve, R.id.retrieve_et_user, "13800000002");
        click(retrieve, R.id.retrieve_btn_code);
        waitFor(() -> server.lastCode("13800000002") != null);
        type(retrieve, R.id.retrieve_et_code, server.lastCode("13800000002"));
        click(retrieve, R.id.retrieve_btn_next);

        // The new-password dialog appears only after the code is checked, so the test waits for
        // passwordDialog to find it.
        waitFor(() -> passwordDialog() != null);
        Dialog dialog = passwordDialog();
        ((EditText) dialog.findViewById(R.id.retrieve_et_pw)).setText("reset77");
        ((EditText) dialog.findViewById(R.id.retrieve_et_again_pw)).setText("reset77");
        // performClick returns true only when the button has a click listener, so this also checks
        // the OK button is wired.
        assertTrue(dialog.findViewById(R.id.retrieve_btn_ok).performClick());
        waitFor(retrieve::isFinishing);
        assertEquals(retrieve.getString(R.string.retrieve_pw_success), lastToast());

        login("13800000002", "reset77");
    }

    /**
     * Covers a number that is too short, an empty code, and a code with an extra leading character
     * that is rejected with no dialog. It then covers the correct code and mismatched new
     * passwords, which keep the dialog open.
     */
    @Test
    public void retrievePasswordChecksPhoneCodeAndPasswords() {
        ModifyPasswordActivity modify = openFromUserTab(login("13800000002", "654321"), R.id.tv_reset_password, ModifyPasswordActivity.class);
        click(modify, R.id.change_tv_retrieve_pw);
        RetrievePasswordActivity retrieve = open(RetrievePasswordActivity.class);
        type(retrieve, R.id.retrieve_et_user, "1380000");
        click(retrieve, R.id.retrieve_btn_code);
        assertEquals(retrieve.getString(R.string.phone_num_error), text(retrieve, R.id.retrieve_tips));
        type(retrieve, R.id.retrieve_et_user, "13800000002");
        click(retrieve, R.id.retrieve_btn_next);
        assertEquals(retrieve.getString(R.string.verify_code_empty), text(retrieve, R.id.retrieve_tips));
        click(retrieve, R.id.retrieve_btn_code);
        waitFor(() -> server.lastCode("13800000002") != null);
        type(retrieve, R.id.retrieve_et_code, "x" + server.lastCode("13800000002"));
        click(retrieve, R.id.retrieve_btn_next);
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertNull(passwordDialog());

        // The earlier rejected attempt doesn't block retrying with the code the server issued.
        type(retrieve, R.id.retrieve_et_code, server.lastCode("13800000002"));
        click(retrieve, R.id.retrieve_btn_next);
        waitFor(() -> passwordDialog() != null);
        Dialog dialog = passwordDialog();
        ((EditText) dialog.findViewById(R.id.retrieve_et_pw)).setText("reset77");
        ((EditText) dialog.findViewById(R.id.retrieve_et_again_pw)).setText("reset78");
        assertTrue(dialog.findViewById(R.id.retrieve_btn_ok).performClick());
        assertEquals(retrieve.getString(R.string.setting_pw_inconsistent),
                ((TextView) dialog.findViewById(R.id.retrieve_pw_tips)).getText().toString());
        assertTrue(dialog.isShowing());
    }

    /**
     * The old password must pass first. The same field then takes the new password along with a
     * repeat field. Afterwards the old password is refused at login and only the new one works.
     */
    @Test
    public void changePasswordChecksTheOldOneThenOnlyTheNewOneLogsIn() {
        ModifyPasswordActivity modify = openFromUserTab(login("13800000001", "123456"), R.id.tv_reset_password, ModifyPasswordActivity.class);
        type(modify, R.id.et_pw_verification, "123456");
        click(modify, R.id.btn_pw_ok);
        // The repeat field becomes visible only after the server accepts the old password.
        waitFor(() -> modify.findViewById(R.id.et_pw_repeat).getVisibility() == View.VISIBLE);
        assertFalse(modify.isFinishing());

        type(modify, R.id.et_pw_verification, "changed1");
        type(modify, R.id.et_pw_repeat, "changed1");
        click(modify, R.id.btn_pw_ok);
        waitFor(modify::isFinishing);
        assertEquals(modify.getString(R.string.change_pw_success), lastToast());

        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(old, R.id.et_login_user, "13800000001");
        type(old, R.id.et_login_password, "123456");
        click(old, R.id.btn_login);
        // The test waits for the exact toast the login screen shows for a refused password.
        waitFor(() -> "手机号或密码错误".equals(lastToast()));
        login("13800000001", "changed1");
    }

    /**
     * An empty old password gives a toast. A wrong one gives the server's toast and keeps the
     * repeat field hidden. The right one followed by two different new passwords shows the
     * mismatch tip.
     */
    @Test
    public void changePasswordChecksEmptyWrongAndMismatchedPasswords() {
        ModifyPasswordActivity modify = openFromUserTab(login("13800000001", "123456"), R.id.tv_reset_password, ModifyPasswordActivity.class);
        click(modify, R.id.btn_pw_ok);
        assertEquals(modify.getString(R.string.change_old_pw_empty), lastToast());
        type(modify, R.id.et_pw_verification, "654321");
        click(modify, R.id.btn_pw_ok);
        waitFor(() -> "原密码错误".equals(lastToast()));
        assertEquals(View.GONE, modify.findViewById(R.id.et_pw_repeat).getVisibility());

        type(modify, R.id.et_pw_verification, "123456");
        click(modify, R.id.btn_pw_ok);
        waitFor(() -> modify.findViewById(R.id.et_pw_repeat).getVisibility() == View.VISIBLE);
        type(modify, R.id.et_pw_verification, "changed1");
        type(modify, R.id.et_pw_repeat, "changed2");
        click(modify, R.id.btn_pw_ok);
        assertEquals(modify.getString(R.string.setting_pw_inconsistent), text(modify, R.id.change_pw_verification_result));
        assertFalse(modify.isFinishing());
    }

    /**
     * Writes a 64 by 48 JPEG and registers Gallery under the media store's authority, so the album
     * lists just that file. It picks the file, waits for the upload toast, and checks that the new
     * avatar address sits under the server's upload path and survives a fresh login.
     */
    @Test
    public void changeTheAvatarFromTheAlbum() throws IOException {
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(Gallery.class).create(info);
        Gallery.path = jpeg.getPath();
        // The album reads the media store, so the read permission is granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = login("13800000001", "123456");
        String before = UserSession.loadUser().getAvatarUrl();

        AlbumActivity album = openFromUserTab(main, R.id.iv_item_header, AlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.album_recycler);
        // The grid is measured and laid out by hand, so it has child views to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        assertTrue(grid.getChildAt(0).performClick());
        click(album, R.id.album_select);

        waitFor(() -> main.getString(R.string.upload_user_img_success).equals(lastToast()));
        String after = UserSession.loadUser().getAvatarUrl();
        assertNotEquals(before, after);
        // Passing the address as the message shows it if the check fails.
        assertTrue(after, after.startsWith(server.baseUrl() + "static/upload/"));
        login("13800000001", "123456");
        assertEquals(after, UserSession.loadUser().getAvatarUrl());
    }

    /**
     * Checks the shown version and the cache-clear toast. It then checks the upgrade outcome with
     * the installed version set to 2.1.0 and to 1.0.0. In the second case it accepts the dialog
     * and expects an install intent for an APK.
     */
    @Test
    public void aboutShowsTheVersionClearsTheCacheAndUpgrades() {
        AboutActivity about = openFromUserTab(login("13800000001", "123456"), R.id.tv_about_us, AboutActivity.class);
        assertEquals(about.getString(R.string.about_version, "1.0.0"), text(about, R.id.tv_version));
        click(about, R.id.tv_remove_disk_cache);
        waitFor(() -> about.getString(R.string.remove_disk_cache_success).equals(lastToast()));

        PackageInfo pkg = shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName());
        // Changing the installed package's version name makes the upgrade check compare a
        // different local version, with no other setup.
        pkg.versionName = "2.1.0";
        click(about, R.id.tv_upgrade);
        waitFor(() -> about.getString(R.string.upgrade_no_tips_message).equals(lastToast()));

        pkg.versionName = "1.0.0";
        // The service is bound before accepting the dialog, so FileDownloader can run the download
        // that leads to the install intent.
        bindDownloadService();
        click(about, R.id.tv_upgrade);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    /** Selects the user tab of the main screen, taps one of its views and opens what it starts. */
    private static <A extends Activity> A openFromUserTab(MainActivity main, int viewId, Class<A> cls) {
        TabLayout tabs = main.findViewById(R.id.tl_main);
        // The user tab is the second tab, at index 1.
        tabs.getTabAt(1).select();
        click(main, viewId);
        return open(cls);
    }

    /** Robolectric binds no service by itself: hands FileDownloader its own download service. */
    private static void bindDownloadService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        // The service is built and its binder taken by calling onBind directly. That binder is
        // then registered, so a bindService call for the same component receives it.
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get().onBind(intent);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(intent.getComponent(), binder);
    }

    /** The new-password dialog of the retrieve screen, once shown. */
    private static Dialog passwordDialog() {
        // The list also holds earlier dialogs, so only a showing dialog with the new-password
        // field counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.retrieve_et_pw) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The device's media store: one image, at {@link #path}. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. Tests set the file path
         * on the class instead.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query returns one row with only the DATA column, whatever the uri, projection
            // or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a JPEG.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are ignored: nothing is inserted, deleted or updated.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
