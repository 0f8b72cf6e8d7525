/*
 * Callback for actions on life feed items: diary taps and long presses, and a tapped moment file
 * passed together with its file list.
 */
package com.main.life.lifetime.adapter;

import com.main.life.lifetime.model.LifetimeItem;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;

/**
 * desc: 生活动态事件的监听类
 */
public interface LifeActionListener {

    void onDiaryAction(LifetimeItem item);



    void onMomentAction(RemoteFile file, List<RemoteFile> files);

    void onDiaryLongAction(LifetimeItem item);

}
