/*
 * Provides a TabLayout that ignores touches on the right eighth of the screen width. When bound to
 * a ViewPager, it shows the selected tab's title bold at 18dp and every other title normal at
 * 16dp. bindViewPager links the pager and registers a listener that restyles tabs whenever the
 * selection changes. It also styles the first tab directly, because the listener only reacts to
 * later changes.
 */
package com.dratalio.talos.widget.touch;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alnevel.library.bridge.view.DensityUtil;

public class TouchTabLayout extends TabLayout {

    private int screenWidth;

    public TouchTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = DensityUtil.getScreenWidth(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getX is relative to this view but is compared with the screen width. With a 1080px
        // screen the cutoff is 1080 - 135 = 945, so a touch at x=1000 is dropped and returns
        // false, and the tabs never see it.
        if (ev.getX() <= screenWidth - screenWidth / 8) {
            return super.dispatchTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void bindViewPager(ViewPager pager) {
        setupWithViewPager(pager);
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                styleTab(tab, Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                styleTab(tab, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Only tab 0 is styled here, as the selected tab, whatever the pager's current item is.
        styleTab(getTabAt(0), Typeface.BOLD);
    }

    /**
     * Replaces the tab's text with its trimmed copy wrapped in a style span and a size span. The
     * true argument of AbsoluteSizeSpan makes the sizes device-independent pixels. A style other
     * than NORMAL or BOLD gets no size span. A tab that is null or has no text is left unchanged.
     */
    private void styleTab(TabLayout.Tab tab, int style) {
        if (tab == null || tab.getText() == null) {
            return;
        }
        CharSequence content = tab.getText().toString().trim();
        SpannableString textSpannable = new SpannableString(content);
        textSpannable.setSpan(new StyleSpan(style), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (style == Typeface.NORMAL) {
            textSpannable.setSpan(new AbsoluteSizeSpan(16, true), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (style == Typeface.BOLD) {
            textSpannable.setSpan(new AbsoluteSizeSpan(18, true), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tab.setText(textSpannable);
    }
}
