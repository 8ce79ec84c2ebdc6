/*
 * Inflates the toolbar layout into itself and keeps the four views it finds there. The title and
 * the right icon are set by resource id, and the getters hand out the back icon, right icon and
 * right text for callers to change further.
 */
package com.alnevel.library.widget.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevel.library.widget.R;

/**
 * A screen's title bar: back button, centred title, and an optional right icon or text.
 */
public class TitleBar extends LinearLayout {

    private final ImageView leftIv;
    private final TextView centerTv;
    private final ImageView rightIv;
    private final TextView rightTv;

    public TitleBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // With attachToRoot set to true, the layout's views become children of this bar, which
        // lets the lookups below find them; if an id is absent from that layout, findViewById
        // returns null for it.
        LayoutInflater.from(context).inflate(R.layout.layout_toolbar_root, this, true);
        leftIv = findViewById(R.id.left_iv);
        centerTv = findViewById(R.id.center_tv);
        rightIv = findViewById(R.id.right_iv);
        rightTv = findViewById(R.id.right_tv);
    }

    public ImageView getLeftIv() {
        return leftIv;
    }

    public void setCenterTvText(int resId) {
        centerTv.setText(resId);
    }

    public ImageView getRightIv() {
        return rightIv;
    }

    public void setRightIvIcon(int resId) {
        rightIv.setImageResource(resId);
    }

    public TextView getRightTv() {
        return rightTv;
    }
}
