/*
 * Runs the marking-records screen end to end under Robolectric, starting from the scoring screen
 * of the first topic. The first test pages through the teacher's own records with the previous and
 * next buttons, checking the toast at each end. It then taps a record, and that screen returns the
 * record's topic and student as its result. The result is delivered back to the scoring screen,
 * which reloads from that student and submits a new score that is read back from the server. The
 * second test drives the topic and score filter popups and checks that each choice reloads the
 * list.
 */
package com.dratalio.talos;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnevel.library.net.RequestManager;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;
import com.dratalio.talos.entity.ScoreParameterEntity;
import com.dratalio.talos.ui.activity.MarkingRecordActivity;
import com.dratalio.talos.ui.activity.ScoreActivity;
import com.dratalio.talos.widget.ScoreFractionEditTextLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The marking records of teacher 13800000001 (seeded: T101 1001 4, T101 1002 2, T102 1001 7; two a page at the stand-in). */
public class MarkingRecordsTest extends AppTestBase {

    /**
     * Paging, the boundary toasts, and handing one record back to scoring all use the same pair of
     * screens.
     */
    @Test
    public void recordsPageThroughMyScoresAndReopenOneForRemarking() {
        ScoreActivity score = openFillTopic();
        click(score, R.id.fill_score_header_mark_review);
        // The request intent is kept so that the records screen's result can be delivered to this
        // exact request at the end.
        Intent started = shadowOf(score).peekNextStartedActivityForResult().intent;
        MarkingRecordActivity records = open(MarkingRecordActivity.class);
        // The three seeded records, at two a page, fill page one with T101's two records and leave
        // T102's alone on page two.
        waitFor(() -> rows(records).size() == 2);
        assertEquals(Arrays.asList("第1题 4.0", "第1题 2.0"), rows(records));

        // On page one, the previous button only toasts and leaves the rows as they are.
        click(records, R.id.marking_record_prev_page);
        assertEquals(records.getString(R.string.grade_first_no_score_page), lastToast());
        click(records, R.id.marking_record_next_page);
        assertEquals("第2页", lastToast());
        waitFor(() -> rows(records).equals(Arrays.asList("第2题 7.0")));
        // Three records at two a page give two pages, so next on page two only toasts.
        click(records, R.id.marking_record_next_page);
        assertEquals(records.getString(R.string.grade_last_no_score_page), lastToast());
        click(records, R.id.marking_record_prev_page);
        waitFor(() -> rows(records).size() == 2);

        // Row 1 is student 1002's T101 record (score 2); tapping it ends the screen with RESULT_OK
        // and the topic and student as extras.
        list(records).getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(records).getResultCode());
        Intent result = shadowOf(records).getResultIntent();
        assertEquals("T101", result.getStringExtra("topicId"));
        assertEquals("1002", result.getStringExtra("studentId"));

