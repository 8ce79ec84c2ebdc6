/*
 * Stand-in for the status-layout library the app uses (not served by any registry): the click
 * callbacks of each state's view.
 */
package com.status.layout;

import android.view.View;

public interface OnStatusClickListener {

    void onNorMalClick(View v);

    void onSuccessClick(View v);

    void onErrorClick(View v);

    void onEmptyClick(View v);

    void onLoadingClick(View v);
}
