/*
 * Inflates the image editor and its annotation bar into this frame, wires the bar to the editor,
 * and hands that editor out to callers.
 */
package com.dratalio.talos.widget.answer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dratalio.talos.R;
import com.imageeditor.view.ImageEditor;

/**
 * An answer image that can be annotated: the image editor with its annotation tools over it.
 */
public class AnswerImageLayout extends FrameLayout {

    ImageEditor editImageView;

    public AnswerImageLayout(Context context) {
        this(context, null);
    }

    public AnswerImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.grade_layout_answer_image, this);
        // Binding must come first so editImageView is set before it is handed to the annotation
        // bar.
        ButterKnife.bind(this);
        ((AnswerAnnotationLayout) findViewById(R.id.answer_annotation_layout)).setImageEditor(editImageView);
    }

    /**
     * Returns the same editor the annotation bar acts on.
     */
    public ImageEditor getEditImageView() {
        return editImageView;
    }
}
