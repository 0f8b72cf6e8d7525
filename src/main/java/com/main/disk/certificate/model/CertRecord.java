/*
 * Parses one stored certificate record from server JSON and, when it carries a fields payload,
 * turns that payload into the CertModel subclass chosen by the numeric type.
 */
package com.main.disk.certificate.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CertRecord extends BaseRxModel {

    private int id;
    private int type;
    private int addTime;
    private int updateTime;
    private String cardName;
    private String number;
    private JSONObject rawFields;
    private CertModel cert;

    @Override
    public void parseData(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            // Missing numbers default to 0 and missing strings to empty text through optInt and
            // optString.
            this.id = jsonObject.optInt("id");
            this.type = jsonObject.optInt("type");
            this.addTime = jsonObject.optInt("add_time");
            this.updateTime = jsonObject.optInt("update_time");
            this.cardName = jsonObject.optString("card_name");
            this.number = jsonObject.optString("number");

            // The fields value is read as text and parsed again, so it must hold a JSON object or
            // the JSONException escapes this method; without the key, cert is left unset.
            if (jsonObject.has("fields")) {
                this.rawFields = new JSONObject(jsonObject.optString("fields"));
                cert = buildCert();
            }

        }
    }

    public CertModel buildCert() {
        if (rawFields == null) {
            return null;
        }
        // Numbering matches CertUtils.typeFromIndex and getTypeName, for example type 2 gives a
        // DrivingCert; any value outside 0 to 8 yields null.
        switch (type) {
            case 0:
                return new CertCardInfo(rawFields);

            case 1:
                return new CertResidencePermit(rawFields);

            case 2:
                return new DrivingCert(rawFields);

            case 3:
                return new CertVehicleLicense(rawFields);

            case 4:
                return new CertSocialSecurityCard(rawFields);

            case 5:
                return new CertPinyinIdCard(rawFields);

            case 6:
                return new CertPassportPinyin(rawFields);

            case 7:
                return new EducationCert(rawFields);

            case 8:
                return new ResidenceBookletCert(rawFields);
            default:
                return null;

        }
    }

    public String getCardName() {
        return cardName;
    }

    public CertModel getCert() {
        return cert;
    }
}