        // Hands the records result to the scoring screen as if the records activity had returned
        // it.
        shadowOf(score).receiveResult(started, Activity.RESULT_OK, result);
        // the scoring screen turns to a new page of the answers from 1002 on
        waitFor(() -> answers(score) != null && answers(score).getChildCount() == 3 && "2".equals(fraction(answers(score).getChildAt(0))));
        // The first answer now shows 1002's stored 2; tapping it and the bottom-right button
        // submits, and the server value is polled until it reads 4.
        answers(score).getChildAt(0).performClick();
        click(score, R.id.fill_score_bottom_right);
        waitFor(() -> "4".equals(server.score("marking", "E202404001", 1, "T101", "1002")));
    }

    /**
     * Each filter choice is expected to trigger a reload, not just hide rows already on screen.
     */
    @Test
    public void topicAndScoreFiltersReloadThePage() {
        ScoreActivity score = openFillTopic();
        click(score, R.id.fill_score_header_mark_review);
        MarkingRecordActivity records = open(MarkingRecordActivity.class);
        waitFor(() -> rows(records).size() == 2);

        click(records, R.id.tv_marking_record_topic_number);
        // Passing null reads the options without tapping one: "all", then one entry for each
        // topic.
        assertEquals(Arrays.asList("全部", "第1题", "第2题", "第3题"), choose(null));
        // Only T102 has a record, so the 第2题 filter leaves its single row.
        choose("第2题");
        waitFor(() -> rows(records).equals(Arrays.asList("第2题 7.0")));

        click(records, R.id.tv_marking_record_topic_number);
        choose("第1题");
        waitFor(() -> rows(records).size() == 2);
        click(records, R.id.tv_marking_record_score_number);
        // The score popup is read only once it is showing, because choose() fails on a missing
        // popup.
        waitFor(() -> popupRows() != null);
        // Under 第1题 the score options are "all", "problem paper", then 2 and 4, the two scores
        // given on T101.
        assertEquals(Arrays.asList("全部", "问题卷", "2", "4"), choose(null));
        choose("2");
        waitFor(() -> rows(records).equals(Arrays.asList("第1题 2.0")));

        click(records, R.id.tv_marking_record_score_number);
        waitFor(() -> popupRows() != null);
        choose("问题卷");
        // No record is a problem paper, so this filter yields the empty view instead of rows.
        waitFor(() -> records.findViewById(R.id.ll_net_empty).getVisibility() == View.VISIBLE);
    }

    /**
     * Logs in and opens scoring on the first topic with two answers shown, as both tests need.
     */
    private ScoreActivity openFillTopic() {
        login("13800000001", "123456");
        // Drains the activities started by login so that later peeks see only what the test itself
        // starts.
        while (nextStarted() != null) {
        }
        // The topic list is fetched directly and blocking, then handed to the scoring screen the
        // same way the app's own entry would.
        List<MarkingTopicsEntity> topics = RequestManager.getInstance().getApiService()
                .getMarkingTopics("E202404001", 1).blockingFirst().getData();
        ScoreActivity.start(ScoreParameterEntity.newNormalProgress(false, topics, topics.get(0)));
        ScoreActivity score = open(ScoreActivity.class);
        // The scoring list is ready once its two answer rows are attached.
        waitFor(() -> answers(score) != null && answers(score).getChildCount() == 2);
        return score;
    }

    /**
     * The scoring and records screens share the recyclerView id, so each lookup is scoped to its
     * own activity.
     */
    private static RecyclerView answers(ScoreActivity score) {
        return score.findViewById(R.id.recyclerView);
    }

    private static RecyclerView list(MarkingRecordActivity records) {
        return records.findViewById(R.id.recyclerView);
    }

    /** Each shown record as "topic score". */
    private static List<String> rows(MarkingRecordActivity records) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list(records);
        // Only rows attached as children are read, so the result is what is laid out, not the
        // adapter's whole data.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_item_marking_record_topic_number)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_item_marking_record_score_number)).getText());
        }
        return rows;
    }

    private static String fraction(View fillRow) {
        return ((ScoreFractionEditTextLayout) fillRow.findViewById(R.id.fill_score_et)).getFractionText();
    }

    /** The open popup's rows, or null while none is showing. */
    private static RecyclerView popupRows() {
        PopupWindow popup = popup();
        // A popup that exists but has been dismissed counts as absent.
        return popup == null || !popup.isShowing() ? null : popup.getContentView().findViewById(R.id.rv_read_record);
    }

    /** Taps the open popup's row with this text (null: none) and returns the rows' texts. */
    private static List<String> choose(String option) {
        // Lets the popup's list lay out its rows before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView options = popupRows();
        List<String> texts = new ArrayList<>();
        View tap = null;
        // Assumes a popup is showing; with none, options is null and this throws.
        for (int i = 0; i < options.getChildCount(); i++) {
            String text = ((TextView) options.getChildAt(i).findViewById(R.id.item_tv_content)).getText().toString();
            texts.add(text);
            // If several rows share the text, the last one is tapped.
            if (text.equals(option)) {
                tap = options.getChildAt(i);
            }
        }
        if (tap != null) {
            tap.performClick();
            // Runs the work the tap posted, such as dismissing the popup and starting the reload.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return texts;
    }
}
