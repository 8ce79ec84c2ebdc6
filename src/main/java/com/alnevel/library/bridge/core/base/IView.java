package com.alnevel.library.bridge.core.base;

/**
 * Marker of every view a presenter drives.
 */
public interface IView {
}
