/*
 * Tests the scoring screen's keyboards on two topics parsed from local JSON rather than fetched.
 * Each test logs in and drains the activities that start-up queued, then starts the scoring screen
 * and waits for its keys and current turn. Keys are read from the keyboard adapter's data and
 * tapped through their view holders. Settings changes are also checked: saved keys, landscape
 * layout, step scores, custom steps and the draggable keypad. Several tests start the screen a
 * second time to show that choices persist.
 */
package com.dratalio.talos;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;
import com.alnevel.library.bridge.view.PrefUtils;
import com.android.library.db.entity.ScoreItem;
import com.dratalio.talos.entity.ScoreMultiEntity;
import com.dratalio.talos.entity.ScoreParameterEntity;
import com.dratalio.talos.ui.activity.ScoreActivity;
import com.dratalio.talos.ui.activity.ScoreKeyboardActivity;
import com.dratalio.talos.ui.dialog.AnswerScoreMoreDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.recycler.adapter.RecyclerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Score keyboards, keyboard settings, step scores and their rows in the local database. */
public class KeyboardsTest extends AppTestBase {

    /**
     * Two topics: T102, worth 10 with sub-questions 4 and 6, and T103, worth 12.5 with none. Gson
     * parses in lenient mode, which accepts the unquoted names and single quotes.
     */
    private static final String TOPICS = "[{examId:E202404001,subjectId:1,markingMode:0,topicId:T102,topicNo:'2',"
            + "topicNoText:'第2题',topicScore:10,topicType:1,hasSmallQuestion:1,smallQuestionList:['4','6']},"
            + "{examId:E202404001,subjectId:1,markingMode:0,topicId:T103,topicNo:'3',topicNoText:'第3题',"
            + "topicScore:12.5,topicType:1,hasSmallQuestion:0,smallQuestionList:[]}]";

    @Test
    public void keyboardsShowTheSavedKeysScoreWithThemAndFollowTheSettings() {
        ScoreActivity score = openScore();
        RecyclerView port = score.findViewById(R.id.port_fraction_view);
        // For 12.5 full marks the keys after "?" and the full-mark key run from 0 in steps of 0.5.
        // That is 26 values at indices 2 to 27, so 12.5 is at 2 + 25 = 27.
        assertEquals(Arrays.asList("?", "满分", "0", "0.5", "1"), titles(port).subList(0, 5));
        assertEquals("12.5", titles(port).get(27));
        // The key position is looked up by title, so the test does not depend on the keyboard
        // layout.
        clickRow(port, titles(port).indexOf("7"), 0);
        waitFor(() -> "7".equals(text(score, R.id.tv_answer_topic_score)));
        click(score, R.id.port_fraction_more);
        // The more dialog is a child fragment of the answer fragment, found by its tag.
        assertTrue(score.getScoreLogic().getAnswerFragment().getChildFragmentManager()
                .findFragmentByTag("AnswerScoreMoreDialog") instanceof AnswerScoreMoreDialog);

        // Drawer row 13 starts keyboard settings, with a key made of topic id followed by exam id.
        clickRow(score.findViewById(R.id.score_drawer_menu), 13, 0);
        Intent settings = nextStarted();
        assertEquals("T103E202404001", settings.getStringExtra("KeyboardKey"));
        // The intent was already popped by nextStarted, so the activity is built from it directly
        // rather than through open().
        ScoreKeyboardActivity keyboard = Robolectric.buildActivity(ScoreKeyboardActivity.class, settings).setup().get();
        RecyclerView scores = keyboard.findViewById(R.id.rv_score);
        clickRow(scores, titles(scores).indexOf("7"), 0);
        click(keyboard, R.id.btn_keyboard_save);
        assertEquals(Activity.RESULT_OK, shadowOf(keyboard).getResultCode());
        // The saved result is handed back to the scoring screen, which reloads its keyboard. The
        // chosen key 7 then sits right after "?" and the full-mark key, ahead of 0.
        shadowOf(score).receiveResult(settings, Activity.RESULT_OK, shadowOf(keyboard).getResultIntent());
        assertEquals(Arrays.asList("?", "满分", "7", "0"), titles(port).subList(0, 4));

        // the screen started again, in landscape
        RuntimeEnvironment.setQualifiers("+land");
        // The resource qualifier and the stored preference both mark landscape; starting again
        // needs no log-in because the session persists within the test.
        PrefUtils.putBoolean("landscape", true);
        ScoreActivity again = startScore();
        RecyclerView land = again.findViewById(R.id.land_recycler_view);
        assertEquals(Arrays.asList("?", "满分", "7", "0"), titles(land).subList(0, 4));
        assertTrue(again.findViewById(R.id.land_bottom_tv).isShown());
        assertEquals("更多", text(again, R.id.land_bottom_tv));
        // Row 2 is the saved key 7 in the landscape keyboard as well.
        clickRow(land, 2, 0);
        waitFor(() -> "7".equals(text(again, R.id.tv_answer_topic_score)));
    }

