package com.imageedit.core.api;

/**
 * The editor's text tool.
 */
public interface TextTool extends EditTool {
}
