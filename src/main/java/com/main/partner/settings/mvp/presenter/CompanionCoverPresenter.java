/*
 * Keeps the cached cover image address for the signed-in user and drives a FileActionPresenter
 * that is created when a view attaches. loadCover reads the address from the network_disk
 * preferences under a key built from the user id and passes it to updateCoverUrl. It then
 * refreshes the loader whether or not a user id exists.
 */
package com.main.partner.settings.mvp.presenter;

import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.base.MVP.MvpView;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.utils.AccountManager2;
import com.main.disk.file.uidisk.event.SerializableEvent;
import com.main.disk.file.uidisk.model.FileResultModel;
import com.main.disk.file.uidisk.presenter.FileActionPresenter;
import com.main.partner.settings.devices.CompanionLoadingView;
import com.oblefen.androidclient.DiskApplication;

public class CompanionCoverPresenter extends Presenter {
    private FileActionPresenter loader;
    private String coverUrl = "";
    @Override
    public void attachView(MvpView view) {
        super.attachView(view);
        // loader exists only after attachView, so loadFile and loadCover require a view to have
        // been attached first.
        loader = new FileActionPresenter(getAppContext());
    }
    public void onFileListChanged(SerializableEvent action) {
        if(getPresenter() == null){
            return;
        }
    }

    public void loadFile(FileResultModel file) {
        loader.delete(file);
    }

    public void updateCoverUrl(String url) {
        if (getPresenter() == null || ((CompanionLoadingView)getPresenter()).getImageView() == null) {
            return;
        }

        // The view and image checks above must pass first; then only a non-empty address that
        // differs from the stored one replaces coverUrl.
        if (!TextUtils.isEmpty(url) && !coverUrl.equals(url)) {
            coverUrl = url;
        }
    }

    public void loadCover(){
        if(!TextUtils.isEmpty(AccountManager2.getUserId()) ) {
            String url = DiskApplication.getInstance().getPreferences("network_disk", 0).
                    getString("pre_param_name_disk_cover_"+ AccountManager2.getUserId(), null);

            Logger.b("COMPANION_PRESENTER_IMP", "缓存封面图地址：" + url);
            updateCoverUrl(url);
        }
        loader.refresh();
    }
}
