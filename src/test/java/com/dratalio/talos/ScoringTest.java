/*
 * Exercises the scoring screen, reached by logging in, opening the to-do task and tapping a row's
 * score button in one of its tabs. openScore does that navigation and waits until the first
 * answer's files and the progress header are ready. Tests then type scores on the floating 12-key
 * keypad, where index 0 to 8 are digits 1 to 9, index 10 is ".5" and index 11 moves to the next
 * paper. They check the header progress, toasts, dialogs and the scores the server keeps, for
 * plain marking, sent-back, arbitration and problem papers. Other tests open popups, the drawer
 * and the guide, and find their views by searching every window for visible views.
 */
package com.dratalio.talos;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnevel.library.bridge.view.PrefUtils;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dratalio.talos.widget.answer.AnswerImageLayout;
import com.dratalio.talos.entity.BundleEntity;
import com.dratalio.talos.ui.activity.MainActivity;
import com.dratalio.talos.ui.activity.MarkingInfoActivity;
import com.dratalio.talos.ui.activity.MarkingRecordActivity;
import com.dratalio.talos.ui.activity.MarkingTaskActivity;
import com.dratalio.talos.ui.activity.ScoreActivity;
import com.dratalio.talos.ui.fragment.FillScoreFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scoring screen, started from a task's progress tab. */
public class ScoringTest extends AppTestBase {

