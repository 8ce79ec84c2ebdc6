/*
 * Checks the marking task screen that opens from the main to-do list: which tabs a teacher gets,
 * the per-topic rows of the marking, arbitration and problem tabs, the paper info screen, and the
 * rejected-paper badge. Each test logs in as a different seeded teacher, opens a to-do row, and
 * reads the attached rows of a tab's list by view id. Tapping a row's button is expected to start
 * the scoring screen, and the parcel it carries is unpacked to check the topic and mode. Rows are
 * also rebound to another position by hand, which mimics a recycled view and checks that no state
 * from the old row is left behind. The class runs at a 2000dp screen height.
 */
package com.dratalio.talos;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dratalio.talos.entity.ScoreParameterEntity;
import com.dratalio.talos.ui.activity.MainActivity;
import com.dratalio.talos.ui.activity.MarkingTaskActivity;
import com.dratalio.talos.ui.activity.PaperInfoActivity;
import com.dratalio.talos.ui.activity.ScoreActivity;
import com.dratalio.talos.widget.touch.TouchTabLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The marking task screen: its tabs, the marking, arbitration and problem progress, paper info. */
@Config(qualifiers = "h2000dp")
public class MarkingTaskTest extends AppTestBase {

    /**
     * A teacher with both marking and arbitration work gets exactly those two tabs, in that order.
     */
    @Test
    public void taskScreenShowsTheTabsTheTaskAsksFor() {
        MarkingTaskActivity task = openTask("13800000002", "654321", 0);
        assertEquals(Arrays.asList("阅卷", "仲裁"), tabs(task));
    }

    @Test
    public void markingTabShowsMyProgressPerTopicAndOpensScoring() {
        MarkingTaskActivity task = openTask("13800000001", "123456", 0);
        // This teacher has only marking work, so only one tab is built.
        assertEquals(Arrays.asList("阅卷"), tabs(task));
        RecyclerView list = task.findViewById(R.id.rv_marking_list);
        // The list is read only after all three topic rows are attached.
        waitFor(() -> rows(list, R.id.tv_marked_amount).size() == 3);
        assertEquals(Arrays.asList("第1题", "第2题", "第3题"), rows(list, R.id.tv_item_marking_topic_num));
        assertEquals(Arrays.asList("自由", "计划", "计划"), rows(list, R.id.tv_item_marking_mode));
        // Each row's count of papers this teacher has already marked.
        assertEquals(Arrays.asList("2", "1", "0"), rows(list, R.id.tv_marked_amount));
        // planned topics also show allotted and planned papers
        assertEquals(Arrays.asList("", "2", "2"), rows(list, R.id.tv_marking_sent_amount_content));
        assertEquals(Arrays.asList("", "3", "2"), rows(list, R.id.tv_marking_plan_amount_content));

        // Row 1 is 第2题; its button starts scoring for T102 in plain marking mode with rejected
        // papers shown.
        ScoreParameterEntity score = clickScore(list, 1, R.id.tv_item_marking_btn);
        assertEquals("T102", score.getTopicsEntity().getTopicId());
        assertFalse(score.isArbitration() || score.isProblem());
        assertTrue(score.isShowRejected());

        // the view of 第2题 (3 planned papers) reused for 第1题 (free marking, started)
        View reused = rebind(list, 1, 0);
        // The reused view must show 第1题's own progress of 90 and keep nothing from 第2题's
        // planned-count binding.
        assertEquals(90, ((ProgressBar) reused.findViewById(R.id.progress_item_marking)).getProgress());
    }

    @Test
    public void arbitrationTabShowsArbitratedOfSentAndOpensArbitration() {
        // The pager is moved straight to the arbitration tab at index 1.
        MarkingTaskActivity task = openTask("13800000002", "654321", 0);
        ((android.support.v4.view.ViewPager) task.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The arbitration tab's list uses the generic recyclerView id.
        RecyclerView list = task.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list, R.id.tv_item_arbitration_sent).size() == 1);
        // The row reads 0 arbitrated out of 1 sent for arbitration.
        assertEquals("0", rows(list, R.id.tv_item_arbitration_already_read).get(0));
        assertEquals("1", rows(list, R.id.tv_item_arbitration_sent).get(0));

