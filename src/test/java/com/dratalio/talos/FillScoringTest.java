/*
 * Logs in, fetches the marking topics of exam E202404001 through the app's API service, opens the
 * scoring screen on the first topic, and then scores through the screen's rows and buttons. The
 * results are checked against the scores the server records. The first test covers turns, right,
 * wrong and keyed scores, re-scoring and the header's all-right and all-wrong buttons. The second
 * checks that the image popup follows the tapped row after it has been closed.
 */
package com.dratalio.talos;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnevel.library.net.RequestManager;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;
import com.dratalio.talos.entity.ScoreParameterEntity;
import com.dratalio.talos.ui.activity.ScoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Fill-in scoring of the seeded topic T101 (students 1003 and 1004 still unmarked). */
public class FillScoringTest extends AppTestBase {

    @Test
    public void fillInTopicListsTurnsAndStoresEachWay() {
        ScoreActivity activity = openFillTopic();
        // Rows arrive asynchronously, so the list may be null or empty at first; two rows are
        // expected, one for each unmarked student.
        waitFor(() -> rows(activity) != null && rows(activity).getChildCount() == 2);
        RecyclerView rows = rows(activity);
        // The first row shows serial 2 and starts selected, so the first score given goes to it.
        assertEquals("2", serial(rows, 0));
        assertEquals("1", serial(rows, 1));
        assertTrue(rows.getChildAt(0).findViewById(R.id.cl_fill_score).isSelected());

        click(activity, R.id.score_next_page);
        // Paging on is refused with the unread-tips toast while rows are still unscored.
        assertEquals(activity.getString(R.string.grade_score_unread_tips), lastToast());

        // Full marks for the selected row is stored as 4 for student 1003. The header counter
        // updates separately from the server, so both are awaited.
        click(activity, R.id.fill_score_bottom_right);
        waitFor(() -> "4".equals(stored("1003")));
        waitFor(() -> "3/4".equals(((TextView) activity.findViewById(R.id.header_score_schedule)).getText().toString()));

        // Selecting the second row makes student 1004 the target of the next button.
        rows(activity).getChildAt(1).performClick();
        click(activity, R.id.fill_score_bottom_wrong);
        waitFor(() -> "0".equals(stored("1004")));
        waitFor(() -> "4/4".equals(((TextView) activity.findViewById(R.id.header_score_schedule)).getText().toString()));

        // Giving a keyboard score to a row that is already marked asks for confirmation first.
        // Only after the positive button does the stored 0 change.
        rows(activity).getChildAt(1).performClick();
        click(activity, R.id.fill_score_bottom_score);
        RecyclerView keys = activity.findViewById(R.id.fill_bottom_recycler);
        keys.getChildAt(0).performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.grade_submit_problem_content), ask.getContentView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> !"0".equals(stored("1004")));

        // The header buttons score every row at once, 0 or 4 for both students.
        click(activity, R.id.fill_score_header_all_false);
        waitFor(() -> "0".equals(stored("1003")) && "0".equals(stored("1004")));
        click(activity, R.id.fill_score_header_all_true);
        waitFor(() -> "4".equals(stored("1003")) && "4".equals(stored("1004")));
    }

    @Test
    public void anImageTappedAfterItsPopupWasClosedShowsThatImage() {
        ScoreActivity activity = openFillTopic();
        waitFor(() -> rows(activity) != null && rows(activity).getChildCount() == 2);
        View first = rows(activity).getChildAt(0).findViewById(R.id.fill_score_iv);
        View second = rows(activity).getChildAt(1).findViewById(R.id.fill_score_iv);
        // The images must differ, or the final check could not tell which row the popup shows.
        assertNotEquals(image(first), image(second));
        first.performClick();
        assertEquals(image(first), image(popup().getContentView().findViewById(R.id.editImageView)));
        popup().dismiss(); // the back key or a touch outside
        second.performClick();
        // popup() returns the latest popup, so this checks that a new one is showing after the
        // earlier one was dismissed.
        assertTrue(popup().isShowing());
        assertEquals(image(second), image(popup().getContentView().findViewById(R.id.editImageView)));
    }

    /**
     * Reads the image view's private "uri" field by reflection, so images are compared by source.
     */
    private static Uri image(View imageView) {
        return ReflectionHelpers.getField(imageView, "uri");
    }

    private ScoreActivity openFillTopic() {
        login("13800000001", "123456");
        // blockingFirst holds the test thread until the first response arrives; topic 0 is the one
        // scored.
        List<MarkingTopicsEntity> topics = RequestManager.getInstance().getApiService()
                .getMarkingTopics("E202404001", 1).blockingFirst().getData();
        ScoreActivity.start(ScoreParameterEntity.newNormalProgress(false, topics, topics.get(0)));
        return open(ScoreActivity.class);
    }

    private static RecyclerView rows(ScoreActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static String serial(RecyclerView rows, int position) {
        return ((TextView) rows.getChildAt(position).findViewById(R.id.fill_score_serial_num)).getText().toString();
    }

    /** The T101 score the stand-in stores for the student (nothing in the app lists it). */
    private static String stored(String studentId) {
        // Reads the server's record directly, keyed by mode, exam, subject 1, topic and student.
        return server.score("marking", "E202404001", 1, "T101", studentId);
    }
}
