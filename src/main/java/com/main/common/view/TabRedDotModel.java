/*
 * Supplies a tab's title text and whether its red dot shows.
 */
package com.main.common.view;

public interface TabRedDotModel {

    public String getTitleText();

    public boolean hasRedDot();

}
