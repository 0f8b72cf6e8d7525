/*
 * Holder with one public field wrapping a CircleNoticeResult, with no logic of its own.
 */
package com.main.world.circle.model;

public class DataHolder {
    public CircleNoticeResult data;
}
