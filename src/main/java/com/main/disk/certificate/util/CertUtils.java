/*
 * Static helpers for the certificate screens: they map type codes and CertType values to titles
 * and labels, convert dates between the yyyy-MM-dd form stored in records and a Chinese display
 * form, serialize a CertModel into the JSON its subclasses parse, and bind front and back
 * thumbnails to a list item. Integer codes 0 to 8 follow the same numbering as
 * CertRecord.buildCert, so typeFromIndex, getTypeName and bindImages agree on which number is
 * which document. A date of "-1" is treated as the long-term validity marker.
 */
package com.main.disk.certificate.util;

import android.content.Context;
import android.text.TextUtils;

import com.main.disk.certificate.activity.CertPictureBrowserActivity;
import com.main.disk.certificate.model.CertImage;
import com.main.disk.certificate.model.CertModel;
import com.main.disk.certificate.model.CertPassportPinyin;
import com.main.disk.certificate.model.CertPinyinIdCard;
import com.main.disk.certificate.model.CertResidencePermit;
import com.main.disk.certificate.model.CertSocialSecurityCard;
import com.main.disk.certificate.model.CertUploadSuccessResult;
import com.main.disk.certificate.model.CertVehicleLicense;
import com.main.disk.certificate.model.CertCardInfo;
import com.main.disk.certificate.model.DrivingCert;
import com.main.disk.certificate.model.EducationCert;
import com.main.disk.certificate.model.ResidenceBookletCert;
import com.main.disk.certificate.type.CertType;
import com.main.disk.certificate.view.CertificationImageItemView;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */

public class CertUtils {
    /**
     * Any enum value without a case falls to the edit-card title; type must not be null, since
     * switching on a null enum throws NullPointerException.
     */
    public static int getTypeTitleRes(CertType type) {
        switch (type) {
            case ID_CARD:
                return R.string.cert_add_id_card;
            case DRIVING_CARD:
                return R.string.cert_add_driving;
            case VEHICLE_CARD:
                return R.string.cert_add_vehicle;
            case SOCIAL_SECURITY_CARD:
                return R.string.cert_add_social_security_card;
            case HK_MAC_PASS:
                return R.string.cert_add_hong_kong_macau_pass;
            case PASSPORT:
                return R.string.cert_add_passport;
            case EDUCATION:
                return R.string.cert_add_education;
            case RESIDENCE_BOOKLET:
                return R.string.cert_add_residence_booklet;
            case OTHER_CERT:
                return R.string.cert_add_other_cert;

            default:
                return R.string.cert_edit_card;
        }
    }

