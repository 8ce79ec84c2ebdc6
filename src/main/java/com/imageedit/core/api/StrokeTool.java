package com.imageedit.core.api;

/**
 * The editor's eraser tool.
 */
public interface StrokeTool extends EditTool {
}
