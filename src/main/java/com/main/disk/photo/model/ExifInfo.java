package com.main.disk.photo.model;

import android.media.ExifInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * EXIF values of a photo, as the server's image info returns them (ImageInfo fills it from the
 * "e" object), and the JSON of the same keys that an upload sends.
 */
public class ExifInfo implements Serializable {

    private String orientation;
    private String model;
    private String make;
    private String flash;
    private String dateTime;
    private String gpsTimeStamp;
    private String gpsDateStamp;
    private String gpsLatitude;
    private String gpsLongitude;
    private String gpsAltitude;
    private String imageLength;
    private String imageWidth;
    private String whiteBalance;

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setFlash(String flash) {
        this.flash = flash;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setGpsTimeStamp(String gpsTimeStamp) {
        this.gpsTimeStamp = gpsTimeStamp;
    }

    public String getGpsDateStamp() {
        return gpsDateStamp;
    }

    public void setGpsDateStamp(String gpsDateStamp) {
        this.gpsDateStamp = gpsDateStamp;
    }

    public String getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(String gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public String getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(String gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public String getGpsAltitude() {
        return gpsAltitude;
    }

    public void setGpsAltitude(String gpsAltitude) {
        this.gpsAltitude = gpsAltitude;
    }

    public String getImageLength() {
        return imageLength;
    }

    public void setImageLength(String imageLength) {
        this.imageLength = imageLength;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * One line for the picture browser's status strip: the camera (make and model) and the picture
     * size (width x length), the parts that are present, joined by a space; "" when none is.
     */
    public String getSummary() {
        StringBuilder summary = new StringBuilder();
        String camera = join(make, model);
        if (!camera.isEmpty()) {
            summary.append(camera);
        }
        if (!isEmpty(imageWidth) && !isEmpty(imageLength)) {
            if (summary.length() > 0) {
                summary.append(' ');
            }
            summary.append(imageWidth).append('x').append(imageLength);
        }
        return summary.toString();
    }

    private static String join(String first, String second) {
        if (isEmpty(first)) {
            return isEmpty(second) ? "" : second;
        }
        return isEmpty(second) ? first : first + " " + second;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public String getWhiteBalance() {
        return whiteBalance;
    }

    /**
     * Only a date, for files that carry no EXIF (videos): the time given, in EXIF's date form.
     */
    public String toDateTimeJson(long time) throws JSONException {
        dateTime = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(new Date(time));
        gpsTimeStamp = dateTime;
        JSONObject json = new JSONObject();
        json.put("Image.DateTime", dateTime);
        json.put("Image.DateTimeOriginal", gpsTimeStamp);
        return json.toString();
    }

    /**
     * Reads the photo's EXIF into this object and returns it as JSON, under the keys the server's
     * image info uses. Tags the file lacks are left out.
     */
    public String toJson(ExifInterface exif, String path) throws JSONException {
        orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        model = exif.getAttribute(ExifInterface.TAG_MODEL);
        make = exif.getAttribute(ExifInterface.TAG_MAKE);
        flash = exif.getAttribute(ExifInterface.TAG_FLASH);
        dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
        gpsTimeStamp = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
        gpsLatitude = exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
        gpsLongitude = exif.getAttribute(ExifInterface.TAG_F_NUMBER);
        gpsAltitude = exif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
        whiteBalance = exif.getAttribute(ExifInterface.TAG_WHITE_BALANCE);
        float[] latLong = new float[2];
        if (exif.getLatLong(latLong)) {
            imageWidth = String.valueOf(latLong[0]);
            imageLength = String.valueOf(latLong[1]);
        }

        JSONObject json = new JSONObject();
        json.putOpt("Image.Orientation", orientation);
        json.putOpt("Image.Model", model);
        json.putOpt("Image.Make", make);
        json.putOpt("Image.Flash", flash);
        json.putOpt("Image.DateTime", dateTime);
        json.putOpt("Image.DateTimeOriginal", gpsTimeStamp);
        json.putOpt("ExposureTime", gpsLatitude);
        json.putOpt("FNumber", gpsLongitude);
        json.putOpt("ISOSpeedRatings", gpsAltitude);
        json.putOpt("Latitude", imageWidth);
        json.putOpt("Longitude", imageLength);
        if (whiteBalance != null) {
            // EXIF's 0 is auto and 1 manual; the server's key holds true for manual.
            json.put("WhiteBalance", "1".equals(whiteBalance));
        }
        return json.toString();
    }
}
