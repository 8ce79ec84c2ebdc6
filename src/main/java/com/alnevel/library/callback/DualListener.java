package com.alnevel.library.callback;

import com.alnevel.library.upgrade.UpgradeResponse;

/**
 * Unlike Listener, it adds onStop and onError. onError receives an UpgradeResponse, not an
 * exception.
 */
public interface DualListener {

    /**
     * Called when the request starts.
     */
    void onStart();

    /**
     * Called when the request is successful.
     *
     * @param data {@link UpgradeResponse}.
     */
    void onResult(UpgradeResponse data);

    /**
     * Called when the request ends.
     */
    void onStop();

    /**
     * Called when the request fails.
     *
     * @param e {@link UpgradeResponse}.
     */
    void onError(UpgradeResponse e);

}
