/*
 * Turns an event request into form parameters: chained setters fill the ids and start time, plain
 * setters add an optional reason, and buildForm merges these with the content, locations, image
 * and voice inherited from CalendarFormRequest. The form is built anew on each call, so setters
 * must run before buildForm.
 */
package com.main.life.calendar.model;

import com.common.log.Logger;
import com.main.world.message.chat.DigestUtils;
import com.melverel.net.model.RequestParams;

import java.io.File;

public class CalendarEventRequest extends CalendarFormRequest {
    private String userId;
    private String reason;
    private int currentFuture;
    private long startTime;
    private String calId;

    public CalendarEventRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public CalendarEventRequest setCalId(String calId) {
        this.calId = calId;
        return this;
    }

    public CalendarEventRequest setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setCurrentFuture(int currentFuture) {
        this.currentFuture = currentFuture;
    }

    public String getCalId() {
        return calId;
    }

    /**
     * cal_id, user_id and start_time are put on every call, even when unset; current_future is
     * sent only together with a non-null reason.
     */
    @Override
    public RequestParams buildForm() {
        RequestParams params = new RequestParams();
        params.put("cal_id", calId);
        params.put("user_id", userId);
        params.put("start_time", startTime);

        if (content != null) {
            params.put("content", content);
        }
        if (reason != null) {
            params.put("reason", reason);
            params.put("current_future", currentFuture);
        }
        // locations must be non-null. Each entry becomes five indexed keys, so two locations
        // produce maps[0][location] through maps[1][mid].
        if (locations.size() > 0) {
            int i = 0, size = locations.size();
            OfficeLocation location;
            while (i < size) {
                location = locations.get(i);
                params.put("maps[" + i + "][location]", location.getLocation());
                params.put("maps[" + i + "][longitude]", location.getLongitude());
                params.put("maps[" + i + "][latitude]", location.getLatitude());
                params.put("maps[" + i + "][address]", location.getAddress());
                params.put("maps[" + i + "][mid]", location.getMid());
                i++;
            }
        }
        if (imagePath != null) {
            params.put("image", imagePath);
        }
        // The voice is attached only when its path names an existing regular file, under a name
        // made by DigestUtils.toHexString from the absolute path. Any exception is logged and the
        // form is returned without the voice, or without its duration if putFile threw.
        if (voice != null) {
            try {
                File mediaFile = new File(voice.getFilePath());
                if (mediaFile.isFile() && mediaFile.exists()) {
                    params.putFile("voice[0][file]", mediaFile, voice.getMimeType(), DigestUtils.toHexString(mediaFile.getAbsolutePath()));
                    params.put("voice[0][duration]", voice.getSeconds());
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
        return params;
    }
}
