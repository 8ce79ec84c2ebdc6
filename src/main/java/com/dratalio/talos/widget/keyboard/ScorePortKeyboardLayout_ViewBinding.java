/*
 * Binds a ScorePortKeyboardLayout's two child keyboards by id into the target's fields and copies
 * the pixel sizes of dp_100 and dp_56 into it, with no click listeners. unbind clears the two
 * child fields, and a second call throws because the target reference is dropped on the first.
 */
package com.dratalio.talos.widget.keyboard;

import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class ScorePortKeyboardLayout_ViewBinding implements Unbinder {
  private ScorePortKeyboardLayout target;

  public ScorePortKeyboardLayout_ViewBinding(ScorePortKeyboardLayout target, View source) {
    this.target = target;

    target.fillKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.fill_score_root_view, "field 'fillKeyboardLayout'", FillKeyboardLayout.class);
    target.answerPortKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.answer_score_root_view, "field 'answerPortKeyboardLayout'", AnswerKeyboardLayout.class);

    Resources res = source.getContext().getResources();
    // getDimensionPixelSize rounds to whole pixels; these are the heights the layout opens its
    // panels to.
    target.dimeDp100 = res.getDimensionPixelSize(R.dimen.dp_100);
    target.dimeDp56 = res.getDimensionPixelSize(R.dimen.dp_56);
  }

  @Override
  public void unbind() {
    ScorePortKeyboardLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fillKeyboardLayout = null;
    target.answerPortKeyboardLayout = null;
  }
}
