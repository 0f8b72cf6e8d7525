package com.main.disk.home.adapter;

import com.main.disk.contacts.model.ContactsTractLogModel;
import com.main.life.lifetime.model.LifetimeItem;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;

/**
 * Home data callbacks: the list changing, a LifetimeItem loaded or removed, a file chosen along
 * with its list, and a contacts log loaded.
 */
public interface HomeDataCallback {

    void onListChanged();

    void onItemLoaded(LifetimeItem item);

    void onFileSelected(RemoteFile file, List<RemoteFile> files);

    void onItemRemoved(LifetimeItem item);

    void onLogLoaded(ContactsTractLogModel log);
}
