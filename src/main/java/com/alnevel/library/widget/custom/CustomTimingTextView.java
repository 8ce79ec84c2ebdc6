package com.alnevel.library.widget.custom;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.alnevel.library.widget.R;

/**
 * A "get code" text button: startTiming() disables it and counts the seconds down ("59s", "58s",
 * ...), then puts its text back and enables it again.
 */
public class CustomTimingTextView extends AppCompatTextView {

    private static final long TOTAL_TIME = 60 * 1000;
    private static final long TIME_INTERVAL = 1000;

    private CharSequence beforeText;
    private CountDownTimer timer;

    public CustomTimingTextView(Context context) {
        this(context, null);
    }

    public CustomTimingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTiming() {
        beforeText = getText();
        setEnabled(false);
        timer = new CountDownTimer(TOTAL_TIME, TIME_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(getContext().getString(R.string.count_down_timer_progress, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                setText(beforeText);
                setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
