/*
 * Callback interface that receives the text of a clicked item.
 */
package com.main.world.circle.view;

public interface ADTextClickListener {
    void onClick(String text);
}
