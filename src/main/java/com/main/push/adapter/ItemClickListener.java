/*
 * Single-method callback that hands back the clicked item of type T.
 */
package com.main.push.adapter;

public interface ItemClickListener<T> {
    void onItemClick(T item);
}
