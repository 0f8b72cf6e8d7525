/*
 * Reports, as two booleans, whether parent and child operations are allowed.
 */
package com.main.world.circle.activity;

public interface ParentOperateListener {
    boolean canOperateParent();
    boolean canOperateChild();
}
