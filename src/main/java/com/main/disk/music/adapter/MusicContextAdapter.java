/*
 * MusicPlayListAdapter subclass that adds only a context-taking constructor.
 */
package com.main.disk.music.adapter;

import android.content.Context;

public class MusicContextAdapter extends MusicPlayListAdapter {
    public MusicContextAdapter(Context context) {
        super(context);
    }
}
