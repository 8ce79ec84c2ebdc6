/*
 * An edit text that shows a score with a trailing "分" unit and colours its background and text by
 * the value's state: empty, "0", the grade-unknown string, or anything else. Four selector
 * drawables are built once in the constructor, each showing the blue shape while selected and a
 * state-specific shape otherwise. `setFractionText` picks the text, drawable and colour, and
 * `getFractionText` strips the unit back off. The constructor ends with empty text, so the view
 * starts in the gray style.
 */
package com.dratalio.talos.widget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dratalio.talos.R;
import com.alnevel.library.bridge.view.ToastUtil;

import java.util.Objects;

public class ScoreFractionEditTextLayout extends android.support.v7.widget.AppCompatEditText {

    private StateListDrawable grayBackground;// 灰色背景 (空)
    private StateListDrawable redBackground;// 红色背景 (错误)
    private StateListDrawable blueBackground;// 蓝色背景 (正确)
    private StateListDrawable orangeBackground;// 橙色背景 (未知)

    public ScoreFractionEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackgrounds();
    }

    private void initBackgrounds() {
        grayBackground = createStateDrawable(R.drawable.shape_round_blue, R.drawable.shape_round_gray);

        redBackground = createStateDrawable(R.drawable.shape_round_blue, R.drawable.shape_round_red);

        orangeBackground = createStateDrawable(R.drawable.shape_round_blue, R.drawable.shape_round_orange);

        // Both states use the blue shape, so this style looks the same whether or not the view is
        // selected.
        blueBackground = createStateDrawable(R.drawable.shape_round_blue, R.drawable.shape_round_blue);

        setFractionText("");
    }

    /**
     * Builds a two-entry selector: the `selected` drawable for the selected state, and
     * `unSelected` for the explicitly not-selected state (the negative attribute).
     */
    private StateListDrawable createStateDrawable(int selected, int unSelected) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, ToastUtil.getDrawable(selected));
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, ToastUtil.getDrawable(unSelected));
        return stateListDrawable;
    }

    public String getFractionText() {
        // Trims and removes every "分" from the displayed text. Example: "85分" gives "85". Null or
        // empty text returns "", which is why the `requireNonNull` after that check cannot fail.
        return TextUtils.isEmpty(super.getText()) ? "" : Objects.requireNonNull(super.getText()).toString().trim().replaceAll("分", "");
    }

    public void setFractionText(String text) {
        // Example: "85" shows as "85分", the grade-unknown string shows unchanged without the unit,
        // and empty or null shows "".
        setText(TextUtils.isEmpty(text) ? "" : TextUtils.equals(text, ToastUtil.getString(R.string.grade_unknown))
                ? ToastUtil.getString(R.string.grade_unknown) : TextUtils.concat(text, "分"));
        setBackground(null);
        if (TextUtils.isEmpty(text)) {
            setBackground(grayBackground);
            setTextColor(ToastUtil.getColor(R.color.colorPrimary));
        } else if (TextUtils.equals(text, "0")) {
            setBackground(redBackground);
            setTextColor(ToastUtil.getColor(R.color.colorRed_12));
        } else if (TextUtils.equals(text, ToastUtil.getString(R.string.grade_unknown))) {
            setBackground(orangeBackground);
            setTextColor(ToastUtil.getColor(R.color.colorOrange));
        } else {
            setBackground(blueBackground);
            setTextColor(ToastUtil.getColor(R.color.colorPrimary));
        }
    }
}
