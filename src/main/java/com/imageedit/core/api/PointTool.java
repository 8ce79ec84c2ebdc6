package com.imageedit.core.api;

/**
 * The editor's pen tool.
 */
public interface PointTool extends EditTool {
}