        // The arbitration row's button starts scoring for T102 with the arbitration flag set.
        ScoreParameterEntity score = clickScore(list, 0, R.id.tv_item_arbitration_read);
        assertEquals("T102", score.getTopicsEntity().getTopicId());
        assertTrue(score.isArbitration());
    }

    @Test
    public void problemTabShowsHandledOfSubmittedAndOpensProblemScoring() {
        // This teacher's task is opened without going through the to-do row.
        login("13800000003", "abc123");
        MarkingTaskActivity task = open(MarkingTaskActivity.class);
        assertEquals(Arrays.asList("问题卷"), tabs(task));
        RecyclerView list = task.findViewById(R.id.rv_problem);
        // Two topics have problem papers, each with one submitted and none handled.
        waitFor(() -> rows(list, R.id.tv_item_problem_submit_num).size() == 2);
        assertEquals(Arrays.asList("第1题", "第3题"), rows(list, R.id.tv_item_problem_topic_num));
        assertEquals(Arrays.asList("0", "0"), rows(list, R.id.tv_item_problem_handled_num));
        assertEquals(Arrays.asList("1", "1"), rows(list, R.id.tv_item_problem_submit_num));

        // Row 1 is 第3题, so scoring opens on T103 in problem mode.
        ScoreParameterEntity score = clickScore(list, 1, R.id.tv_item_arbitration_read);
        assertEquals("T103", score.getTopicsEntity().getTopicId());
        assertTrue(score.isProblem());

        // 第1题 expanded, then its view reused for 第3题
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_item_problem_arrow).performClick());
        // The expanded 第1题 view is rebound to 第3题 (position 1).
        View reused = rebind(list, 0, 1);
        // After rebinding, the expanded progress section is hidden again, so the expansion does
        // not follow the recycled view.
        assertEquals(View.GONE, reused.findViewById(R.id.layout_all_progress_model).getVisibility());
    }

    @Test
    public void paperInfoIconShowsTheTasksPaper() {
        MarkingTaskActivity task = openTask("13800000001", "123456", 0);
        click(task, R.id.iv_paper_info);
        PaperInfoActivity info = open(PaperInfoActivity.class);
        // The info fields fill in asynchronously, so the title is polled first.
        waitFor(() -> text(info.findViewById(R.id.tv_paper_info_title)).length() > 0);
        assertEquals("2024年春季期中考试", text(info.findViewById(R.id.tv_paper_info_title)));
        assertEquals("科目:数学", text(info.findViewById(R.id.tv_paper_info_subject)));
        assertEquals("组织机构:第一中学", text(info.findViewById(R.id.tv_paper_info_organizer)));
        assertEquals("考试时间:2024-04-20 08:00至2024-04-30 18:00", text(info.findViewById(R.id.tv_paper_info_date)));
    }

    @Test
    public void rejectedTopicsShowTheirBadgeAndADisabledButtonOpensNothing() {
        MarkingTaskActivity task = openTask("13800000001", "123456", 0);
        RecyclerView list = task.findViewById(R.id.rv_marking_list);
        waitFor(() -> rows(list, R.id.tv_marked_amount).size() == 3);
        // 第1题 has no rejected papers, so its badge is gone.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_item_marking_rejected).getVisibility());
        // 第2题's badge is clickable and opens a dialog giving its rejected count.
        assertTrue(list.getChildAt(1).findViewById(R.id.iv_item_marking_rejected).performClick());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("有1份试卷被退回",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        // 语文: the task does not let this teacher mark yet
        task = openTask("13800000001", "123456", 1);
        RecyclerView chinese = task.findViewById(R.id.rv_marking_list);
        waitFor(() -> rows(chinese, R.id.tv_marked_amount).size() == 1);
        chinese.getChildAt(0).findViewById(R.id.tv_item_marking_btn).performClick();
        // The disabled button starts no activity at all.
        assertNull(nextStarted());
    }

    /**
     * Logs in, taps the start button of the given to-do row, and opens the task screen it started.
     */
    private static MarkingTaskActivity openTask(String mobile, String password, int row) {
        MainActivity main = login(mobile, password);
        RecyclerView todo = main.findViewById(R.id.rv_todo);
        // Waits until the row exists and its start button is attached, since the to-do list loads
        // asynchronously.
        waitFor(() -> todo.getChildCount() > row && todo.getChildAt(row).findViewById(R.id.tv_item_todo_start_read) != null);
        assertTrue(todo.getChildAt(row).findViewById(R.id.tv_item_todo_start_read).performClick());
        return open(MarkingTaskActivity.class);
    }

    /**
     * Taps a row's button, asserts that it started scoring, and returns the parameters parcelled
     * into that intent.
     */
    private static ScoreParameterEntity clickScore(RecyclerView list, int row, int button) {
        assertTrue(list.getChildAt(row).findViewById(button).performClick());
        Intent started = nextStarted();
        assertEquals(ScoreActivity.class.getName(), started.getComponent().getClassName());
        // The scoring screen reads its whole setup from this one parcel.
        return started.getParcelableExtra("GRADE_SCORE_ENTITY");
    }

    /** Binds a row's view to another position, as the list does with a view scrolled out of sight. */
    private static View rebind(RecyclerView list, int row, int position) {
        // Calling bindViewHolder on the existing holder reuses its view the way a scrolled list
        // would, instead of inflating a fresh one.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(row));
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Returns the tab titles in order, as the task screen built them.
     */
    private static List<String> tabs(MarkingTaskActivity task) {
        TouchTabLayout tabs = task.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }
}
