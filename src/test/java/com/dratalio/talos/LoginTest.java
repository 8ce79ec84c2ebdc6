/*
 * Tests log-in through the real log-in screen and the server, what it stores in preferences, the
 * restart path through the splash screen, input validation, and log-out with its confirmation
 * dialog.
 */
package com.dratalio.talos;

import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnevel.library.bridge.UserSession;
import com.alnevel.library.bridge.view.PrefUtils;
import com.dratalio.talos.ui.activity.LoginActivity;
import com.dratalio.talos.ui.activity.MainActivity;
import com.dratalio.talos.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in, session and log out. */
public class LoginTest extends AppTestBase {

    @Test
    public void loginStoresTheSessionAndARestartGoesStraightToMain() {
        login("13800000001", "123456");
        // The stored token carries the "Bearer " prefix, and the stored user keeps the mobile
        // number used.
        assertTrue(PrefUtils.getString("TOKEN").startsWith("Bearer "));
        assertEquals("13800000001", UserSession.loadUser().getMobile());

        // With a stored session, the splash screen goes straight to the main screen; open() fails
        // if another class starts.
        Robolectric.buildActivity(SplashActivity.class).setup();
        open(MainActivity.class);
    }

    @Test
    public void wrongPasswordOrEmptyFieldsStayOnTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Empty fields are checked locally and in order, the user field first and then the
        // password.
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.login_user_empty), lastToast());
        type(login, R.id.et_login_user, "13800000001");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.login_password_empty), lastToast());

        type(login, R.id.et_login_password, "wrong");
        click(login, R.id.btn_login);
        // The server's refusal arrives asynchronously, so the test waits for the toast to change.
        // No activity may start and the token must stay empty.
        waitFor(() -> !TextUtils.equals(login.getString(R.string.login_password_empty), lastToast()));
        assertEquals("手机号或密码错误", lastToast());
        assertNull(nextStarted());
        assertEquals("", PrefUtils.getString("TOKEN"));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        MainActivity main = login("13800000001", "123456");
        // Log-out asks first; only the positive button clears the token and user and opens the
        // log-in screen.
        click(main, R.id.tv_user_logout);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        open(LoginActivity.class);
        assertEquals("", PrefUtils.getString("TOKEN"));
        assertEquals("", PrefUtils.getString("USER"));
    }
}