    /** The topic's first answer is downloaded from the stand-in and shown, with the topic progress. */
    @Test
    public void topicOpensOnItsFirstAnswerImageWithItsProgress() throws Exception {
        // Tab 0, row 2 is the score button of 第3题 (T103), which has two papers to mark.
        ScoreActivity score = openScore("13800000001", "123456", 0, 2);

        // The first paper served is student 1003's.
        assertEquals("1003", score.getCurrentTaskTurn().getStudentId());
        assertEquals("0/2", text(score, R.id.header_score_schedule));
        // Before any key is pressed, the score field shows the topic's full marks.
        assertEquals("满分12.5分", text(score, R.id.tv_answer_topic_score));
        assertTrue(shownImage(score).hasImage());
        // T103 lies on page 2 of the sheets; 1003's second sheet is red.png
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/static/sheets/red.png")),
                Files.readAllBytes(score.getFileEntities().get(0).getFile().toPath()));
    }

    /** A score typed on the floating keypad is stored (the progress counts it) and the next answer shows. */
    @Test
    public void keypadScoreIsStoredAndTheNextAnswerShows() {
        // Same entry as above: T103, starting at student 1003.
        ScoreActivity score = openScore("13800000001", "123456", 0, 2);

        RecyclerView keys = openKeypad(score);
        // Index 7 is the digit 8.
        keys.getChildAt(7).performClick();          // 8
        assertEquals("8", text(score, R.id.tv_answer_topic_score));
        // Index 11 stores the score and moves on.
        keys.getChildAt(11).performClick();         // 下一份
        waitFor(() -> "1004".equals(score.getCurrentTaskTurn().getStudentId()));

        // One of two papers is now marked, and the field returns to showing full marks.
        assertEquals("1/2", text(score, R.id.header_score_schedule));
        assertEquals("满分12.5分", text(score, R.id.tv_answer_topic_score));
        // the header bar is drawn in the primary colour up to the share marked
        ClipDrawable bar = (ClipDrawable) ((ProgressBar) find(score, R.id.header_score_progress)).getCurrentDrawable();
        // ClipDrawable levels run from 0 to 10000, so 1 of 2 marked gives 10000 * 1 / 2 = 5000.
        assertEquals(5000, bar.getLevel());
        assertEquals(score.getColor(R.color.colorPrimary), ((ColorDrawable) bar.getDrawable()).getColor());
    }

    /** Over full marks is capped with its tip, moving on unscored only tips, .5 stops at full marks. */
    @Test
    public void overFullMarksAndMovingOnUnscoredShowTheirChecks() {
        // Same T103 entry; nothing in this test may store a score.
        ScoreActivity score = openScore("13800000001", "123456", 0, 2);
        RecyclerView keys = openKeypad(score);

        // Moving on with nothing typed only shows the tip and stays on the same paper.
        keys.getChildAt(11).performClick();         // 下一份 with no score
        assertEquals(score.getString(R.string.grade_score_unread_tips), lastToast());
        keys.getChildAt(8).performClick();          // 9
        // Typing 9 then 9 would give 99, which is above 12.5, so the field is capped at full marks
        // and a tip shows.
        keys.getChildAt(8).performClick();          // 99 > 12.5
        assertEquals("12.5", text(score, R.id.tv_answer_topic_score));
        assertEquals(score.getString(R.string.grade_max_score_bar), lastToast());
        // Adding .5 to 12.5 would pass full marks, so it is refused with its own tip.
        keys.getChildAt(10).performClick();         // .5 past full marks
        assertEquals(score.getString(R.string.grade_max_score), lastToast());
        // No score was stored: still on 1003 with 0 of 2 marked.
        assertEquals("1003", score.getCurrentTaskTurn().getStudentId());
        assertEquals("0/2", text(score, R.id.header_score_schedule));
    }

    /** A sent-back paper (stored 6): unscored it only tips and keeps 6; typed keys stand alone and are stored. */
    @Test
    public void sentBackPaperTakesOnlyTheTypedScore() {
        // This teacher's first topic is a sent-back paper whose stored score is 6.
        ScoreActivity score = openScore("13800000004", "def456", 0, 0);
        assertEquals("满分12.5分", text(score, R.id.tv_answer_topic_score));
        RecyclerView keys = openKeypad(score);

        keys.getChildAt(11).performClick();         // 下一份 with nothing typed
        assertEquals(score.getString(R.string.grade_score_unread_tips), lastToast());
        // Moving on unscored leaves the server's 6 unchanged.
        assertEquals("6", server.score("marking", "E202404001", 1, "T103", "1001"));
        keys.getChildAt(0).performClick();          // 1
        keys.getChildAt(1).performClick();          // 2
        // Typed keys start a new value, 1 then 2 giving 12, rather than extending the stored 6.
        assertEquals("12", text(score, R.id.tv_answer_topic_score));
        keys.getChildAt(11).performClick();
        waitFor(() -> "12".equals(server.score("marking", "E202404001", 1, "T103", "1001")));
    }

    /** Arbitration: full marks submit to marking/arbitrate; the last paper ends in the "exam done" dialog. */
    @Test
    public void arbitrationSubmitsToItsEndpointAndEndsInExamDone() {
        // Tab 1 is arbitration; its row 0 opens T102 with one paper, student 1002.
        ScoreActivity score = openScore("13800000002", "654321", 1, 0);
        assertEquals("1002", score.getCurrentTaskTurn().getStudentId());
        assertEquals("0/1", text(score, R.id.header_score_schedule));

        openKeypad(score);
        // The full-marks button in the keypad header enters the topic's maximum.
        click(score, R.id.tv_score_board_problem_header_full);
        // The keypad list is looked up again rather than reusing the earlier reference.
        RecyclerView keys = (RecyclerView) find(score, R.id.score_board_fraction_recycler_view);
        keys.getChildAt(11).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        // Nothing on screen shows the arbitration progress, so the server is queried directly to
        // see that the submit went to the arbitration side.
        assertTrue(standIn("marking/arbitrate/topic/progress/E202404001/1/T102").contains("\"markedCount\":1,"));
        MaterialDialog done = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(score.getString(R.string.score_dialog_empty_exam_marking), done.getContentView().getText().toString());
        // Confirming the end-of-exam dialog finishes the scoring screen.
        done.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(score.isFinishing());
    }

    /** Problem papers: the score goes to marking/problem; the "unscored" dialog jumps to the topic named. */
    @Test
    public void problemPaperSubmitsToItsEndpointAndUnscoredDialogJumpsToTopic() {
        // Problem-paper teacher: row 1 opens T103 with one problem paper.
        ScoreActivity score = openScore("13800000003", "abc123", 0, 1);
        assertEquals("T103", score.getTopicId());
        assertEquals("0/1", text(score, R.id.header_score_schedule));

        RecyclerView keys = openKeypad(score);
        // Index 4 is the digit 5.
        keys.getChildAt(4).performClick();          // 5
        keys.getChildAt(11).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // The marked count rises on the problem-progress endpoint, showing that the score went
        // there.
        assertTrue(standIn("marking/problem/topic/progress/E202404001/1/T103").contains("\"markedCount\":1,"));

        MaterialDialog unscored = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(score.getString(R.string.score_dialog_front_un_score_task), unscored.getContentView().getText().toString());
        // Confirming the unscored-task dialog switches to T101 in plain fill-score mode, starting
        // at student 1003.
        unscored.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "T101".equals(score.getTopicId()) && score.getCurrentTaskTurn() != null);
        assertTrue(score.getPagerAdapter().getCurrentFragment() instanceof FillScoreFragment);
        assertEquals("1003", score.getCurrentTaskTurn().getStudentId());
    }

    /** The reference answer popup, the student's original paper pages, and the topic switch from the toolbar. */
    @Test
    public void referenceAnswerOriginalPaperAndTopicSwitch() {
        // Three toolbar popups are opened one after another on the T103 screen.
        ScoreActivity score = openScore("13800000001", "123456", 0, 2);

        click(score, R.id.score_header_answer);
        WebView answer = (WebView) popupView(score, R.id.grade_look_answer);
        // The reference answer is loaded into the WebView as data, so its text is read from the
        // last load.
        String loaded = shadowOf(answer).getLastLoadData().data;
        assertTrue(loaded, loaded.contains("AB ∥ CD"));
        // The answer popup is closed before the next one is opened.
        popupView(score, R.id.grade_look_finish).performClick();

        click(score, R.id.score_header_original_volume);
        ViewPager pages = (ViewPager) popupView(score, R.id.view_pager);
        waitFor(() -> pages.getAdapter() != null);
        // The student's original paper has two pages.
        assertEquals(2, pages.getAdapter().getCount());

        click(score, R.id.score_toolbar_port_title);
        RecyclerView topics = (RecyclerView) popupView(score, R.id.popup_recyclerView);
        waitFor(() -> topics.getChildCount() == 3);
        // The topic popup lists three topics; child 1 is 第2题.
        topics.getChildAt(1).performClick();        // 第2题
        // Switching topic reloads the task, so the test waits for T102 and a new current paper.
        waitFor(() -> "T102".equals(score.getTopicId()) && score.getCurrentTaskTurn() != null);
        assertEquals("1002", score.getCurrentTaskTurn().getStudentId());
        assertTrue(text(score, R.id.score_toolbar_port_title).contains("第2题"));
    }

    /** After the topic popup is closed with the back key, the answer button shows the reference answer. */
    @Test
    public void answerButtonAfterAPopupClosedByBackShowsTheAnswer() {
        ScoreActivity score = openScore("13800000001", "123456", 0, 2);
        // Opens the topic popup only to close it with the back key.
        click(score, R.id.score_toolbar_port_title);
        View popup = popupView(score, R.id.popup_recyclerView).getRootView();
        // A full down and up pair is sent to the popup's own root view, as the back key would
        // reach it.
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(popup.isShown());

        click(score, R.id.score_header_answer);
        // The answer popup must still open after a popup was closed by back rather than by a tap.
        assertTrue(popupView(score, R.id.grade_look_answer).isShown());
    }

    /** The header progress opens the topic's marking statistics. */
    @Test
    public void headerProgressOpensMarkingInfo() {
        // One paper is scored 5 first, so the statistics have something to report.
        ScoreActivity score = openScore("13800000001", "123456", 0, 2);
        RecyclerView keys = openKeypad(score);
        keys.getChildAt(4).performClick();          // 5
        keys.getChildAt(11).performClick();
        waitFor(() -> "1004".equals(score.getCurrentTaskTurn().getStudentId()));

        click(score, R.id.score_header_progress_layout);
        MarkingInfoActivity info = open(MarkingInfoActivity.class);
        waitFor(() -> text(info, R.id.tv_marking_info_count).length() > 0);
        // The statistics read 1 marked of 2, with an average of 5 from the single score.
        assertEquals(info.getString(R.string.marking_info_count, 1, 2), text(info, R.id.tv_marking_info_count));
        assertEquals(info.getString(R.string.marking_info_avg_score, "5"), text(info, R.id.tv_marking_info_avg_score));
    }

    /** The drawer rows keep their settings in the prefs and act on the screen. */
    @Test
    public void drawerRowsKeepSettingsInPrefs() {
        ScoreActivity score = openScore("13800000001", "123456", 0, 2);
        // Opens the drawer menu.
        click(score, R.id.score_toolbar_port_more);
        // the drawer slides in by drawing frames, which do not run here: its rows are used where they lie
        RecyclerView menu = score.findViewById(R.id.score_drawer_menu);
        // All rows up to index 9 must be attached before they are used.
        waitFor(() -> menu.getChildCount() > 9);

        // Each switch writes its setting straight into the prefs, where it is read back under its
        // key.
        menu.getChildAt(1).findViewById(R.id.score_menu_switch).performClick();   // turn pages automatically
        assertTrue(PrefUtils.getBoolean("automaticPage", false));
        menu.getChildAt(5).findViewById(R.id.score_menu_switch).performClick();   // page arrows
        assertTrue(PrefUtils.getBoolean("showPageArrow", false));
        menu.getChildAt(4).findViewById(R.id.score_menu_switch).performClick();   // timer off
        // Turning the timer off hides the chronometer on the screen.
        assertEquals(View.GONE, score.findViewById(R.id.score_chronometer).getVisibility());
        menu.getChildAt(9).findViewById(R.id.right_iv_add).performClick();        // papers a page
        // The add button raises the papers-per-page count from its default of 5 to 6.
        assertEquals(6, PrefUtils.getInt("amount", 5));
        // Row 12 lies beyond the laid-out rows, so the list is scrolled until its holder exists.
        menu.scrollToPosition(12);
        waitFor(() -> menu.findViewHolderForAdapterPosition(12) != null);
        menu.findViewHolderForAdapterPosition(12).itemView.performClick();         // marking records
        assertEquals(MarkingRecordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The guide shows while its count is below 2; closing it counts up. */
    @Test
    public void guideShowsUntilClosedTwice() {
        // The guide's show count starts at 0, so it is shown on the first two openings.
        ScoreActivity score = openScore("13800000001", "123456", 0, 2);
        Intent intent = score.getIntent();
        for (int shown = 1; shown <= 2; shown++) {
            View guide = find(score, R.id.score_guide_ok);
            assertTrue(guide.isShown());
            // The guide has three tips, and each click advances one; the third closes it.
            for (int tip = 0; tip < 3; tip++) {
                guide.performClick();
            }
            assertFalse(guide.isShown());
            // Each close increments answerScoreGuide, to 1 and then 2.
            assertEquals(shown, PrefUtils.getInt("answerScoreGuide", 0));
            // A fresh activity from the same intent re-reads the count, as reopening the screen
            // would.
            score = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
        }
        // With the count at 2 the guide is no longer shown, so the search finds no visible view
        // with its id.
        assertEquals(null, find(score, R.id.score_guide_ok));
    }

    /** The header's records button opens the records of the task's kind (2 = arbitration). */
    @Test
    public void recordsOfAnArbitrationTaskAreTheArbitrationRecords() {
        // Opens scoring from the arbitration tab.
        ScoreActivity score = openScore("13800000002", "654321", 1, 0);
        click(score, R.id.score_header_mark_review);
        Intent started = nextStarted();
        assertEquals(MarkingRecordActivity.class.getName(), started.getComponent().getClassName());
        BundleEntity entity = started.getParcelableExtra("markingRecordEntity");
        // The records screen receives kind 2 for arbitration, taken from the task's kind.
        assertEquals(2, entity.getScoreNetType());
    }

    // ------------------------------------------------------------------------------------------

    /** Logs in, opens the first to-do task, the tab's row's score button, and waits for the first answer. */
    private static ScoreActivity openScore(String mobile, String password, int tab, int row) {
        // Logs in as the given teacher.
        MainActivity main = login(mobile, password);
        // a single to-do task opens by itself, else the first row's start button opens it
        Intent[] started = new Intent[1];
        // Each poll takes the next started intent first and only then looks for a start button.
        waitFor(() -> (started[0] = nextStarted()) != null || find(main, R.id.tv_item_todo_start_read) != null);
        if (started[0] == null) {
            find(main, R.id.tv_item_todo_start_read).performClick();
            waitFor(() -> (started[0] = nextStarted()) != null);
        }
        // The task activity is built from the captured intent rather than opened through the
        // started queue.
        MarkingTaskActivity task = Robolectric.buildActivity(MarkingTaskActivity.class, started[0]).setup().get();
        ViewPager tabs = task.findViewById(R.id.view_pager);
        // Selecting the tab first has the pager create that page's fragment.
        tabs.setCurrentItem(tab);
        Fragment page = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tab);
        List<View> buttons = new ArrayList<>();
        // Buttons are collected afresh on every poll, because rows attach as their data arrives.
        waitFor(() -> {
            buttons.clear();
            collect(page.getView(), buttons);
            // a row's button reads the topics, which come in their own request
            return buttons.size() > row && ReflectionHelpers.getField(page, tab == 1 ? "topicList" : "topics") != null;
        });
        // The row-th button in tree order opens that topic's scoring.
        buttons.get(row).performClick();
        ScoreActivity score = open(ScoreActivity.class);
        // Ready when a paper is current, its file list has loaded and the progress header has
        // text.
        waitFor(() -> score.getCurrentTaskTurn() != null && score.getCurrentTaskTurn().getFileList() != null
                && text(score, R.id.header_score_schedule).length() > 0);
        return score;
    }

    /**
     * Opens the floating keypad and waits for all 12 keys to be attached.
     */
    private static RecyclerView openKeypad(ScoreActivity score) {
        click(score, R.id.score_header_keyboard);
        RecyclerView keys = (RecyclerView) find(score, R.id.score_board_fraction_recycler_view);
        waitFor(() -> keys.getChildCount() == 12);
        return keys;
    }

    /**
     * Returns the first answer page in the pager that already holds a decoded image, and fails the
     * test if none does.
     */
    private static SubsamplingScaleImageView shownImage(ScoreActivity score) {
        ViewPager pager = (ViewPager) find(score, R.id.score_child_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = ((AnswerImageLayout) pager.getChildAt(i)).getEditImageView();
            if (child instanceof SubsamplingScaleImageView && ((SubsamplingScaleImageView) child).hasImage()) {
                return (SubsamplingScaleImageView) child;
            }
        }
        throw new AssertionError("no answer image shown");
    }

    /**
     * Polls every window until a view with this id appears in one of them, checking the newest
     * window first, and returns that view.
     */
    private static View popupView(ScoreActivity score, int id) {
        View[] found = new View[1];
        waitFor(() -> {
            for (View root : windowViews(score)) {
                if ((found[0] = root.findViewById(id)) != null) {
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The windows on screen, the newest (the popup) first. */
    private static List<View> windowViews(ScoreActivity score) {
        // The manager's view list is copied, so reversing it leaves the manager's own list
        // untouched.
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(score.getWindowManager())).getViews());
        Collections.reverse(views);
        return views;
    }

    /** The stand-in's answer to a GET with the logged-in teacher's token, where the app shows nothing of it. */
    private static String standIn(String path) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            // The token is sent as the Authorization header.
            http.setRequestProperty("Authorization", PrefUtils.getString("TOKEN"));
            try (InputStream in = http.getInputStream()) {
                // The \A delimiter makes the whole stream a single token; an empty body would make
                // next() throw.
                return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
        } catch (IOException e) {
            // Failures surface as unchecked errors, so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    /** The text of the shown view with this id (AppTestBase's takes the first with it). */
    protected static String text(android.app.Activity activity, int id) {
        return ((TextView) find(activity, id)).getText().toString();
    }

    /**
     * Searches the activity's whole window, starting from the decor view.
     */
    private static View find(android.app.Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    /**
     * Depth-first search that returns the first match in child order; isShown requires the view
     * and every ancestor to be visible and attached.
     */
    private static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Collects the score buttons of both marking rows and arbitration rows, in tree order; a page
     * whose view does not exist yet yields nothing.
     */
    private static void collect(View v, List<View> buttons) {
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.tv_item_marking_btn || v.getId() == R.id.tv_item_arbitration_read) {
            buttons.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), buttons);
            }
        }
    }
}
