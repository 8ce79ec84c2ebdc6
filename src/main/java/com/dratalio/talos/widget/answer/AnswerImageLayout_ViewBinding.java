/*
 * Binds the ImageEditor with id grade_answer_image to the target's editImageView field and throws
 * if that view is missing. unbind clears the field, and a second unbind throws
 * IllegalStateException.
 */
package com.dratalio.talos.widget.answer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.imageeditor.view.ImageEditor;
import com.dratalio.talos.R;

public class AnswerImageLayout_ViewBinding implements Unbinder {
  private AnswerImageLayout target;

  public AnswerImageLayout_ViewBinding(AnswerImageLayout target, View source) {
    this.target = target;

    target.editImageView = Utils.findRequiredViewAsType(source, R.id.grade_answer_image, "field 'editImageView'", ImageEditor.class);
  }

  @Override
  public void unbind() {
    AnswerImageLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editImageView = null;
  }
}
