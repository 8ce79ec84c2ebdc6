/*
 * Static helpers that build and show MaterialDialog prompts for the scoring screens, each wiring
 * the caller's callback to its buttons. Most are plain confirm or notice dialogs whose text comes
 * from string resources. Two take typed input: the annotation dialog filters characters and caps
 * the length, and the custom fraction dialog limits the value by length and by maxScore. In both
 * input dialogs, OK is enabled or disabled and rebound on every text change, and a click forwards
 * the latest text to the caller's InputCallback and then dismisses the dialog.
 */
package com.dratalio.talos.score.dialog;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dratalio.talos.R;
import com.dratalio.talos.widget.ScoreInputWatcher;
import com.alnevel.library.bridge.view.NumberUtil;
import com.alnevel.library.bridge.view.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScoreDialogs {

    /**
     * Only the positive button is wired to the callback; the negative button has none.
     */
    public static void showDeleteConfirmDialog(final Activity context, MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(context)
                .content(R.string.grade_annotation_dialog_delete_content)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .onPositive(callback)
                .show();
    }

    /**
     * alwaysCallInputCallback makes the library call onAnnotationInput on each text change rather
     * than only on confirm, which lets the OK state and its click handler track the current text.
     */
    public static void showAnnotationInputDialog(final Activity context, MaterialDialog.InputCallback inputCallback) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.grade_annotation_dialog_title)
                .alwaysCallInputCallback()
                .input(ToastUtil.getString(R.string.grade_annotation_add_dialog_hint), null, (materialDialog, input) -> onAnnotationInput(inputCallback, materialDialog, input))
                .show();
        // Without an input field there is no filter to install, so the method ends with the dialog
        // already shown.
        if (dialog.getInputEditText() == null) {
            return;
        }
        // The character class is negated with ^, so a match means the text holds at least one
        // character outside the set written in the pattern.
        final Pattern p = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;\u2026~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|/\u2640\u2642#\u00a5\u00a3\u00a2\u20ac\"^` \uff0c\u3002\uff1f\uff01\uff1a\uff1b\u2026\u2026\uff5e\u201c\u201d\u3001\u201c\uff08\uff09\u201d\u3001\uff08\u2014\u2014\uff09\u2018\u2019\uff20\u2018\u00b7\u2019\uff06\uff0a\uff03\u300a\u300b\uffe5\u300a\u3008\u3009\u300b\u3008\uff04\u3009\uff3b\uff3d\uffe1\uff3b\uff3d\uff5b\uff5d\uff5b\uff5d\uffe0\u3010\u3011\u3010\u3011\uff05\u3016\u3017\u3016\u3017\uff0f\u3014\u3015\u3014\u3015\uff3c\u300e\u300f\u300e\u300f\uff3e\u300c\u300d\u300c\u300d\uff5c\ufe41\ufe42\uff40\uff0e]");
        // setFilters replaces the field's filter array with this single filter; returning an empty
        // string drops the inserted text, and returning null keeps it unchanged.
        dialog.getInputEditText().setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole source sequence is checked, so pasting a phrase that contains one
                // disallowed character rejects the entire paste and shows a toast.
                Matcher m = p.matcher(source);
                if (m.find()) {
                    ToastUtil.showToast(R.string.grade_annotation_unknown);
                    return "";
                }
                return null;
            }
        }});

    }

    /**
     * Runs on every text change, and input here is the field's full current text.
     */
    private static void onAnnotationInput(final MaterialDialog.InputCallback inputCallback, MaterialDialog dialog, CharSequence input) {
        // OK is enabled only for 1 to 10 characters: an empty field or 11 characters disables it,
        // while exactly 10 keeps it enabled.
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(input.length() <= 10 && input.length() != 0);
        // The error text appears only past 10 characters; an empty field just leaves OK disabled
        // without an error.
        if (input.length() > 10 && dialog.getInputEditText() != null) {
            dialog.getInputEditText().setError(ToastUtil.getString(R.string.grade_score_annotation_error));
        }
        // The listener is rebound on each change so that its lambda captures the latest text; it
        // replaces the button's existing click listener, so the dismiss in onAnnotationConfirm is
        // what closes the dialog.
        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(v -> onAnnotationConfirm(inputCallback, dialog, input, v));
    }

    private static void onAnnotationConfirm(final MaterialDialog.InputCallback inputCallback, MaterialDialog dialog, CharSequence input, View v) {
        // The caller receives the text only on confirm, after which the dialog is closed here.
        inputCallback.onInput(dialog, input);
        dialog.dismiss();
    }

    /**
     * 退回提示弹框
     *
     * @param context  Context
     * @param tips     弹框提示
     * @param callback 按钮回调
     */
    public static void showRejectDialog(Activity context, String tips, MaterialDialog.SingleButtonCallback callback) {
        // tips is shown as the body under a fixed title resource.
        new MaterialDialog.Builder(context)
                .title(R.string.grade_score_reject_tips)
                .content(tips)
                .negativeText(R.string.marking_task_dialog_cancel)
                .onPositive(callback)
                .show();
    }

    /**
     * 提交问题确认弹框
     */
    public static void showSubmitProblemDialog(Activity context, MaterialDialog.SingleButtonCallback callback) {
        // The title is centred, and only OK runs the callback.
        new MaterialDialog.Builder(context)
                .title(R.string.grade_submit_problem_title)
                .titleGravity(GravityEnum.CENTER)
                .content(R.string.grade_submit_problem_content)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .onPositive(callback)
                .show();
    }

    /**
     * maxScore is the maximum score allowed, and input pre-fills the field.
     */
    public static void showCustomFractionDialog(Activity context, double maxScore, String input, MaterialDialog.InputCallback inputCallback) {
        // The field starts with the given input and an empty hint, and each change goes through
        // onFractionInput.
        new MaterialDialog.Builder(context)
                .title(R.string.score_dialog_custom_fraction)
                .alwaysCallInputCallback()
                .input("", input, (dialog, sequence) -> onFractionInput(maxScore, inputCallback, dialog, sequence))
                .show();
    }

    private static void onFractionInput(double maxScore, MaterialDialog.InputCallback inputCallback, MaterialDialog dialog, CharSequence sequence) {
        EditText input = dialog.getInputEditText();
        input.addTextChangedListener(new ScoreInputWatcher(input));
        // The keyboard offers digits and a decimal point but no sign, so negative values cannot be
        // typed from it.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // OK requires 1 to 3 characters and a value that is non-zero and no greater than maxScore.
        // For example, with maxScore = 5, "4.5" is accepted, while "0" and "6" are not.
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(sequence.length() <= 3 && sequence.length() != 0 && NumberUtil.toDouble(sequence.toString()) != 0.0 && NumberUtil.toDouble(sequence.toString()) <= maxScore);
        // Because the check above counts characters, with maxScore = 20 the text "12.5" (4
        // characters) keeps OK disabled even though the value is within range; rebinding the click
        // on each change keeps the forwarded text equal to the field's current text.
        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(v -> onFractionConfirm(inputCallback, dialog, sequence, v));
    }

    /**
     * Forwards the raw text rather than a parsed number, then closes the dialog.
     */
    private static void onFractionConfirm(MaterialDialog.InputCallback inputCallback, MaterialDialog dialog, CharSequence sequence, View v) {
        inputCallback.onInput(dialog, sequence);
        dialog.dismiss();
    }

    /**
     * 中止阅卷任务提示弹框，可返回任务列表
     */
    public static void showStopTaskDialog(Activity context, MaterialDialog.SingleButtonCallback callback) {
        // Only a positive button is given, and it runs the callback.
        new MaterialDialog.Builder(context)
                .title(R.string.grade_score_reject_tips)
                .content(R.string.grade_stop_task_dialog_content)
                .positiveText(R.string.score_dialog_btn_return_task_list)
                .onPositive(callback)
                .show();
    }

    /**
     * 阅卷数据为空弹框
     */
    public static void showEmptyExamDialog(Activity context, MaterialDialog.SingleButtonCallback callback) {
        // The negative button carries no callback; only the positive button runs it.
        new MaterialDialog.Builder(context)
                .title(R.string.grade_score_reject_tips)
                .content(R.string.score_dialog_empty_exam_marking)
                .negativeText(R.string.ok)
                .positiveText(R.string.score_dialog_btn_return_marking_task)
                .onPositive(callback)
                .show();
    }

    /**
     * 存在未评分任务弹框，可返回阅卷任务
     */
    public static void showUnScoredTaskDialog(Activity context, MaterialDialog.SingleButtonCallback callback) {
        // Same buttons and title as the empty-exam dialog, with different body text.
        new MaterialDialog.Builder(context)
                .title(R.string.grade_score_reject_tips)
                .content(R.string.score_dialog_front_un_score_task)
                .negativeText(R.string.ok)
                .positiveText(R.string.score_dialog_btn_return_marking_task)
                .onPositive(callback)
                .show();
    }

    /**
     * 学生列表为空弹框，可切换上一题或下一题
     */
    public static void showEmptyStudentDialog(Activity context, MaterialDialog.SingleButtonCallback callback) {
        // Both buttons share one callback, so it must tell them apart by the DialogAction it
        // receives; cancelable(false) blocks the back key and outside taps from dismissing it.
        new MaterialDialog.Builder(context)
                .title(R.string.grade_score_reject_tips)
                .content(R.string.score_dialog_empty_student_list)
                .negativeText(R.string.grade_dialog_btn_prev_topic)
                .positiveText(R.string.grade_dialog_btn_next_topic)
                .onNegative(callback)
                .onPositive(callback)
                .cancelable(false)
                .show();
    }

    /**
     * 退出登录弹框
     */
    public static void showLogoutDialog(Activity context, MaterialDialog.SingleButtonCallback callback) {
        // Title and content are centred, and only OK runs the callback.
        new MaterialDialog.Builder(context)
                .title(R.string.logout_tips)
                .titleGravity(GravityEnum.CENTER)
                .content(R.string.logout_dialog_content)
                .contentGravity(GravityEnum.CENTER)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .onPositive(callback)
                .show();
    }

}
