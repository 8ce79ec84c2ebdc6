package com.imageedit.core.tool;

import com.imageedit.core.EditListener;

/**
 * A Listener with Default no operation implementations
 */
public class NoOpListener implements EditListener {
    /**
     * Empty hooks let callers handle only the events they care about.
     */
    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }

    @Override
    public void onReset() {

    }
}
