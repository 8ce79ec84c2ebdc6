/*
 * A stepper control with minus and plus buttons around a text view showing an integer amount. It
 * starts from the "amount" preference (default 5) and inflates `layout_amount` into itself. Clicks
 * step the amount by one without going below 1 or above 20, and every click then reports the
 * amount to the registered `ScoreFillAmountListener`. The class also implements that listener
 * itself, so another source can push an amount into the field.
 */
package com.dratalio.talos.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dratalio.talos.R;
import com.dratalio.talos.keyboard.host.ScoreFillAmountListener;
import com.alnevel.library.bridge.view.PrefUtils;

public class ScoreFillAmountLayout extends LinearLayoutCompat implements View.OnClickListener, ScoreFillAmountListener {
    private AppCompatTextView amountText;
    private int amount = 5;

    private ScoreFillAmountListener listener;

    public ScoreFillAmountLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreFillAmountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Read before inflating so the text view can show it at once. A stored value outside 1..20
        // is kept as is; the click bounds only stop further steps past them.
        amount = PrefUtils.getInt("amount", amount);
        LayoutInflater.from(context).inflate(R.layout.layout_amount, this);
        AppCompatImageView reduce = findViewById(R.id.left_iv_reduce);
        AppCompatImageView add = findViewById(R.id.right_iv_add);

        amountText = findViewById(R.id.center_et_amount);
        amountText.setText(String.valueOf(amount));

        reduce.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.left_iv_reduce:
                // At 1 a minus click changes nothing, so the amount never drops below 1 by
                // clicking.
                if (amount > 1) {
                    amount--;
                    amountText.setText(String.valueOf(amount));
                }
                break;
            case R.id.right_iv_add:
                // At 20 a plus click changes nothing, so clicking caps the amount at 20.
                if (amount < 20) {
                    amount++;
                    amountText.setText(String.valueOf(amount));
                }
                break;
        }

        // Called after every click, including a click at a bound where the amount did not change.
        if (listener != null) {
            listener.onScoreFillAmountChange(this, amount);
        }
    }

    public void setScoreFillAmountChangeListener(ScoreFillAmountListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScoreFillAmountChange(View view, int amount) {
        // Sets the field only; the text view keeps its old number until the next click rewrites
        // it.
        this.amount = amount;
    }
}
