/*
 * Four modes that set how text content is displayed.
 */
package com.main.world.legend.component;

enum TextDisplayMode {
    /**
     * 普通文本模式
     */
    NORMAL,
    /**
     * 动画文本模式
     */
    GIF,
    /**
     * 长图文模式
     */
    LONG,
    /**
     * 全文模式
     */
    MORE
}
