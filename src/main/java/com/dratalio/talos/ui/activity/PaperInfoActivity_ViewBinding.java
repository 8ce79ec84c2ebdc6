/*
 * Connects PaperInfoActivity to its inflated layout. The constructor looks up six required text
 * views by id and assigns them into the activity's fields. It also reads three format strings from
 * the resources of the source view's context. unbind nulls only the six view fields and leaves the
 * strings in place. A second unbind call throws because the target reference is already cleared.
 */
package com.dratalio.talos.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class PaperInfoActivity_ViewBinding implements Unbinder {
    private PaperInfoActivity target;

    public PaperInfoActivity_ViewBinding(PaperInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or has another view type, naming the field in the
        // message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_paper_info_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_paper_info_type, "field 'tvType'", AppCompatTextView.class);
        target.tvOrganizer = Utils.findRequiredViewAsType(source, R.id.tv_paper_info_organizer, "field 'tvOrganizer'", AppCompatTextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_paper_info_date, "field 'tvDate'", AppCompatTextView.class);
        target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_paper_info_subject, "field 'tvSubject'", AppCompatTextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_paper_info_content, "field 'tvContent'", AppCompatTextView.class);

        Context context = source.getContext();
        Resources res = context.getResources();

        // The format strings are resolved once, at bind time.
        target.organizerFormat = res.getString(R.string.paper_info_organizer_text);
        target.dateFormat = res.getString(R.string.paper_info_date_text);
        target.subjectFormat = res.getString(R.string.paper_info_subject_text);
    }

    @Override
    public void unbind() {
        PaperInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first marks the bindings as released before any field is cleared.
        this.target = null;

        // The three format strings are not cleared here and stay set on the activity.
        target.tvTitle = null;
        target.tvType = null;
        target.tvOrganizer = null;
        target.tvDate = null;
        target.tvSubject = null;
        target.tvContent = null;
    }
}
