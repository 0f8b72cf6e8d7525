/*
 * Single-method callback that takes an int, for a follow click.
 */
package com.main.world.circle.adapter;

public interface CircleFollowListener {
    public abstract void onFollowClick(int i);

}
