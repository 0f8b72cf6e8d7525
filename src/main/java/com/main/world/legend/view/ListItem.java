/*
 * Base list item whose view type is 0 unless a subclass overrides it.
 */
package com.main.world.legend.view;

public  class ListItem {
    public int getViewType(){
        return 0;
    }
}
