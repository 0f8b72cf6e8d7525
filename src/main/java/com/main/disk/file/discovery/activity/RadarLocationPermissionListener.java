/*
 * Callback for the fine-location request made in checkAndStartLocalService. A grant starts the
 * given helper, whose fixes reach AbsRadarBaseActivity through the receiver set in
 * resetToolbarFocus. A denial finishes the activity.
 */
package com.main.disk.file.discovery.activity;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.oblefen.androidclient.service.LocationHelper;

class RadarLocationPermissionListener implements PermissionListener
      {
final AbsRadarBaseActivity activity;
      final LocationHelper service;

RadarLocationPermissionListener(AbsRadarBaseActivity radarBaseActivity, LocationHelper locationHelper)
      {
      activity = radarBaseActivity;
      service = locationHelper;
      }

@Override
public boolean onPermissionGranted(PermissionRequest permissionRequest, String permissions[], int i, int j, boolean flag)
      {
      // With a null helper a grant starts nothing, so no fix and no onRadarReady follow.
      if(service != null)
      service.startLocation();
      return false;
      }

@Override
public boolean onPermissionDenied(PermissionRequest permissionRequest, String permissions[], int i, int j)
      {
      activity.finish();
      return false;
      }
      }
