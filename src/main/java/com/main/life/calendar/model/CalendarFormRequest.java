/*
 * Collects the fields of a calendar entry through chained setters and turns them into form
 * parameters in a RequestParams. Subclasses add their own keys after calling buildForm, and the
 * repeat and remind choices write their own keys into the same params.
 */
package com.main.life.calendar.model;

import com.common.log.Logger;
import com.main.world.message.chat.DigestUtils;
import com.melverel.net.model.RequestParams;

import java.io.File;
import java.util.ArrayList;

public abstract class CalendarFormRequest {
    protected ArrayList<OfficeLocation> locations = new ArrayList<>();
    protected String imagePath;
    protected CalendarRepeatChoice repeatChoice;
    protected int allDay;
    protected String content;
    protected int lunar;
    protected CalendarRemindChoice remindChoice;
    protected AudioInfo voice;

    public CalendarFormRequest setContent(String content) {
        this.content = content;
        return this;
    }

    public CalendarFormRequest setRemindChoice(CalendarRemindChoice remindChoice) {
        this.remindChoice = remindChoice;
        return this;
    }

    public CalendarFormRequest setRepeatChoice(CalendarRepeatChoice repeatChoice) {
        this.repeatChoice = repeatChoice;
        return this;
    }

    public CalendarFormRequest setAllDay(int allDay) {
        this.allDay = allDay;
        return this;
    }

    /**
     * Copies into the owned list after clearing it, so null or empty removes all locations, and
     * later changes to the caller's list have no effect.
     */
    public CalendarFormRequest setLocations(ArrayList<OfficeLocation> locations) {
        this.locations.clear();
        if (locations != null && !locations.isEmpty()) {
            this.locations.addAll(locations);
        }
        return this;
    }

    public CalendarFormRequest setLunar(boolean isLunar) {
        this.lunar = isLunar ? 1 : 0;
        return this;
    }

    public CalendarFormRequest setVoice(AudioInfo voice) {
        this.voice = voice;
        return this;
    }

    public String getContent() {
        return content;
    }

    public RequestParams buildForm() {
        RequestParams params = new RequestParams();
        params.put("form[content]", content);
        if (repeatChoice != null) {
            repeatChoice.fillRequestParams(params);
        }
        if (remindChoice != null) {
            remindChoice.fillRequestParams(params);
        }
        params.put("form[allday]", allDay);
        // Each location gets an indexed group; the second, for example, fills
        // form[maps][1][location], [longitude], [latitude], [address] and [mid]. With no
        // locations, form[maps] is sent as an empty string.
        if (locations.size() > 0) {
            int index = 0;
            for (int num = locations.size(); index < num; index++) {
                OfficeLocation location = locations.get(index);
                params.put("form[maps][" + index + "][location]", location.getLocation());
                params.put("form[maps][" + index + "][longitude]", location.getLongitude());
                params.put("form[maps][" + index + "][latitude]", location.getLatitude());
                params.put("form[maps][" + index + "][address]", location.getAddress());
                params.put("form[maps][" + index + "][mid]", location.getMid());
            }
        } else {
            params.put("form[maps]", "");
        }
        // imagePath has no setter in this class, so only subclasses set it.
        if (imagePath != null) {
            params.put("form[image]", imagePath);
        }
        params.put("form[is_lunar]", lunar);
        params.put("form[is_html]", 1);
        if (voice != null) {
            try {
                File file = new File(voice.getFilePath());
                // The voice file is attached only when it exists as a regular file. It is named by
                // a hex digest of its absolute path and sent with its duration. Any exception is
                // logged, and the form is still returned.
                if (file.isFile() && file.exists()) {
                    params.putFile("form[voice][0][file]", file, voice.getMimeType(), DigestUtils.toHexString(file.getAbsolutePath()));
                    params.put("form[voice][0][duration]", voice.getSeconds());
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
        return params;
    }
}
