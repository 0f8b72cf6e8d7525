/*
 * Turns touch gestures on the player into actions, reading and writing the activity's fields
 * directly. onDown records the touch start point, the duration and the current position in
 * seconds. A single tap toggles the controls, and a double tap pauses when playing or otherwise
 * calls securityVerifier.checkAccess with 3. A scroll picks its mode once from the first movement:
 * horizontal drags seek, and vertical drags set brightness on the left half of the screen or
 * volume on the right half.
 */
package com.main.disk.video;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.main.common.utils.BrightnessUtils;
import com.main.common.utils.NumberFormatUtils;
import com.oblefen.androidclient.R;

import java.util.Locale;

/**
 * 屏幕手势监听
 */
class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoVitamioPlayActivity activity;
    /**
     * Display height in pixels, refreshed on each onDown and used to scale volume drags.
     */
    private int screenHeight;

    VideoGestureListener(VideoVitamioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Despite its name, mSeekPosition holds the total duration in whole seconds and is the
        // upper bound for seeking. A duration under one second gives 0, which makes onScroll
        // ignore the gesture.
        activity.mSeekPosition = this.activity.videoView.getDuration() / 1000L;
        // Start position in seconds, the base that horizontal drags are offset from.
        activity.mSeekStartPosition = this.activity.videoView.getCurrentPosition() / 1000L;
        activity.mSeekStartRelativeX = e.getX();
        activity.syncVolume();

        activity.mSeekStartRelativeY = e.getY();
        return super.onDown(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        activity.toggleControls(activity.videoView);
        // Returning false leaves the tap unconsumed.
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (activity.videoView.isPlaying()) {
            activity.pausePlayback();
            activity.userPaused = true;
        } else {
            activity.securityVerifier.checkAccess(Integer.valueOf(3));
        }
        return super.onDoubleTap(e);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scrolling does nothing while touchAction is 5, or when no positive duration is known.
        if (activity.touchAction == 5 || activity.mSeekPosition <= 0L) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        // touchAction 6 shifts the start X so the current finger X maps to the last
        // mSeekToSeconds, letting the drag carry on from the previous seek point. For example,
        // step 0.5, last seek 100, start 80 and finger at 300 give a start X of 300 - 20/0.5 =
        // 260.
        if (activity.touchAction == 6) {
            activity.mSeekStartRelativeX  = e2.getX() - (activity.mSeekToSeconds - activity.mSeekStartPosition) / activity.mMoveStep;
            activity.touchAction = 0;
        }
        // The axis is chosen from whichever first distance is larger, and it stays fixed while
        // touchSeekState remains nonzero.
        if (activity.touchSeekState == 0) {
            activity.touchSeekState = Math.abs(distanceX) > Math.abs(distanceY) ? 1 : 2;
        }
        activity.hideControls();
        if (activity.touchSeekState == 1) {
            if (activity.scrollTimeLayout.getVisibility() != 0) {
                // The total-time label is filled only when the overlay first appears, and the
                // duration is in seconds, so it is scaled to milliseconds for formatTime.
                activity.scrollTimeLayout.setVisibility(0); activity.scrollTotalTimeText.setText(String.format(Locale.CHINA, " / %s", new Object[]{NumberFormatUtils.formatTime(activity.mSeekPosition *1000L)}));
            }
            // The target in seconds is the start position plus finger travel times mMoveStep, then
            // clamped to 0..duration. For example, start 120, travel -40 px and step 0.5 give 100.
            activity.mSeekToSeconds = (long) ((e2.getX() - activity.mSeekStartRelativeX) * activity.mMoveStep) + activity.mSeekStartPosition;
            if (activity.mSeekToSeconds < 0L) {
                activity.mSeekToSeconds = 0L;
            }
            if (activity.mSeekToSeconds > activity.mSeekPosition) {
                activity.mSeekToSeconds = activity.mSeekPosition;
            }
            // When the target equals the start, the icon and tip keep their previous state.
            if (activity.mSeekToSeconds < activity.mSeekStartPosition) {
                activity.scrollTimeBackground.setImageResource(R.mipmap.w115_file_video_fastreverse);
                activity.scrollTimeTip.setText(R.string.video_fast_backward);
            } else if (activity.mSeekToSeconds > activity.mSeekStartPosition) {
                activity.scrollTimeBackground.setImageResource(R.mipmap.w115_file_video_fasforward);
                activity.scrollTimeTip.setText(R.string.video_fast_forward);
            }
            activity.scrollTimeText.setText(NumberFormatUtils.formatTime(activity.mSeekToSeconds *1000L));
            // Progress is the target as a percentage of the duration, so 30 of 120 seconds gives
            // 25.
            activity.miniProgressSeekBar.setProgress((int)((float)activity.mSeekToSeconds / (float)activity.mSeekPosition * 100.0F));
        } else if (activity.mSeekStartRelativeX < activity.mScreenWidthPx / 2.0F) {
            if (activity.scrollBrightnessLayout.getVisibility() != 0) {
                activity.scrollBrightnessLayout.setVisibility(0);
            }

            // Brightness moves 0.4 units per pixel dragged upward from the start Y, relative to
            // mBrightness, and is clamped to 1..255. For example, 100 plus a 50 px upward drag
            // gives 120.
            activity.mOriginalBrightness = activity.mBrightness + (activity.mSeekStartRelativeY - e2.getY()) * 0.4F;
            if (activity.mOriginalBrightness > 255.0F) {
                activity.mOriginalBrightness = 255.0F;
            } else if (activity.mOriginalBrightness < 1.0F) {
                activity.mOriginalBrightness = 1.0F;
            }
            BrightnessUtils.setBrightness(activity, activity.mOriginalBrightness);
            // Shown as a percentage of 255, so 120 reads as 47%.
            activity.scrollBrightnessText.setText((int)(activity.mOriginalBrightness * 100.0F / 255.0F) + "%");
            activity.brightnessSeekBar.setProgress((int)(activity.mOriginalBrightness * 100.0F / 255.0F));
        } else {
            if (activity.scrollVolumeLayout.getVisibility() != 0) {
                activity.scrollVolumeLayout.setVisibility(0);
            }
            // Upward travel is taken as a fraction of screen height, scaled to half the max volume
            // and then tripled. For example, max 15, height 2000 and a 400 px drag add 0.2 * 7.5 *
            // 3 = 4.5 to mVolume.
            float y = (float) (activity.mSeekStartRelativeY - e2.getY()) / (float) screenHeight * activity.maxVolume / 2.0F;
            float volume = (float) activity.mVolume + y * 3.0F;
            activity.scrollVolumeBackground.setImageResource(R.mipmap.player_icon_volume);
            // At or below zero, the muted icon replaces the normal one and mVolume is zeroed as
            // well.
            if (volume < 0.0F || volume == 0.0F) {
                activity.mVolume = 0.0F;
                activity.scrollVolumeBackground.setImageResource(R.mipmap.player_icon_volume_muted);
                volume = 0;
            }
            if (volume > activity.maxVolume) {
                volume = activity.maxVolume;
            }
            // The level is truncated and applied to STREAM_MUSIC (3) with no UI flags. Any value
            // above 0 and up to 1 becomes 1, so a small nonzero drag still gives sound.
            if (volume > 1) {
                activity.audioManager.setStreamVolume(3, (int) volume, 0);
            } else if (volume <= 0) {
                activity.audioManager.setStreamVolume(3, 0, 0);
            } else {
                activity.audioManager.setStreamVolume(3, 1, 0);
            }
            activity.scrollVolumeText.setText((int) (volume / activity.maxVolume * 100.0F) + "%");
            activity.volumeSeekBar.setProgress((int) (volume / activity.maxVolume * 100.0F));
            // mTempVolume keeps the level before truncation.
            activity.mTempVolume = volume;
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
