package com.alnevel.library.bridge.annotation;

/**
 * 批阅工具类型
 */
public enum ToolType {
    /**
     * NONE means no review tool is selected; it is the first constant, so its ordinal is 0.
     */
    NONE,
    /**
     * 写字工具
     */
    TEXT,
    /**
     * 批阅工具
     */
    PAINT,
    /**
     * 橡皮
     */
    ERASER,
    /**
     * 步骤分
     */
    STEP_SCORE
}
