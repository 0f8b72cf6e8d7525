/*
 * A subclass of HomePostActivity that adds no members and so behaves exactly like its parent.
 */
package com.main.world.legend.activity;

import com.oblefen.androidclient.yywHome.activity.HomePostActivity;

public class HomeForwardActivity extends HomePostActivity {

}
