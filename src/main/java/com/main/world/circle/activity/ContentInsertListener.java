/*
 * Callback asked, as a boolean, whether content may be inserted.
 */
package com.main.world.circle.activity;

public interface ContentInsertListener {
    boolean canInsert();
}
