/*
 * An image editor that, once its image is ready, shows a toast warning if the image is more than
 * twice as wide as it is tall.
 */
package com.dratalio.talos.widget.answer;

import android.content.Context;
import android.util.AttributeSet;

import com.imageeditor.view.ImageEditor;
import com.dratalio.talos.R;
import com.alnevel.library.bridge.view.ToastUtil;

public class AnswerImageChild extends ImageEditor {

    public AnswerImageChild(Context context, AttributeSet attr) {
        super(context, attr);
    }
    @Override
    protected void onReady() {
        super.onReady();
        //图片宽度大于高度两倍时弹出提示
        if (getSWidth() > getSHeight() * 2) {
            if (!ToastUtil.isInvalidContext(getContext())) {
                ToastUtil.show(R.string.grade_edit_width_tips);
            }
        }
    }
}
