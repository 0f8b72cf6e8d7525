/*
 * Adds nothing to MusicMainListAdapter beyond passing the context to it.
 */
package com.main.disk.music.adapter;

import android.content.Context;

public class SimpleMusicAdapter extends MusicMainListAdapter {

    public SimpleMusicAdapter(Context context) {
        super(context);
    }

}
