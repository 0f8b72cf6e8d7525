/*
 * Row styles a post holder can take; BrowsePostViewHolder treats TIEBA and VISIT_TIME specially
 * and all the others alike.
 */
package com.main.world.circle.adapter;

public enum PostType {
        DEFAULT, QIUSHI, TIEBA, MOMENT, SECRET, VISIT_TIME
    }
