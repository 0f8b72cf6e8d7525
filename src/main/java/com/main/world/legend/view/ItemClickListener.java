/*
 * Click callback carrying a link URL, with a second overload that also passes the clicked
 * position.
 */
package com.main.world.legend.view;

public interface ItemClickListener {

    void onItemClick(String linkUrl);

    void onItemClick(int position, String linkUrl);
}
