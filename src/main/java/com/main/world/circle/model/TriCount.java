/*
 * Plain holder of three public integers, total, unread and replied, with no logic.
 */
package com.main.world.circle.model;

public class TriCount {
    public int total;
    public int unread;
    public int replied;
}
