package com.main.disk.smartalbum.view;

import com.main.common.component.base.Releasable;

/**
 * Presenter type bound to SmartAlbumView; release comes from Releasable.
 */
public interface SmartAlbumPresenter extends Releasable {
}
