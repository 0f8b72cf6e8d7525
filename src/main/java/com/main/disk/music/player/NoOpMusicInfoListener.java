/*
 * InfoListener whose onInfoChanged ignores every call.
 */
package com.main.disk.music.player;

import com.main.disk.music.model.MusicInfo;

public class NoOpMusicInfoListener implements InfoListener {
	@Override
	public void onInfoChanged(MusicInfo info) {

	}
}
