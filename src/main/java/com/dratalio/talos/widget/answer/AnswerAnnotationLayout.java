/*
 * A horizontal bar of annotation buttons that act on one ImageEditor handed in through
 * setImageEditor. Taps go through onViewClicked, which shows or hides the callout, opens
 * NoteActivity, or passes undo, clear and tool changes to the editor. showTool then marks the pen,
 * eraser and text buttons to match the editor's current edit type. Editor actions are skipped
 * while no editor is set.
 */
package com.dratalio.talos.widget.answer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dratalio.talos.R;
import com.dratalio.talos.score.dialog.ScoreDialogs;
import com.dratalio.talos.ui.activity.NoteActivity;
import com.imageedit.core.EditType;
import com.imageeditor.view.ImageEditor;

/**
 * The annotation tools of an answer image: the unfold arrow shows or hides them; pen, text and
 * eraser pick the editor's tool (picking the current one again puts it down), undo takes back the
 * last edit, clear removes them all, and annotations opens the teacher's annotation labels.
 */
public class AnswerAnnotationLayout extends LinearLayout {

    LinearLayout mScoreCallOut;
    AppCompatImageView scoreUnfold;

    private ImageEditor imageEditor;

    public AnswerAnnotationLayout(Context context) {
        this(context, null);
    }

    /**
     * Inflates into this layout itself, so the layout file's views become its children; binding
     * runs after the inflation.
     */
    public AnswerAnnotationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.grade_layout_answer_annotation, this);
        ButterKnife.bind(this);
    }

    /**
     * showTool runs at once so the buttons show the new editor's current tool.
     */
    public void setImageEditor(ImageEditor imageEditor) {
        this.imageEditor = imageEditor;
        showTool();
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.score_annotation_unfold:
                // Toggles from the callout's current visibility; the arrow stays selected while
                // the tools are open.
                boolean unfold = mScoreCallOut.getVisibility() != VISIBLE;
                mScoreCallOut.setVisibility(unfold ? VISIBLE : GONE);
                scoreUnfold.setSelected(unfold);
                break;
            case R.id.score_annotation:
                getContext().startActivity(new Intent(getContext(), NoteActivity.class));
                break;
            case R.id.score_annotation_scribble:
                pickTool(EditType.PAINT);
                break;
            case R.id.score_annotation_delete:
                pickTool(EditType.ERASER);
                break;
            case R.id.score_annotation_text:
                onTextClicked();
                break;
            case R.id.score_annotation_undo:
                if (imageEditor != null) {
                    imageEditor.undo();
                }
                break;
            case R.id.score_annotation_reduction:
                if (imageEditor != null) {
                    imageEditor.reset();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any text still being placed is applied before the tool changes. Picking the current tool
     * again sets NONE: with PAINT active, the pen gives NONE and the eraser gives ERASER.
     */
    private void pickTool(EditType type) {
        if (imageEditor == null) {
            return;
        }
        imageEditor.applyText();
        imageEditor.setEditType(imageEditor.getEditType() == type ? EditType.NONE : type);
        showTool();
    }

    /**
     * The first tap asks for the text and places it on the image; the next one draws it there.
     */
    private void onTextClicked() {
        if (imageEditor == null) {
            return;
        }
        // While TEXT is the edit type, a tap applies the text instead of asking for new text.
        if (imageEditor.getEditType() == EditType.TEXT) {
            imageEditor.applyText();
            showTool();
            return;
        }
        // The context must be an Activity for this cast to hold.
        ScoreDialogs.showAnnotationInputDialog((Activity) getContext(), (dialog, input) -> onTextInput(input));
    }

    private void onTextInput(CharSequence input) {
        // imageEditor is not checked here; this is reached only from the dialog opened after
        // onTextClicked found an editor set.
        imageEditor.addText(input.toString());
        showTool();
    }

    private void showTool() {
        // With no editor, every tool button is shown unselected.
        EditType type = imageEditor == null ? EditType.NONE : imageEditor.getEditType();
        findViewById(R.id.score_annotation_scribble).setSelected(type == EditType.PAINT);
        findViewById(R.id.score_annotation_delete).setSelected(type == EditType.ERASER);
        findViewById(R.id.score_annotation_text).setSelected(type == EditType.TEXT);
    }
}
