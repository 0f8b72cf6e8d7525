/*
 * Gives every music callback that extends it the members of PresenterContextOwner; it adds none of
 * its own.
 */
package com.main.disk.music.callback;

import com.main.common.component.base.MVP.PresenterContextOwner;

public interface MusicBaseCallback extends PresenterContextOwner {
}
