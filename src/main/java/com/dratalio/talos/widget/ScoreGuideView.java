/*
 * Full-screen guide overlay that shows up to three tip images in turn, picked by a type value, and
 * advances on each OK click. The constructor inflates the layout and performs one click right
 * away, so the first image is visible immediately. After the third image, the next click hides the
 * view, resets the step and calls the listener's gone. Touches that reach the frame itself are
 * consumed, so views beneath the overlay do not get them.
 */
package com.dratalio.talos.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dratalio.talos.R;
import com.alnevel.library.bridge.view.ToastUtil;

@SuppressLint("ViewConstructor")
public class ScoreGuideView extends FrameLayout {
    private int type;

    private GuideListener listener;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always claiming the event keeps taps from passing through the overlay.
        return true;
    }

    //guide step: 0..2 select the tip image, at 3 the guide hides
    private int step;
    private AppCompatImageView tipImage;

    public ScoreGuideView(Context context, int type, GuideListener listener) {
        super(context);
        this.type = type;
        this.listener = listener;
        init();
    }


    private void init() {
        View inflate = inflate(getContext(), R.layout.grade_layout_score_guide, null);
        tipImage = inflate.findViewById(R.id.score_guide_tips);
        View okButton = inflate.findViewById(R.id.score_guide_ok);
        addView(inflate);
        okButton.setOnClickListener(this::onOkClick);
        // The synthetic click runs update with step 0, which shows the first image and leaves step
        // at 1.
        okButton.performClick();
    }

    private void onOkClick(View view) {
        // Passes the stored type, so clicks keep the type from the constructor or from the last
        // external update call.
        update(type);
    }

    public void update(int type) {
        this.type = type;
        // Trace: the constructor click shows image 0, two OK clicks show images 1 and 2 and leave
        // step at 3, and the third OK click hides the view.
        if (step == 3) {
            setVisibility(GONE);
            step = 0;
            listener.gone();
            return;
        }
        updateTipImage();
        step++;
    }


    private void updateTipImage() {
        // Type 5 gets its own sequence of three images; every other type shares the second
        // sequence.
        if (type == 5) {
            tipImage.setImageDrawable(step == 0 ? ToastUtil.getDrawable(R.drawable.grade_ic_score_guide_minor_setting) : step == 1 ? ToastUtil.getDrawable(R.drawable.grade_ic_score_guide_keyboard_setting) : ToastUtil.getDrawable(R.drawable.grade_ic_score_guide_switch));
        } else {
            tipImage.setImageDrawable(step == 0 ? ToastUtil.getDrawable(R.drawable.grade_ic_score_guide_big_question_setting) : step == 1 ? ToastUtil.getDrawable(R.drawable.grade_ic_score_guide_switch) : ToastUtil.getDrawable(R.drawable.grade_ic_score_guide_zoom));
        }
    }


    public interface GuideListener {
        void gone();
    }

}
