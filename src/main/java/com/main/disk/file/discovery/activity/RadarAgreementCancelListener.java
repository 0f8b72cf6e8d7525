/*
 * Click listener for the agreement's cancel button, which closes the activity without sending any
 * request.
 */
package com.main.disk.file.discovery.activity;

import android.view.View;

class RadarAgreementCancelListener implements View.OnClickListener {
final RadarAgreementActivity activity;

RadarAgreementCancelListener( RadarAgreementActivity radarAgreementActivity) {
        activity = radarAgreementActivity;
        }

@Override
public void onClick(View v) {
        activity.finish();
        }
        }
