/*
 * Handles the agreement's confirm button. With a network connection it posts action=radar on the
 * io scheduler and handles the reply on the main thread. On a successful state it clears the
 * radar-init setting, starts the share matching the type, and closes any RadarGuideActivity and
 * this screen. On a failed state it shows the server message. A null model does nothing, and
 * errors are only printed.
 */
package com.main.disk.file.discovery.activity;

import rx.android.schedulers.AndroidSchedulers;
import android.view.View;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.request.RadarProtocolRequest;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.util.MusicShareUtils;
import com.main.world.circle.cache2.MemoryCache;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.AppManager;

import java.util.List;

import rx.schedulers.Schedulers;

class RadarAgreementConfirmListener implements View.OnClickListener {
final RadarAgreementActivity activity;
      final int type;

RadarAgreementConfirmListener(RadarAgreementActivity radarAgreementActivity, int i)
      {
      activity = radarAgreementActivity;
      type = i;
      }

@Override
public void onClick(View v)
      {
      if (!NetworkUtils.isNetworkAvailable(activity))
      {
      ToastUtils.showNetworkError(activity);
      return;
      }
      final RadarProtocolRequest request = new RadarProtocolRequest(activity, HttpMethod.Post);
      request.putString("action", "radar");
      request.createObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((BaseRxModel model) ->
      {
      if (model != null)
      if (model.isState())
      {
      SettingUtil.getInstance2().setRadarInit(false);
      // Type 0 takes the file list from MemoryCache, while 1 and 2 take the parcelable from the
      // intent. Any other type, such as -1, shares nothing and still finishes.
      if (type == 0)
      DiskFileUtils.shareFiles(activity, (List)MemoryCache.getInstance().get("radar_guide_data"));
      if (type == 1)
      MusicShareUtils.startRadar(activity, (MusicInfo)activity.getIntent().getParcelableExtra("radar_guide_data"));
      if (type == RadarAgreementActivity.RADAR_ALBUM)
      MusicShareUtils.startRadar(activity, (MusicAlbum)activity.getIntent().getParcelableExtra("radar_guide_data"));
      AppManager.finishMatching(RadarGuideActivity.class);
      activity.finish();
      return;
      } else
      ToastUtils.show(activity, model.getMessage());
      }, Throwable::printStackTrace);
      }
      }
