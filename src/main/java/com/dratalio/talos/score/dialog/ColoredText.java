/*
 * Wraps a string in a SpannableStringBuilder and colors characters start (inclusive) to end
 * (exclusive) with colorBlue.
 */
package com.dratalio.talos.score.dialog;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dratalio.talos.R;
import com.alnevel.library.bridge.view.ToastUtil;

/**
 * 将指定区间的文字设为蓝色
 */
public class ColoredText {

	public static SpannableStringBuilder colorText(String text, int start, int end) {
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// Requires 0 ≤ start ≤ end ≤ text length, or setSpan throws.
		style.setSpan(new ForegroundColorSpan(ToastUtil.getColor(R.color.colorBlue)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

}
