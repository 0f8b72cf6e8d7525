/*
 * Parses an image detail response into public width, height, thumbnail and location fields, a tag
 * and an optional ExifInfo. parse never throws: an empty input or any exception sets state to
 * false with a localized error text from the application resources.
 */
package com.main.disk.file.uidisk.model;

import android.text.TextUtils;

import com.main.disk.photo.model.ExifInfo;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import org.json.JSONObject;

/**
 * 图片信息实体
 */
public class ImageInfo extends FileListResult {

	/**
	 * Stays null unless the data object holds an e object, so readers must check it.
	 */
	public ExifInfo exif = null;
	public int width;
	public int height;
	public String thumbnail;
	public String extraInfo;
	public String location; //图片位置信息
	private String tag;


	public String getTag() {
        return tag;
    }

	public static ImageInfo parse(String json) {
		ImageInfo imgInfo = new ImageInfo();

		final DiskApplication application = DiskApplication.getInstance();
		// Empty or null input is reported as a network failure rather than a parse failure.
		if (TextUtils.isEmpty(json)) {
			imgInfo.setState(false);
			imgInfo.setError(application.getString(R.string.network_exception_message));
		} else {
			try {
				JSONObject obj = new JSONObject(json);
				imgInfo.setError(obj.optString("error"));
				imgInfo.setState(obj.optBoolean("state"));
				// Data fields are read only when the response state is true; otherwise only error
				// and state are set.
				if (imgInfo.isState()) {
					final JSONObject dataObj = obj.optJSONObject("data");
					if (dataObj != null) {
						// The short keys w, h and t fill width, height and thumbnail; missing
						// numbers give 0 and missing strings an empty string.
						imgInfo.width = dataObj.optInt("w");
						imgInfo.height = dataObj.optInt("h");
						imgInfo.thumbnail = dataObj.optString("t");
						imgInfo.location = dataObj.optString("location");
						imgInfo.tag = dataObj.optString("tag");

						final JSONObject exifObj = dataObj.optJSONObject("e");
						if (exifObj != null) {
							imgInfo.exif = new ExifInfo();
							// Each key's string goes unchanged to the setter on its line, so
							// changing a pairing changes what readers of ExifInfo get.
							imgInfo.exif.setOrientation(exifObj.optString("Image.Orientation"));
							imgInfo.exif.setModel(exifObj.optString("Image.Model"));
							imgInfo.exif.setGpsTimeStamp(exifObj.optString("Image.DateTimeOriginal"));
							imgInfo.exif.setFlash(exifObj.optString("Image.Flash"));
							imgInfo.exif.setDateTime(exifObj.optString("Image.DateTime"));
							imgInfo.exif.setGpsLatitude(exifObj.optString("ExposureTime"));
							imgInfo.exif.setGpsLongitude(exifObj.optString("FNumber"));
							imgInfo.exif.setMake(exifObj.optString("Image.Make"));
							imgInfo.exif.setImageLength(exifObj.optString("Longitude"));
							imgInfo.exif.setImageWidth(exifObj.optString("Latitude"));
                            // White balance is added only when the key exists: true appends the
                            // manual text and false the auto text to the localized label.
                            if (exifObj.has("WhiteBalance")) {
                                imgInfo.exif.setGpsDateStamp(application.getString(R.string.photo_white_balance) + (exifObj.optBoolean("WhiteBalance") ? application.getString(R.string.photo_detail_manual) : application.getString(R.string.photo_detail_auto) ));
                            }
							imgInfo.exif.setGpsAltitude(exifObj.optString("ISOSpeedRatings"));
						}
					}
				}
			} catch (Exception e) {
				// Any exception, including malformed JSON rejected by the JSONObject constructor,
				// replaces the error and state already set with the parse failure message.
				e.printStackTrace();
				imgInfo.setError(application.getString(R.string.parse_exception_message));
				imgInfo.setState(false);
			}
		}

		return imgInfo;
	}
}
