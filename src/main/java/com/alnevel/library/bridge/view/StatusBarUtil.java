/*
 * Colours an activity's status bar. On Lollipop and later it uses the window's own status bar
 * colour; otherwise it draws a view of the bar's height behind a translucent bar.
 */
package com.alnevel.library.bridge.view;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The translucent flag must be cleared and system bar backgrounds drawn for
            // setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else {
            // KitKat: a translucent status bar with a coloured view of its height behind it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            View statusBarView = new View(activity);
            int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // If the system dimension is not found the view gets height 0, and each call on this
            // path adds another view.
            int height = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
            statusBarView.setBackgroundColor(color);
            decorView.addView(statusBarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The first content child exists only after setContentView, and fitting system windows
            // pads it below the bar.
            if (content.getChildAt(0) != null) {
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
    }
}
