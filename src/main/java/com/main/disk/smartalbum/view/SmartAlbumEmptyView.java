/*
 * Every overridden SmartAlbumView callback has an empty body, so a caller can invoke any of them
 * in any order or any number of times, and nothing is stored or changed. The only call that
 * reaches another method is setPresenter, which hands its argument to bindPresenter, and that
 * method also does nothing.
 */
package com.main.disk.smartalbum.view;

import com.main.disk.smartalbum.data.SmartAlbumTagItem;
import com.main.disk.smartalbum.model.AlbumDetailModel;
import com.main.disk.smartalbum.model.AlbumGroups;
import com.main.disk.smartalbum.model.AlbumResponseModel;
import com.main.disk.smartalbum.model.PhotoDateGroupModel;
import com.main.disk.smartalbum.model.PhotoPage;

import java.util.Collection;

/**
 * View that does nothing, for use when no real screen is attached so presenter calls need no null
 * checks.
 */
public class SmartAlbumEmptyView implements SmartAlbumView {
    /**
     * No state is set here, so a showLoading call never needs a matching hideLoading call.
     */
    @Override
    public void showLoading() {

    }

    /**
     * Ignores the presenter, so nothing is kept alive by this view.
     */
    public void bindPresenter(SmartAlbumPresenter presenter) {

    }

    @Override
    public void showStatus(AlbumResponseModel response) {

    }

    @Override
    public void showAlbumDetail(PhotoPage page) {

    }

    /**
     * The page and the boolean are never read, so null or any flag value is accepted, as in every
     * other method of this class.
     */
    @Override
    public void showAlbumDetailState(PhotoPage page, boolean b) {

    }

    @Override
    public void showCreateResult(AlbumGroups group) {

    }

    @Override
    public void showItem(AlbumDetailModel item) {

    }

    @Override
    public void showItemAt(AlbumDetailModel item, int pos) {

    }

    @Override
    public void showItemMessage(AlbumDetailModel item, String msg) {

    }

    @Override
    public void showItemState(AlbumDetailModel item, boolean selected) {

    }

    @Override
    public void showAction(PhotoDateGroupModel action) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showProgress(boolean showProgress) {

    }

    /**
     * The collection is never read or iterated, so an empty, null or changing collection has no
     * effect, whatever the clear flag is.
     */
    @Override
    public void showPersonList(boolean clear, Collection<SmartAlbumTagItem> personList) {

    }

    @Override
    public void showResult(boolean success, String message) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Passing the argument to bindPresenter instead of keeping it in a field means this view never
     * holds a reference to the presenter.
     */
    @Override
    public void setPresenter(SmartAlbumPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void removeAlbum(PhotoPage item) {

    }

    @Override
    public void removeItem(AlbumDetailModel item) {

    }

    @Override
    public void removeItemMessage(AlbumDetailModel item, String msg) {

    }

    @Override
    public void removeAction(PhotoDateGroupModel action) {

    }

    @Override
    public void updateAlbum(PhotoPage item) {

    }

    /**
     * Like removeAlbum and updateAlbum, this keeps no album list, so no earlier call leaves
     * anything for it to update.
     */
    @Override
    public void deleteAlbum(PhotoPage page) {

    }
}
