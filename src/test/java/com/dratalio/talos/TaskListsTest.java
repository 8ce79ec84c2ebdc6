/*
 * Logs in with three server accounts and drives the main screen: tab titles and user details, the
 * to-do rows and starting a task, the automatic opening of a lone task, the completed list with
 * its institution filter popup, the empty state, and a lost session. Rows load asynchronously, so
 * each check first waits for the expected row count. The tall h2000dp screen lays out every row,
 * so rows and the footer can be read with getChildAt.
 */
package com.dratalio.talos;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alnevel.library.net.entity.marking.TodoEntity;
import com.dratalio.talos.ui.activity.MainActivity;
import com.dratalio.talos.ui.activity.MarkingTaskActivity;
import com.dratalio.talos.ui.fragment.CompletedFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, the to-do list and the completed list with its institution filter. */
@Config(qualifiers = "h2000dp")
public class TaskListsTest extends AppTestBase {

    @Test
    public void mainScreenShowsMarkingTabsAndTheStoredUser() {
        MainActivity main = login("13800000001", "123456");
        TabLayout mainTabs = main.findViewById(R.id.tl_main);
        assertEquals("阅卷", mainTabs.getTabAt(0).getText());
        assertEquals("我的", mainTabs.getTabAt(1).getText());
        TabLayout markingTabs = main.findViewById(R.id.tab_layout);
        assertEquals("待阅卷", markingTabs.getTabAt(0).getText());
        assertEquals("已完成", markingTabs.getTabAt(1).getText());
        // The institution filter icon stays hidden on the to-do tab and appears only once the
        // completed tab is shown.
        assertEquals(View.GONE, main.findViewById(R.id.iv_all_mechanism).getVisibility());
        assertEquals("13800000001", text(main.findViewById(R.id.tv_item_user_mobile)));
        assertEquals("阅卷老师", text(main.findViewById(R.id.tv_item_user_name)));
    }

    @Test
    public void todoListShowsTheTeachersTasksAndStartsOne() {
        MainActivity main = login("13800000001", "123456");
        RecyclerView list = main.findViewById(R.id.rv_todo);
        waitFor(() -> rows(list, R.id.tv_item_todo_exam_subject).size() == 3);
        assertEquals(Arrays.asList("数学", "语文", "物理"), rows(list, R.id.tv_item_todo_exam_subject));
        assertEquals(Arrays.asList("已阅 3/8", "已阅 2/2", "已阅 0/2"), rows(list, R.id.tv_item_todo_read_progress));
        assertEquals("第一中学", rows(list, R.id.tv_item_todo_exam_mechanism).get(0));
        assertEquals("2024-04-20 08:00至2024-04-30 18:00", rows(list, R.id.tv_item_todo_exam_date).get(0));
        // Child 3 is the footer after three rows; "没有更多了" is the adapter's STATUS_END text, so
        // load-more has ended.
        assertEquals("没有更多了", text(list.getChildAt(3)));

        assertTrue(list.getChildAt(2).findViewById(R.id.tv_item_todo_start_read).performClick());
        Intent started = nextStarted();
        assertEquals(MarkingTaskActivity.class.getName(), started.getComponent().getClassName());
        TodoEntity task = started.getParcelableExtra("GRADE_SCORE_ENTITY");
        assertEquals("E202405004", task.getExamId());
        assertEquals(4, task.getSubjectId());
    }

    @Test
    public void aSingleTaskOpensByItselfOnlyOnce() {
        // This account has just one task, and the app opens its task screen without a tap.
        MainActivity main = login("13800000003", "abc123");
        MarkingTaskActivity task = open(MarkingTaskActivity.class);
        assertEquals("E202404001", ((TodoEntity) task.getIntent().getParcelableExtra("GRADE_SCORE_ENTITY")).getExamId());

        // back from the task screen, the list shows the task and does not open it again
        task.finish();
        // Delivers a cancelled result to main as if the user came back; the list then reloads its
        // single row, and no second task screen may start.
        shadowOf(main).receiveResult(task.getIntent(), Activity.RESULT_CANCELED, null);
        RecyclerView list = main.findViewById(R.id.rv_todo);
        waitFor(() -> rows(list, R.id.tv_item_todo_exam_subject).size() == 1);
        assertNull(nextStarted());
    }

