/*
 * Plain holder of public selection state: a flag, a url, a title and a PostModel2.
 */
package com.main.world.legend.event;

import com.main.world.legend.model.PostModel2;

public class SelectionEvent {

    public boolean selected;

    public String url, title;
    public PostModel2 model;
}
