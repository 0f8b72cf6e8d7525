/*
 * Opens a music screen whose fragment_container holds the album list fragment, added only on first
 * creation. After recreation the FragmentManager restores the existing fragment, so adding again
 * would stack a duplicate. launch starts the activity from any Context.
 */
package com.main.disk.music.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;

import com.main.disk.music.fragment.home.AlbumListMusicFragment;
import com.oblefen.androidclient.R;

public class MusicLatestAlbumListActivity extends MusicBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showAlbumFragment(savedInstanceState);
    }

    void showAlbumFragment(Bundle savedInstanceState) {
        if(savedInstanceState==null){
            FragmentManager fragmentManager = getSupportFragmentManager();
            AlbumListMusicFragment musicAlbumListFragment = AlbumListMusicFragment.newInstance();
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, musicAlbumListFragment)
                    .commit();

        }
    }

    public static void launch(Context context){
        Intent intent = new Intent(context, MusicLatestAlbumListActivity.class);
        context.startActivity(intent);
    }
}