    @Test
    public void completedListFiltersByInstitution() {
        MainActivity main = login("13800000001", "123456");
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_all_mechanism).getVisibility());
        RecyclerView list = main.findViewById(R.id.rv_complete_score);
        waitFor(() -> rows(list, R.id.tv_item_completed_exam_subject).size() == 3);

        // The first choice, "全部机构", stands for all institutions; the others come from the server.
        List<String> choices = openFilter(main);
        assertEquals(Arrays.asList("全部机构", "第一中学", "实验中学"), choices);
        // Choosing 第一中学 leaves a single completed exam.
        choose(1);
        waitFor(() -> rows(list, R.id.tv_item_completed_exam_subject).size() == 1);
        assertEquals("2023年秋季月考", rows(list, R.id.tv_item_completed_exam_title).get(0));

        openFilter(main);
        // Choosing all institutions again brings back all three rows.
        choose(0);
        waitFor(() -> rows(list, R.id.tv_item_completed_exam_subject).size() == 3);
    }

    @Test
    public void leavingTheScreenRightAfterChoosingAnInstitutionStillFilters() {
        MainActivity main = login("13800000001", "123456");
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView list = main.findViewById(R.id.rv_complete_score);
        waitFor(() -> rows(list, R.id.tv_item_completed_exam_subject).size() == 3);
        openFilter(main);
        ((RecyclerView) popup().getContentView().findViewById(R.id.popup_recyclerView)).getChildAt(1).performClick();
        // the screen goes to the background before the popup's 300 ms close
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> rows(list, R.id.tv_item_completed_exam_subject).size() == 1);
    }

    @Test
    public void anEmptyListShowsTheEmptyState() {
        MainActivity main = login("13800000003", "abc123");
        CompletedFragment completed = null;
        // The CompletedFragment lives among the children of the first top-level fragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof CompletedFragment) {
                completed = (CompletedFragment) f;
            }
        }
        View prompt = completed.getView().findViewById(R.id.tv_prompt);
        // This account has no completed exams, so the empty-state prompt must become visible.
        waitFor(prompt::isShown);
    }

    @Test
    public void todoRowsShowTheProgressLinesTheirFlagsAskForAndTheRejectedBadge() {
        MainActivity main = login("13800000001", "123456");
        RecyclerView list = main.findViewById(R.id.rv_todo);
        waitFor(() -> rows(list, R.id.tv_item_todo_exam_subject).size() == 3);
        View first = list.getChildAt(0);
        // The first row's flags ask for neither the arbitration nor the problem progress line.
        assertEquals(View.GONE, first.findViewById(R.id.tv_item_todo_arbitration_progress).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_item_todo_problem_progress).getVisibility());
        // The second row has no returned papers, so its badge is gone; tapping the first row's
        // badge shows a dialog with the count.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_item_todo_rejected_num).getVisibility());
        assertTrue(first.findViewById(R.id.iv_item_todo_rejected_num).performClick());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("有1份试卷被退回",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        // The second account is an arbitrator, so its rows also show arbitration progress.
        main = login("13800000002", "654321");
        RecyclerView arbitrator = main.findViewById(R.id.rv_todo);
        waitFor(() -> rows(arbitrator, R.id.tv_item_todo_exam_subject).size() == 2);
        assertEquals(Arrays.asList("仲裁 0/1", "仲裁 1/2"), rows(arbitrator, R.id.tv_item_todo_arbitration_progress));
        assertEquals(Arrays.asList("已阅 1/2", "已阅 2/2"), rows(arbitrator, R.id.tv_item_todo_read_progress));
    }

    @Test
    public void filterStillOffersAllWhenTheInstitutionsCannotBeLoaded() {
        MainActivity main = login("13800000001", "123456");
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rv_complete_score)).getChildCount() > 0);
        // Dropping the session makes the institution request fail; the filter must still offer
        // "全部机构" and show the authentication toast.
        server.reset(); // the session is gone
        assertEquals(Arrays.asList("全部机构"), openFilter(main));
        assertEquals("身份验证失败,请重新登录", lastToast());
    }

    /**
     * Taps the filter icon, waits for the popup and its rows, and returns the institution names in
     * the order shown.
     */
    private List<String> openFilter(MainActivity main) {
        click(main, R.id.iv_all_mechanism);
        waitFor(() -> popup() != null && popup().isShowing());
        RecyclerView choices = popup().getContentView().findViewById(R.id.popup_recyclerView);
        waitFor(() -> !rows(choices, R.id.tv_item_mechanism_name).isEmpty());
        return rows(choices, R.id.tv_item_mechanism_name);
    }

    /**
     * Taps the choice at the given position, then waits for the popup to close so the choice has
     * been applied before the caller checks the list.
     */
    private void choose(int position) {
        RecyclerView choices = popup().getContentView().findViewById(R.id.popup_recyclerView);
        choices.getChildAt(position).performClick();
        waitFor(() -> !popup().isShowing());
    }
}
