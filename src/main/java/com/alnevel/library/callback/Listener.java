package com.alnevel.library.callback;

import com.alnevel.library.upgrade.UpgradeResponse;

/**
 * Only two callbacks: onStart, then onResult. There is no stop or error event.
 */
public interface Listener {

    /**
     * Called when the request starts.
     */
    void onStart();

    /**
     * Called when the request result.
     *
     * @param data {@link UpgradeResponse}.
     */
    void onResult(UpgradeResponse data);

}
