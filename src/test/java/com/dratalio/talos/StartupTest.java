/*
 * Checks that app start-up leaves the preferences, the keyboard table and the router usable, and
 * that the splash screen opens login or main depending on whether a TOKEN and USER are stored;
 * started screens are read from the intents the app launches, through AppTestBase helpers.
 */
package com.dratalio.talos;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alnevel.library.bridge.view.PrefUtils;
import com.android.library.db.DaoManager;
import com.android.library.db.entity.KeyboardEntity;
import com.dratalio.talos.ui.activity.LoginActivity;
import com.dratalio.talos.ui.activity.MainActivity;
import com.dratalio.talos.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The start-up (App) and the splash routing. */
public class StartupTest extends AppTestBase {

    @Test
    public void startUpLeavesPrefsDatabaseAndRoutesReady() {
        // Writing then reading back a value shows the preference store is ready once start-up has
        // run.
        PrefUtils.putString("TOKEN", "Bearer x");
        assertEquals("Bearer x", PrefUtils.getString("TOKEN"));

        KeyboardEntity keyboard = new KeyboardEntity();
        keyboard.setTopicId("startup-topic");
        // Saving a row and finding it by topic id shows the database is open.
        DaoManager.saveKeyboard(keyboard);
        assertNotNull(DaoManager.findKeyboard("startup-topic"));

        ARouter.getInstance().build("/app/main").navigation();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void splashOpensLoginWithoutAStoredSession() {
        // Nothing is stored under TOKEN or USER here, so the splash must route to login.
        Robolectric.buildActivity(SplashActivity.class).setup();
        open(LoginActivity.class);
    }

    @Test
    public void splashOpensMainWhenTokenAndUserAreStored() {
        PrefUtils.putString("TOKEN", "Bearer x");
        PrefUtils.putString("USER", "stored");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), waitForStart());
    }

    /**
     * Polls nextStarted until an intent turns up; the one-element array lets the lambda hand the
     * class name back, and the assignment inside the condition records it only on the poll that
     * succeeds.
     */
    private static String waitForStart() {
        String[] name = new String[1];
        waitFor(() -> {
            android.content.Intent intent = nextStarted();
            return intent != null && (name[0] = intent.getComponent().getClassName()) != null;
        });
        return name[0];
    }
}
