/*
 * One-method callback that receives only the clicked tag's name string.
 */
package com.main.disk.smartalbum.adapter;

public interface TagClickListener {
    void onClick(String name);
}
