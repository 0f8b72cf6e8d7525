package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when the "all" category entry is to be renamed.
 */
public class AllCategoryEvent {
}
