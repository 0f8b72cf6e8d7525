/*
 * View side of a PresenterView pairing with SmartAlbumPresenter. Its callbacks cover loading and
 * progress state, and whole albums as PhotoPage (show, update, remove, delete). They also cover
 * album items as AlbumDetailModel with an optional position, message or selection flag, date-group
 * actions, a person list of SmartAlbumTagItem, and plain messages, results and errors.
 */
package com.main.disk.smartalbum.view;

import com.main.common.component.base.PresenterView;
import com.main.disk.smartalbum.data.SmartAlbumTagItem;
import com.main.disk.smartalbum.model.AlbumDetailModel;
import com.main.disk.smartalbum.model.AlbumGroups;
import com.main.disk.smartalbum.model.AlbumResponseModel;
import com.main.disk.smartalbum.model.PhotoDateGroupModel;
import com.main.disk.smartalbum.model.PhotoPage;

import java.util.Collection;

public interface SmartAlbumView extends PresenterView<SmartAlbumPresenter> {

    void showLoading();

    void showStatus(AlbumResponseModel response);

    void showAlbumDetail(PhotoPage page);

    void showAlbumDetailState(PhotoPage page, boolean b);

    void showCreateResult(AlbumGroups group);

    void showItem(AlbumDetailModel response);

    void showItemAt(AlbumDetailModel response, int pos);

    void showItemMessage(AlbumDetailModel response, String msg);

    void showItemState(AlbumDetailModel response, boolean selected);

    void showAction(PhotoDateGroupModel item);

    void showMessage(String message);

    void showProgress(boolean showProgress);

    /**
     * clear and datas are passed through as given, and the Collection type promises no order for
     * the items.
     */
    void showPersonList(boolean clear, Collection<SmartAlbumTagItem> datas);

    void showResult(boolean success, String message);

    void hideLoading();

    void showError(String error);

    void removeAlbum(PhotoPage item);

    void removeItem(AlbumDetailModel item);

    void removeItemMessage(AlbumDetailModel response, String msg);

    void removeAction(PhotoDateGroupModel response);

    void updateAlbum(PhotoPage item);

    void deleteAlbum(PhotoPage page);
}
