/*
 * Robolectric tests of the scoring screen, run against the test server of AppTestBase. One test
 * draws pen, text and eraser annotations on an answer image through the page's annotation buttons.
 * It checks the ImageEditor history and the score match check. Another adds, refuses and deletes
 * annotation labels on the note screen. A third opens the topic detail and reads the HTML it
 * loads. openScore fetches the exam's topics and starts the scoring screen for one of them.
 * readyPage draws the pager's pages until an image is ready, and stroke sends a three-event
 * gesture.
 */
package com.dratalio.talos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnevel.library.bridge.view.NumberUtil;
import com.alnevel.library.net.RequestManager;
import com.alnevel.library.net.entity.marking.MarkingTaskTurnEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;
import com.dratalio.talos.entity.ScoreParameterEntity;
import com.dratalio.talos.score.dialog.MarkingScores;
import com.dratalio.talos.ui.activity.NoteActivity;
import com.dratalio.talos.ui.activity.ScoreActivity;
import com.dratalio.talos.ui.activity.TopicDetailActivity;
import com.dratalio.talos.ui.adapter.ScoreImagePagerAdapter;
import com.dratalio.talos.widget.answer.AnswerImageLayout;
import com.imageeditor.view.ImageEditor;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Annotations on answer images, annotation labels and the topic detail. */
public class AnnotationsTest extends AppTestBase {

    /**
     * The score is submitted first, so the page is loaded again with status 1. History counts then
     * follow each edit, and after undo the same score no longer matches.
     */
    @Test
    public void penTextAndEraserAnnotateTheAnswerAndUndoTakesBackTheLast() {
        login("13800000001", "123456");
        ScoreActivity score = openScore();
        readyPage(score);
        score.onSubmitScore();
        waitFor(() -> score.getTaskTurn().getStatus() == 1);
        AnswerImageLayout page = readyPage(score);
        ImageEditor editor = page.getEditImageView();
        ScoreImagePagerAdapter adapter = (ScoreImagePagerAdapter) ((ViewPager) score.findViewById(R.id.score_child_viewpager)).getAdapter();
        MarkingTaskTurnEntity turn = score.getTaskTurn();
        String sameScore = NumberUtil.formatNumber(turn.getScoring());
        // Before any annotation, resubmitting the same score counts as a match.
        assertTrue(MarkingScores.matchesScore(turn, sameScore, adapter.isCacheEmpty(), score.hasSmallQuestions()));

        click(page.findViewById(R.id.score_annotation_unfold));
        click(page.findViewById(R.id.score_annotation_scribble));
        stroke(editor);
        assertEquals(1, editor.getCacheArrayList().size());

        click(page.findViewById(R.id.score_annotation_text));
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("good");
        click(input.getActionButton(DialogAction.POSITIVE));
        // The second tap on the text button places the typed text into history, raising the count
        // to 2.
        click(page.findViewById(R.id.score_annotation_text));
        assertEquals(2, editor.getCacheArrayList().size());

        click(page.findViewById(R.id.score_annotation_delete));
        // After the delete button is tapped, a stroke adds a third history entry.
        stroke(editor);
        assertEquals(3, editor.getCacheArrayList().size());

        click(page.findViewById(R.id.score_annotation_undo));
        assertEquals(2, editor.getCacheArrayList().size());
        // With annotations in history, the same score no longer matches.
        assertFalse(MarkingScores.matchesScore(turn, sameScore, adapter.isCacheEmpty(), score.hasSmallQuestions()));
    }

    /**
     * An empty input and an 11-character input disable the OK button. An input with a character
     * the label check refuses shows a toast and clears the field. A valid label appears in the
     * list, and its delete icon with confirmation removes it.
     */
    @Test
    public void annotationLabelsAreAddedRefusedAndDeleted() {
        login("13800000001", "123456");
        ScoreActivity score = openScore();
        click(readyPage(score).findViewById(R.id.score_annotation));
        NoteActivity notes = open(NoteActivity.class);
        RecyclerView list = notes.findViewById(R.id.recyclerView);

        click(notes, R.id.right_tv);
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("");
        assertFalse(input.getActionButton(DialogAction.POSITIVE).isEnabled());
        input.getInputEditText().setText("12345678901");
        assertFalse(input.getActionButton(DialogAction.POSITIVE).isEnabled());
        input.getInputEditText().setText("好☆");
        assertEquals(notes.getString(R.string.grade_annotation_unknown), lastToast());
        assertEquals("", input.getInputEditText().getText().toString());

        input.getInputEditText().setText("书写工整");
        click(input.getActionButton(DialogAction.POSITIVE));
        // Waits for the adapter and then for the laid-out row, since the row view appears after
        // the data.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("书写工整", ((TextView) list.getChildAt(0).findViewById(R.id.tv_annotation)).getText().toString());

        click(list.getChildAt(0).findViewById(R.id.iv_annotation));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    /**
     * Opens the answer popup's look view and checks that the topic detail's web view loaded HTML
     * holding two fragments of the topic's content.
     */
    @Test
    public void lookingAtTheAnswerOpensTheTopicDetail() {
        login("13800000001", "123456");
        ScoreActivity score = openScore();
        click(score, R.id.score_header_answer);
        PopupWindow popup = popup();
        click(popup.getContentView().findViewById(R.id.grade_look_view));
        TopicDetailActivity detail = open(TopicDetailActivity.class);
        WebView web = detail.findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("第2题") && html.contains("代入得 S = 12"));
    }

    /**
     * The click must reach a listener. The always-true wait then runs one round of waitFor before
     * the next step.
     */
    private static void click(android.view.View view) {
        assertTrue(view.performClick());
        waitFor(() -> true);
    }

    /**
     * Sends down at (50, 50), a move to (120, 90) and up there, 10 ms apart and sharing one down
     * time. dispatchTouchEvent passes them to ImageEditor's onTouchEvent, which routes them to the
     * selected tool.
     */
    private static void stroke(ImageEditor editor) {
        long t = SystemClock.uptimeMillis();
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 90, 0));
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 90, 0));
    }

    /** The answer page once its image is shown (drawing it, as the screen would, loads its tiles). */
    private static AnswerImageLayout readyPage(ScoreActivity score) {
        ViewPager pager = score.findViewById(R.id.score_child_viewpager);
        AnswerImageLayout[] page = new AnswerImageLayout[1];
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                AnswerImageLayout child = (AnswerImageLayout) pager.getChildAt(i);
                // Each page is drawn into a throwaway 320 by 240 bitmap, repeated until one
                // reports ready. If several are ready, the last one found is kept.
                child.getEditImageView().draw(new Canvas(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)));
                if (child.getEditImageView().isReady()) {
                    page[0] = child;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** The scoring screen of T102 opened as the progress tab's score button does. */
    private static ScoreActivity openScore() {
        // blockingFirst waits synchronously for page 1 of the exam's topics.
        List<MarkingTopicsEntity> topics = RequestManager.getInstance().getApiService()
                .getMarkingTopics("E202404001", 1).blockingFirst().getData();
        for (MarkingTopicsEntity topic : topics) {
            if (topic.getTopicId().equals("T102")) {
                // Starts the screen only for the topic with id T102, passing the whole topic list.
                ScoreActivity.start(ScoreParameterEntity.newNormalProgress(false, topics, topic));
            }
        }
        return open(ScoreActivity.class);
    }
}