    /**
     * Null or empty input gives an empty string before any parsing.
     */
    public static String formatExpireDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        if ("-1".equals(date)) {
            // 长期有效
            return DiskApplication.getInstance().getString(R.string.cert_long_time_effective);
        }
        // The same formatter is reused by switching its pattern after parsing, so "2021-07-09"
        // comes back as "2021年07月09日"; unparsable text yields an empty string.
        try {
            // Locale.CHINA keeps output independent of the device locale; SimpleDateFormat is
            // lenient by default, so 2021-02-30 rolls over to 2021-03-02 rather than failing.
            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date d = isoFormat.parse(date);
            isoFormat.applyPattern("yyyy年MM月dd日");
            return isoFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A new formatter per call means no instance is shared between threads, which SimpleDateFormat
     * does not tolerate.
     */
    public static String formatIsoDate(Date d) {
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return isoFormat.format(d);
    }

    /**
     * Gives the same display form formatExpireDate builds, such as 2021年07月09日, but from a Date.
     */
    public static String formatChineseDate(Date d) {
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        return isoFormat.format(d);
    }

    /**
     * Both the "-1" marker and unparsable text fall back to the current date, so a caller cannot
     * tell them from a real date of today; s must be non-null, as only ParseException is caught.
     */
    public static Date parseIsoDate(String s) {
        if (TextUtils.equals("-1", s)) {
            return new Date();
        }
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return isoFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    /**
     * certModel must be the subclass matching type, such as EducationCert for EDUCATION, or the
     * cast throws ClassCastException, which is not caught; only JSONException becomes an empty
     * string. Keys mirror each subclass's JSON constructor so the result parses back.
     */
    public static String toJson(CertType type, CertModel certModel) {
        try {
            JSONObject obj = new JSONObject();
            switch (type) {
                case ID_CARD:
                    CertResidencePermit idCard = (CertResidencePermit) certModel;
                    obj.put("full_name", idCard.getFullName());
                    obj.put("card_number", idCard.getCardNumber());
                    // Null dates become empty strings, while other null values remove their key,
                    // since JSONObject.put drops a key given null.
                    obj.put("end_date", idCard.getEndDate() == null ? "" : idCard.getEndDate());
                    obj.put("address", idCard.getAddress());
                    break;
                case DRIVING_CARD:
                    DrivingCert driving = (DrivingCert) certModel;
                    obj.put("full_name", driving.getFullName());
                    obj.put("card_number", driving.getCardNumber());
                    obj.put("class", driving.getCardClass());
                    obj.put("start_date", driving.getStartDate() == null ? "" : driving.getStartDate());
                    obj.put("end_date", driving.getEndDate() == null ? "" : driving.getEndDate());
                    obj.put("card_id", driving.getCardId());
                    break;
                case VEHICLE_CARD:
                    CertVehicleLicense vehicleLicense = (CertVehicleLicense) certModel;
                    obj.put("plate_no", vehicleLicense.getPlateNo());
                    obj.put("full_name", vehicleLicense.getFullName());
                    obj.put("model", vehicleLicense.getModel());
                    obj.put("vin", vehicleLicense.getVin());
                    obj.put("engine_no", vehicleLicense.getEngineNo());
                    obj.put("issue_date", vehicleLicense.getIssueDate() == null ? "" : vehicleLicense.getIssueDate());
                    break;
                case SOCIAL_SECURITY_CARD:
                    CertSocialSecurityCard certSSC = (CertSocialSecurityCard) certModel;
                    obj.put("full_name", certSSC.getFullName());
                    obj.put("social_id", certSSC.getSocialId());
                    obj.put("card_number", certSSC.getCardNumber());
                    obj.put("start_date", certSSC.getStartDate() == null ? "" : certSSC.getStartDate());
                    obj.put("end_date", certSSC.getEndDate() == null ? "" : certSSC.getEndDate());
                    break;
                case HK_MAC_PASS:
                    CertPinyinIdCard idCardWithPinyin = (CertPinyinIdCard) certModel;
                    obj.put("py_xing", idCardWithPinyin.getPinyinSurname());
                    obj.put("py_ming", idCardWithPinyin.getPinyinGivenName());
                    obj.put("card_number", idCardWithPinyin.getCardNumber());
                    obj.put("start_date", idCardWithPinyin.getStartDate() == null ? "" : idCardWithPinyin.getStartDate());
                    obj.put("end_date", idCardWithPinyin.getEndDate() == null ? "" : idCardWithPinyin.getEndDate());
                    break;
                case PASSPORT:
                    CertPassportPinyin passport = (CertPassportPinyin) certModel;
                    obj.put("py_xing", passport.getPinyinSurname());
                    obj.put("py_ming", passport.getPinyinGivenName());
                    obj.put("card_number", passport.getCardNumber());
                    obj.put("start_date", passport.getStartDate() == null ? "" : passport.getStartDate());
                    obj.put("end_date", passport.getEndDate() == null ? "" : passport.getEndDate());
                    break;
                case EDUCATION:
                    EducationCert edu = (EducationCert) certModel;
                    obj.put("full_name_1", edu.getFullName1());
                    obj.put("card_number_1", edu.getCardNumber1());
                    obj.put("major_1", edu.getMajor1());
                    obj.put("school_1", edu.getSchool1());
                    obj.put("issue_date_1", edu.getIssueDate1() == null ? "" : edu.getIssueDate1());
                    obj.put("principal_1", edu.getPrincipal1());
                    obj.put("full_name_2", edu.getFullName2());
                    obj.put("card_number_2", edu.getCardNumber2());
                    obj.put("major_2", edu.getMajor2());
                    obj.put("school_2", edu.getSchool2());
                    obj.put("issue_date_2", edu.getIssueDate2() == null ? "" : edu.getIssueDate2());
                    obj.put("principal_2", edu.getPrincipal2());
                    break;

                case RESIDENCE_BOOKLET:
                    ResidenceBookletCert residence = (ResidenceBookletCert) certModel;
                    obj.put("hukou_type", residence.getHukouType());
                    obj.put("full_name", residence.getFullName());
                    obj.put("card_number", residence.getCardNumber());
                    obj.put("address", residence.getAddress());
                    obj.put("remark", residence.getRemark());
                    break;

                case OTHER_CERT:
                    CertCardInfo otherCard = (CertCardInfo) certModel;
                    obj.put("card_name", otherCard.getCardName());
                    obj.put("full_name", otherCard.getFullName());
                    obj.put("card_number", otherCard.getCardNumber());
                    obj.put("remark", otherCard.getRemark());
                    break;

                // A CertType without a case produces an empty string instead of JSON.
                default:
                    return "";

            }

            // Each image entry holds only name and id, not the URLs; an image with no name gets
            // its list index, so the first two unnamed images become "0" and "1", the front and
            // back markers bindImages reads.
            JSONArray images = new JSONArray();
            for (int i = 0; i < certModel.getImages().size(); i++) {
                JSONObject img = new JSONObject();
                CertImage certImage = certModel.getImages().get(i);
                img.put("name", TextUtils.isEmpty(certImage.getName()) ? String.valueOf(i) : certImage.getName());
                img.put("id", certImage.getId());
                images.put(img);
            }

            obj.put("images", images);
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same numbering as CertRecord.buildCert and getTypeName; 0 and any unknown index, such as 9
     * or -1, map to OTHER_CERT.
     */
    public static CertType typeFromIndex(int index) {
        switch (index) {
            case 1:
                return CertType.ID_CARD;
            case 2:
                return CertType.DRIVING_CARD;
            case 3:
                return CertType.VEHICLE_CARD;
            case 4:
                return CertType.SOCIAL_SECURITY_CARD;
            case 5:
                return CertType.HK_MAC_PASS;
            case 6:
                return CertType.PASSPORT;
            case 7:
                return CertType.EDUCATION;
            case 8:
                return CertType.RESIDENCE_BOOKLET;

            case 0:
            default:
                return CertType.OTHER_CERT;
        }
    }

    public static void bindImages(Context context, int type, List<CertImage> images,
                                  CertificationImageItemView itemView) {
        // A null or empty list leaves the view untouched, including any URLs set by an earlier
        // bind.
        if (images == null || images.isEmpty()) {
            return;
        }

        // Both slots are cleared first so a side with no matching image shows nothing; if several
        // images share a name, the last one wins.
        itemView.setFirImgUrl("");
        itemView.setSubImgUrl("");
        for (CertImage img : images) {
            if ("0".equals(img.getName())) {
                itemView.setFirImgUrl(img.getThumbUrl());
            } else if ("1".equals(img.getName()) && type != 8) {
                // 户口本类型（8）不显示反面
                itemView.setSubImgUrl(img.getThumbUrl());
            }
        }
        // The listener keeps references to this list and context and hands the clicked position to
        // openPreview.
        itemView.setOnImgClickListener((position, url) -> {
            openPreview(images, context, position, url);
        });
    }

    /**
     * Chooses the image by list index, not by its name, and shows the full-size URL rather than
     * the thumbnail; positions other than 0 and 1 launch the browser with an empty list.
     */
    private static void openPreview(List images, Context context, int position, String url) {
        ArrayList<CertUploadSuccessResult.CertUploadModel> presentImageList = new ArrayList<>();
        if (position == 0) {
            presentImageList.add(new CertUploadSuccessResult.CertUploadModel("", ((CertImage) images
                    .get(0)).getImageUrl()));
        } else if (position == 1) {
            presentImageList.add(new CertUploadSuccessResult.CertUploadModel("", ((CertImage) images
                    .get(1)).getImageUrl()));
        }
        CertPictureBrowserActivity.launch(context, presentImageList);
    }

    /**
     * Same code numbering as typeFromIndex and CertRecord.buildCert; codes outside 0 to 8 give an
     * empty string.
     */
    public static String getTypeName(Context context, int type) {
        switch (type) {
            case 0:
                return context.getString(R.string.cert_other_cert);
            case 1:
                return context.getString(R.string.cert_id_card);
            case 2:
                return context.getString(R.string.cert_driving);
            case 3:
                return context.getString(R.string.cert_vehicle);
            case 4:
                return context.getString(R.string.cert_social_security_card);
            case 5:
                return context.getString(R.string.cert_hk_mac_pass);
            case 6:
                return context.getString(R.string.cert_passport);
            case 7:
                return context.getString(R.string.cert_education);
            case 8:
                return context.getString(R.string.cert_residence_booklet);

            default:
                return "";
        }
    }

    /**
     * Suffix check after lower-casing, so "scan.JPEG" passes while "scan.gif" and "scan.png.bak"
     * do not; localPath must not be null.
     */
    public static boolean isImageFile(String localPath) {
        return localPath.toLowerCase().endsWith(".png") ||
                localPath.toLowerCase().endsWith(".jpg") ||
                localPath.toLowerCase().endsWith(".jpeg");
    }

}
