/*
 * Wires an AnswerKeyboardLayout to its inflated views. The constructor looks up the fraction list
 * and the more button, sends the button's clicks through a debounced listener to target.onClicked,
 * and copies five colors and two strings from resources into the target's fields. unbind clears
 * the view fields and the listener. It may run once per binding; a second call throws.
 */
package com.dratalio.talos.widget.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class AnswerKeyboardLayout_ViewBinding implements Unbinder {
    private AnswerKeyboardLayout target;

    /**
     * Held only so unbind can remove the click listener, while the target's own fractionMore field
     * is nulled separately.
     */
    private View fractionMoreView;

    public AnswerKeyboardLayout_ViewBinding(final AnswerKeyboardLayout target, View source) {
        this.target = target;

        View view;
        // These lookups throw when the id is missing or the view has another type, so a layout
        // lacking either view fails here rather than at first use.
        target.portFractionView = Utils.findRequiredViewAsType(source, R.id.port_fraction_view, "field 'portFractionView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.port_fraction_more, "field 'fractionMore' and method 'onClicked'");
        target.fractionMore = Utils.castView(view, R.id.port_fraction_more, "field 'fractionMore'", AppCompatTextView.class);
        fractionMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClicked(clickedView);
            }
        });

        // Colors and strings are read once at bind time and stay in the target after unbind, which
        // clears only view references.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.colorTransparent = ContextCompat.getColor(context, R.color.transparent);
        target.colorBlue = ContextCompat.getColor(context, R.color.colorBlue);
        target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
        target.colorGray = ContextCompat.getColor(context, R.color.colorGray_40);
        target.colorTextTitle = ContextCompat.getColor(context, R.color.colorTextTitle);
        target.moreStr = res.getString(R.string.grade_answer_score_bottom_recycler_text_more_new);
        target.cancelStr = res.getString(R.string.grade_answer_score_bottom_recycler_text_cancel_new);

    }

    @Override
    public void unbind() {
        AnswerKeyboardLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.portFractionView = null;
        target.fractionMore = null;

        fractionMoreView.setOnClickListener(null);
        fractionMoreView = null;

    }
}
