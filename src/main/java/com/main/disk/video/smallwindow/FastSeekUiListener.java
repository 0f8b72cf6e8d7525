/*
 * Reflects the media controller's fast-seek callbacks in the service's window. It shows a
 * current/target time label while seeking and hides it afterwards. It also undoes the
 * mobile-network pause when the tip is dismissed.
 */
package com.main.disk.video.smallwindow;

import android.view.View;

import com.main.common.utils.NumberFormatUtils;

class FastSeekUiListener implements FastSeekListener {
    final VideoSwPlayService service;

    FastSeekUiListener(VideoSwPlayService service) {
        this.service = service;
    }

    @Override
    public void updateFastSeek(long position, long target) {
        // Visibility is checked first, so repeated updates during one seek only change the text.
        if (service.fastSeekText.getVisibility() != View.VISIBLE) {
            service.fastSeekText.setVisibility(View.VISIBLE);
        }
        service.fastSeekText.setText(NumberFormatUtils.formatTime(position) + "/" + NumberFormatUtils.formatTime(target));
    }

    @Override
    public void hideFastSeek() {
        if (service.fastSeekText.getVisibility() == View.VISIBLE) {
            service.fastSeekText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTipDismissed() {
        // This acts only when NetworkReceiver paused playback for mobile data, and re-enabling
        // fast scroll mirrors what that receiver disabled.
        if (service.mobileNetworkPaused) {
            service.mobileNetworkTip.setVisibility(View.GONE);
            service.mobileNetworkPaused = false;
            service.mediaController.setFastScrollEnable(true);
        }
    }
}
