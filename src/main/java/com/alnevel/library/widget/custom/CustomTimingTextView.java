/*
 * Counts down on a disabled text button. The constructor reads the texts and the timing, with
 * defaults of 1000 ms per tick and 60000 ms in total. startTiming starts a CountDownTimer whose
 * ticks rewrite the text; when it finishes, the text is restored and the view is enabled again.
 * Detaching the view cancels the timer, so no further writes reach a view that has left the
 * window.
 */
package com.alnevel.library.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.alnevel.library.widget.R;
import com.alnevel.library.widget.ResourceIds.StyleableIds;

/**
 * A "get code" text button (styleable TimingButton): startTiming() disables it and counts the
 * seconds down ("59s", "58s", ...) every timeInterval ms for totalTime ms, then shows endText (else
 * beforeText) and enables it again.
 */
public class CustomTimingTextView extends AppCompatTextView {

    private CharSequence beforeText;
    private CharSequence endText;
    private long timeInterval;
    private long totalTime;
    private CountDownTimer timer;

    public CustomTimingTextView(Context context) {
        this(context, null);
    }

    public CustomTimingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.TimingButton);
        beforeText = a.getText(StyleableIds.TimingButton_beforeText);
        endText = a.getText(StyleableIds.TimingButton_endText);
        // Both times are read as int attributes and widened to long for CountDownTimer.
        timeInterval = a.getInt(StyleableIds.TimingButton_timeInterval, 1000);
        totalTime = a.getInt(StyleableIds.TimingButton_totalTime, 60 * 1000);
        a.recycle();
        // When no beforeText attribute is set, the text from the layout becomes beforeText, so
        // onFinish always has a text to restore.
        if (beforeText != null) {
            setText(beforeText);
        } else {
            beforeText = getText();
        }
    }

    public void startTiming() {
        setEnabled(false);
        timer = new CountDownTimer(totalTime, timeInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is truncated to whole seconds: 59400 ms shows as 59.
                setText(getContext().getString(R.string.count_down_timer_progress, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                setText(endText != null ? endText : beforeText);
                setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // timer is null when startTiming has never been called, hence the check.
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
