package com.alnevel.library.bridge.core.base;

/**
 * Key actions shared by the score keyboards; scoreType 5 is the fill-in-the-blank mode.
 */
public interface BaseListener {

    /**
     * The "right" key of the fill keyboard and the full-marks key.
     */
    void applyRight(int scoreType);

    /**
     * The "?" key: the answer cannot be scored.
     */
    void applyFull(int scoreType);

    /**
     * A score key with its label.
     */
    void applyText(String text, int scoreType);
}
