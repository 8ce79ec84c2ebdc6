/*
 * Wires MarkingRecordActivity to its layout. The constructor looks up each bound view in source,
 * casts it to its field's type and assigns it. It attaches a debouncing click listener that
 * forwards to target.onClick on the five clickable views. It also loads the two colours and two
 * strings. unbind reverses the view and listener part and may run only once.
 */
package com.dratalio.talos.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class MarkingRecordActivity_ViewBinding implements Unbinder {
    private MarkingRecordActivity target;
    /**
     * These references let unbind detach the click listeners it set.
     */
    private View topicNumberView;
    private View scoreNumberView;
    private View prevPageView;
    private View nextPageView;
    private View rightIconView;

    /**
     * Each required lookup throws if the id is absent from source or the view has the wrong type,
     * naming the field or method in the message.
     */
    public MarkingRecordActivity_ViewBinding(final MarkingRecordActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The topic number view is both a field and a click source, so it is found once, cast,
        // stored and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_marking_record_topic_number, "field 'tvTopicNumber' and method 'onClick'");
        target.tvTopicNumber = Utils.castView(view, R.id.tv_marking_record_topic_number, "field 'tvTopicNumber'", AppCompatTextView.class);
        topicNumberView = view;
        // The debouncing listener drops a click that follows another before it is re-enabled on
        // the main thread, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_marking_record_score_number, "field 'tvScoreNumber' and method 'onClick'");
        target.tvScoreNumber = Utils.castView(view, R.id.tv_marking_record_score_number, "field 'tvScoreNumber'", AppCompatTextView.class);
        scoreNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recordBottom = Utils.findRequiredViewAsType(source, R.id.ll_layout_record_bottom, "field 'recordBottom'", LinearLayout.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.marking_record_seek_bar, "field 'seekBar'", AppCompatSeekBar.class);
        target.emptyData = Utils.findRequiredViewAsType(source, R.id.ll_net_empty, "field 'emptyData'", LinearLayout.class);
        // The paging buttons and toolbar icon have no field, so only their listener and view
        // reference are kept.
        view = Utils.findRequiredView(source, R.id.marking_record_prev_page, "method 'onClick'");
        prevPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.marking_record_next_page, "method 'onClick'");
        nextPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_iv, "method 'onClick'");
        rightIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Colours and strings are resolved through the source view's context.
        Context context = source.getContext();
        Resources resources = context.getResources();
        target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
        target.colorGray = ContextCompat.getColor(context, R.color.colorGray_10);
        target.problemStr = resources.getString(R.string.grade_answer_score_problem);
        target.allStr = resources.getString(R.string.marking_record_score_all);
    }

    @Override
    public void unbind() {
        MarkingRecordActivity target = this.target;
        // target doubles as the bound flag, so a second unbind throws.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Only view fields are nulled; the colour and string fields keep their values.
        target.recyclerView = null;
        target.tvTopicNumber = null;
        target.tvScoreNumber = null;
        target.recordBottom = null;
        target.seekBar = null;
        target.emptyData = null;

        // Removing the listeners stops the views holding a reference back to target.
        topicNumberView.setOnClickListener(null);
        topicNumberView = null;
        scoreNumberView.setOnClickListener(null);
        scoreNumberView = null;
        prevPageView.setOnClickListener(null);
        prevPageView = null;
        nextPageView.setOnClickListener(null);
        nextPageView = null;
        rightIconView.setOnClickListener(null);
        rightIconView = null;
    }
}
