/*
 * Binds each CompletedEntity to one list row through BaseQuickAdapter, which calls convert for
 * each item and writes subjectName, mechName, the time range, examName and typeName into fixed
 * text views.
 */
package com.dratalio.talos.ui.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dratalio.talos.R
import com.alnevel.library.net.entity.marking.CompletedEntity

class CompletedExamAdapter(private val layoutResId: Int, private val items: List<CompletedEntity>) : BaseQuickAdapter<CompletedEntity, BaseViewHolder>(layoutResId, items) {
    override fun convert(helper: BaseViewHolder, item: CompletedEntity) {
        helper.setText(R.id.tv_item_completed_exam_subject, item.subjectName)
        helper.setText(R.id.tv_item_completed_exam_mechanism, item.mechName)
        // Joins beginTime, the separator "至" and endTime into one CharSequence, so times "08:00"
        // and "10:00" show as "08:00至10:00".
        helper.setText(R.id.tv_item_completed_exam_date, TextUtils.concat(item.beginTime, "至", item.endTime))
        helper.setText(R.id.tv_item_completed_exam_title, item.examName)
        helper.setText(R.id.tv_item_completed_exam_type, item.typeName)
    }
}
