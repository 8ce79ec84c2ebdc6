/*
 * Static helpers built on one stored application context. init stores it, and toasts, resource
 * lookups and the class-only startActivity overloads all read it, so init must run first. Toasts
 * take their duration, gravity and offsets from the InitOptions given at init, or from the
 * defaults. The rest work on a context or view passed in: the debuggable check, null and empty
 * tests, starting activities with or without a result, and full-screen and soft-input control.
 */
package com.alnevel.library.bridge.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.Collection;
import java.util.Map;

/**
 * App-wide helper: toasts, resources of the application context, activity starts, null/empty
 * checks, soft input and window styles.
 */
public class ToastUtil {
    private static Context context;
    /**
     * These defaults stand until init(Application, InitOptions) replaces them; init(Context) keeps
     * them.
     */
    private static InitOptions options = new InitOptions();

    public static void init(Context ctx) {
        // Only the application context is kept, so this static field holds no activity.
        context = ctx.getApplicationContext();
    }

    public static void init(Application application, InitOptions initOptions) {
        context = application.getApplicationContext();
        options = initOptions;
    }

    public static boolean isDebug(Context ctx) {
        // True when the app's application info carries the debuggable flag.
        return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    // ---------------- toast ----------------

    public static void toast(CharSequence text) {
        // A new Toast is made on each call, and like any Toast it needs a thread with a Looper,
        // usually the main thread.
        Toast toast = Toast.makeText(context, text, options.getDuration());
        toast.setGravity(options.getGravity(), options.getXOffset(), options.getYOffset());
        toast.show();
    }

    public static void toast(@StringRes int resId) {
        toast(getString(resId));
    }

    public static void show(CharSequence text) {
        toast(text);
    }

    public static void show(@StringRes int resId) {
        toast(resId);
    }

    public static void showToast(CharSequence text) {
        toast(text);
    }

    public static void showToast(@StringRes int resId) {
        toast(resId);
    }

    // ---------------- resources ----------------

    public static String getString(@StringRes int resId) {
        return context.getString(resId);
    }

    public static String[] getStringArray(@ArrayRes int resId) {
        return context.getResources().getStringArray(resId);
    }

    public static int getColor(@ColorRes int resId) {
        // ContextCompat picks the lookup that suits the API level, so this works below API 23,
        // where Context.getColor is absent.
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static float getDimension(@DimenRes int resId) {
        // getDimension gives raw pixels as a float, while getDimen below gives a whole pixel size
        // rounded by getDimensionPixelSize.
        return context.getResources().getDimension(resId);
    }

    public static int getDimen(@DimenRes int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    // ---------------- null / empty ----------------

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static boolean isEmpty(Object object) {
        // Overloads are chosen by the argument's static type, so an empty String held in an Object
        // variable lands here and counts as not empty.
        return object == null;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isInvalidContext(Context ctx) {
        if (ctx == null) {
            return true;
        }
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            // Null, or an activity that is finishing or destroyed, is invalid; any other
            // non-activity context, such as the application, is valid.
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    // ---------------- activity ----------------

    public static void startActivity(Class<?> cls) {
        // The stored application context is not an Activity, so the private overload adds
        // FLAG_ACTIVITY_NEW_TASK.
        startActivity(context, cls, null);
    }

    public static void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    private static void startActivity(Context ctx, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(ctx, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a non-activity context needs the new-task flag.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * Starts for a result when the context is an activity; otherwise starts in a new task and
     * the request code is not used.
     */
    public static void startActivity(Context ctx, Class<?> cls, int requestCode, Bundle bundle) {
        if (ctx instanceof Activity) {
            startActivityForResult((Activity) ctx, cls, requestCode, bundle);
        } else {
            startActivity(ctx, cls, bundle);
        }
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // No new-task flag is added here, so the result comes back to this activity's
        // onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }

    // ---------------- window / soft input ----------------

    public static void setFullScreen(Activity activity) {
        // Passing the same flag as both value and mask sets only FLAG_FULLSCREEN and leaves the
        // other window flags as they are.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Landscape scoring uses the whole screen: the status bar is hidden.
     */
    public static void applyLandscapeStyle(Activity activity) {
        setFullScreen(activity);
    }

    /**
     * Portrait scoring shows the status bar again.
     */
    public static void applyPortraitStyle(Activity activity) {
        // Undoes setFullScreen by clearing only its flag.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token names the window whose input is hidden, and 0 sets no hide
            // flags such as HIDE_IMPLICIT_ONLY.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }
}