    @Test
    public void stepChipsAddUpAndStopAtFullMarks() {
        // In step mode the keyboard starts with "?" and the custom-step key. Each tap on the
        // answer area adds one chip of the chosen step.
        ScoreActivity score = openStepScore(true);
        RecyclerView port = score.findViewById(R.id.port_fraction_view);
        assertEquals(Arrays.asList("?", "自定义"), titles(port).subList(0, 2));
        clickRow(port, titles(port).indexOf("4"), 0);
        ViewGroup container = score.getScoreLogic().getAnswerFragment().getView().findViewById(R.id.score_control_container_view);
        for (int i = 0; i < 3; i++) {
            tap(container);
        }
        // Three 4-point chips give 12. A fourth would give 16 against 12.5 full marks, so it is
        // refused: the toast shows, the chip count stays 3 and the score stays 12.
        assertEquals("12", text(score, R.id.tv_answer_topic_score));
        tap(container);
        assertEquals(3, container.getChildCount());
        assertEquals("不能超过满分", lastToast());
        assertEquals("12", text(score, R.id.tv_answer_topic_score));
    }

    @Test
    public void aStepOnASubQuestionCountsItsValue() {
        login("13800000001", "123456");
        // Each call pops one queued activity start, so the loop empties the queue and a later
        // open() sees only the scoring screen.
        while (nextStarted() != null) {
        }
        // Topic 0 is T102, which has sub-questions.
        ScoreActivity score = startScore(0);
        clickRow(score.findViewById(R.id.score_drawer_menu), 3, R.id.score_menu_switch);
        RecyclerView port = score.findViewById(R.id.port_fraction_view);
        // Row 1 is the custom-step key; its dialog adds the entered value as a new key.
        clickRow(port, 1, 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("1.3");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(port, titles(port).indexOf("1.3"), 0);
        // The drag view's first child lists the sub-questions; tapping its row 0 selects the first
        // one, so the next tap scores only that sub-question with 1.3.
        clickRow((RecyclerView) ((ViewGroup) score.findViewById(R.id.score_drag_view)).getChildAt(0), 0, 0);
        tap(score.getScoreLogic().getAnswerFragment().getView().findViewById(R.id.score_control_container_view));
        assertEquals("1.3", score.getQuestionEntities().get(0).getFraction());
    }

    @Test
    public void aDraggedKeypadStaysWhereItIsLeft() {
        ScoreActivity score = openScore();
        click(score, R.id.score_header_keyboard);
        View keypad = score.getScoreLogic().getAnswerFragment().getView().findViewById(R.id.answer_score_board_layout);
        // Layout must have run, or the keypad's position and size are still 0.
        waitFor(() -> keypad.isShown() && keypad.getWidth() > 0);
        int left = keypad.getLeft();
        ViewGroup parent = (ViewGroup) keypad.getParent();
        int[] handle = new int[2];
        int[] origin = new int[2];
        keypad.findViewById(R.id.div_score_board_arrow_up).getLocationInWindow(handle);
        parent.getLocationInWindow(origin);
        // Touch coordinates are relative to the parent: the handle's window position minus the
        // parent's, plus 10 px so the touch lands inside the handle.
        float x = handle[0] - origin[0] + 10;
        float y = handle[1] - origin[1] + 10;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + 40, y - 60, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x + 40, y - 60, 0));
        // A fresh layout pass would move the keypad back if its dragged position were not kept;
        // the drag of +40 px in x must remain.
        keypad.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(left + 40, keypad.getLeft());
    }

    @Test
    public void theMenuBuiltAgainKeepsItsSwitches() {
        RuntimeEnvironment.setQualifiers("+land");
        PrefUtils.putBoolean("landscape", true);
        ScoreActivity score = openScore();
        RecyclerView menu = score.findViewById(R.id.score_drawer_menu);
        // Twenty scrolls of 30 px move the menu 600 px, so rows go off screen and are bound again
        // before the header button is used.
        for (int i = 0; i < 20; i++) {
            menu.scrollBy(0, 30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        click(score, R.id.score_header_keyboard);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(score.isAnnotationShown());
    }

    @Test
    public void aCustomStepIsCheckedStoredAndOffered() {
        ScoreActivity score = openStepScore(true);
        RecyclerView port = score.findViewById(R.id.port_fraction_view);
        clickRow(port, 1, 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        View ok = dialog.getActionButton(DialogAction.POSITIVE);
        // OK stays disabled for empty input, zero, 13 (above 12.5 full marks) and an over-long
        // value.
        for (String refused : new String[]{"", "0", "13", "1234"}) {
            dialog.getInputEditText().setText(refused);
            assertFalse(refused, ok.isEnabled());
        }
        dialog.getInputEditText().setText("2.5");
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The accepted custom step goes right after the custom key, ahead of the default steps 1
        // to 4.
        assertEquals(Arrays.asList("?", "自定义", "2.5", "1", "2", "3", "4"), titles(port));

        // A restart without log-in still offers 2.5, so custom steps are stored, not held by the
        // screen.
        ScoreActivity again = openStepScore(false);
        assertEquals(Arrays.asList("?", "自定义", "2.5", "1", "2", "3", "4"), titles(again.findViewById(R.id.port_fraction_view)));
    }

    /** The scoring screen of T103 as the marking progress tab's score button starts it. */
    private static ScoreActivity openScore() {
        login("13800000001", "123456");
        while (nextStarted() != null) {
        }
        return startScore();
    }

    private static ScoreActivity startScore() {
        return startScore(1);
    }

    private static ScoreActivity startScore(int topic) {
        List<MarkingTopicsEntity> topics = new Gson().fromJson(TOPICS, new TypeToken<List<MarkingTopicsEntity>>() {
        }.getType());
        ScoreActivity.start(ScoreParameterEntity.newNormalProgress(false, topics, topics.get(topic)));
        ScoreActivity score = open(ScoreActivity.class);
        // Which keyboard exists depends on orientation; the wait needs both loaded keys and an
        // assigned turn before tests tap.
        RecyclerView keys = score.findViewById(score.isLandscape() ? R.id.land_recycler_view : R.id.port_fraction_view);
        waitFor(() -> keys.getAdapter().getItemCount() > 0 && score.getCurrentTaskTurn() != null);
        return score;
    }

    /** The scoring screen (started again without log-in when login is false) with step scores switched on in its drawer menu (row 3). */
    private static ScoreActivity openStepScore(boolean login) {
        ScoreActivity score = login ? openScore() : startScore();
        clickRow(score.findViewById(R.id.score_drawer_menu), 3, R.id.score_menu_switch);
        return score;
    }

    /** One tap on the view, given the 300 ms in which a second tap would cancel it. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // ACTION_UP follows ACTION_DOWN by 50 ms at the same point (50, 50).
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        // Idling 400 ms passes the 300 ms window, so the single tap is handled before returning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The titles of a keyboard's keys. */
    private static List<String> titles(RecyclerView view) {
        List<String> list = new ArrayList<>();
        for (Object o : ((RecyclerAdapter<?>) view.getAdapter()).getData()) {
            // A key is either a ScoreMultiEntity, which has a title, or a ScoreItem, which has a
            // value; any other type fails the cast.
            list.add(o instanceof ScoreMultiEntity ? ((ScoreMultiEntity) o).title : ((ScoreItem) o).getValue());
        }
        return list;
    }

    /** Taps a row of a list, or a view in it when id is not 0. */
    private static void clickRow(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition is null for rows not laid out, so the row is scrolled
        // in and the looper idled first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
