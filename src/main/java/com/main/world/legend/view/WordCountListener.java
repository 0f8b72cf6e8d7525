/*
 * Gets the word count the page reports through LegendJsBridge.getWordCount.
 */
package com.main.world.legend.view;

public interface WordCountListener {
    void getWordCount(int count);
}
