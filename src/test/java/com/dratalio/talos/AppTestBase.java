package com.dratalio.talos;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dratalio.talos.ui.activity.LoginActivity;
import com.dratalio.talos.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stand-in server, fresh for each test; the router is reset after each
 * test so that the next start-up binds it to that test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * This is shared by the whole class and cleared before each test, so no test sees another's
     * stored scores.
     */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    @After
    public void resetRouter() {
        // ARouter's destroy takes effect only in debug mode, hence openDebug first.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Lets the main looper and the network threads run until the condition holds (at most 10 s). */
    protected static void waitFor(BooleanSupplier condition) {
        // Real time, not the looper clock, so each test waits at most 10 s.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advancing the looper clock runs posted UI work. The real sleep lets the network
            // threads make progress between rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs whatever the step that made the condition true posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app started last, or null. */
    protected static Intent nextStarted() {
        // Each call removes the intent it returns, so repeated calls walk through the started
        // activities in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and creates it. */
    protected static <A extends Activity> A open(Class<A> cls) {
        Intent[] started = new Intent[1];
        // Polling consumes the intent. If an unexpected activity starts first, the class check
        // below fails instead of skipping it.
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertTrue(started[0].getComponent().getClassName(), started[0].getComponent().getClassName().equals(cls.getName()));
        // setup takes the activity through create, start and resume with the intent the app sent.
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the log-in screen and returns the main screen it opens. */
    protected static MainActivity login(String mobile, String password) {
        // The log-in screen is built directly rather than through the splash screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_user, mobile);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login);
        return open(MainActivity.class);
    }

    /** The texts of the view with this id in each row of a list. */
    protected static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            // Rows without a view of this id are skipped, so the list can be shorter than the row
            // count.
            if (view != null) {
                texts.add(text(view));
            }
        }
        return texts;
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** The popup shown last, whether still open or not. */
    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
