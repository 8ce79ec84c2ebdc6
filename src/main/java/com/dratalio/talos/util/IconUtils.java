package com.dratalio.talos.util;

import android.widget.TextView;

/**
 * Puts an icon at the start of a text.
 */
public class IconUtils {

    /**
     * A negative or zero resource id leaves the text without icon.
     */
    public static void setIcon(TextView textView, int icon) {
        // The icon goes left; top, right and bottom are always cleared.
        textView.setCompoundDrawablesWithIntrinsicBounds(icon > 0 ? icon : 0, 0, 0, 0);
    }
}
