/*
 * Parses a country dialing-code reply into a list of CountryCode entries and lets single entries
 * travel between screens as Parcelables. parse fills a new instance through the inherited
 * parseJson, and parseData appends one array flagged isPopular before the "all" array, so list
 * order follows the reply. Entries can also be built by hand through createDefault or create,
 * highlighted for search display with applyHighlight, and read back from a result Intent with
 * fromIntent.
 */
package com.oblefen.androidclient.uidisk.model;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.oblefen.androidclient.Base.Checkable2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.partner.user.model.BaseResponse;
import com.main.world.legend.menu.HighlightHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryCodes extends BaseResponse implements Checkable2 {
    /**
     * Stays null unless parseData runs with isState() true; a country listed in both arrays
     * appears twice, once with each flag.
     */
    private List<CountryCode> countries;

    /**
     * Never returns null, but getCountries() on the result can still be null when the reply did
     * not pass isState().
     */
    public static CountryCodes parse(String json) {
        CountryCodes result = new CountryCodes();
        result.parseJson(json, 0);
        return result;
    }

    /**
     * Reads the popular countries, then all of them, from the reply's data.
     */
    @Override
    protected void parseData(JSONObject jsonObject) throws JSONException {
        // When isState() is false nothing is read, and countries keeps its previous value, which
        // is null on a fresh instance.
        if (isState()) {
            countries = new ArrayList<>();
            JSONArray countryArray = jsonObject.getJSONArray("");
            for (int i = 0; i < countryArray.length(); i++) {
                JSONObject countryObject = countryArray.getJSONObject(i);
                // A missing field makes the constructor throw JSONException out of parseData,
                // leaving countries with only the entries added before it.
                CountryCode country = new CountryCode(countryObject, true);
                countries.add(country);
            }

            countryArray = jsonObject.getJSONArray("all");
            for (int i = 0; i < countryArray.length(); i++) {
                JSONObject countryObject = countryArray.getJSONObject(i);
                CountryCode country = new CountryCode(countryObject, false);
                countries.add(country);
            }
        }
    }

    public List<CountryCode> getCountries() {
        return countries;
    }

    @Override
    public boolean isFailed() {
        return !isState();
    }

    public static class CountryCode implements Parcelable {
        public String name;
        public int code;
        public String dialPrefix;
        public String country;
        public String word;
        public boolean isPopular;
        /** The country's two-letter code, e.g. "CN"; set by the caller from the account's country. */
        public String ios2;

        /**
         * Set only by applyHighlight and not written to the parcel, so a copy read back from a
         * Parcel shows the plain name.
         */
        private CharSequence displayName;

        public int getCode() {
            return code;
        }

        public String getDialPrefix() {
            return dialPrefix;
        }

        public CharSequence getDisplayName() {
            return displayName != null ? displayName: name;
        }

        public void applyHighlight(String q) {
            // A null or empty name is skipped, leaving any earlier highlight in displayName as it
            // was.
            if(!TextUtils.isEmpty(name)) {
                displayName = HighlightHelper.getInstance().highlight(q, name);
            }
        }

        public CountryCode() {
        }

        /**
         * getString and getInt throw JSONException for a missing key, and getInt also for a
         * non-numeric value; ios2 is not read here and stays null.
         */
        public CountryCode(JSONObject jsonObject, boolean isPopular) throws JSONException {
            name = jsonObject.getString("name");
            code = jsonObject.getInt("code");
            dialPrefix = jsonObject.getString("");
            country = jsonObject.getString("country");
            word = jsonObject.getString("word");
            this.isPopular = isPopular;
        }

        public boolean isDefaultPrefix() {
            return !TextUtils.isEmpty(dialPrefix) && "".equals(dialPrefix);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in CREATOR field for field; a new field
            // has to go in at the same position on both sides.
            dest.writeString(name);
            dest.writeInt(code);
            dest.writeString(dialPrefix);
            dest.writeString(country);
            dest.writeString(word);
            // The boolean is stored as 1 or 0 and restored by comparing the int with 1.
            dest.writeInt(isPopular?1: 0);
            dest.writeString(ios2);
        }

        public static final Creator<CountryCode> CREATOR = new Creator<CountryCode>() {
            @Override
            public CountryCode createFromParcel(Parcel source) {
                CountryCode countryCode = new CountryCode();
                countryCode.name = source.readString();
                countryCode.code = source.readInt();
                countryCode.dialPrefix = source.readString();
                countryCode.country = source.readString();
                countryCode.word = source.readString();
                countryCode.isPopular = source.readInt()==1;
                countryCode.ios2 = source.readString();
                return countryCode;
            }

            @Override
            public CountryCode[] newArray(int size) {
                return new CountryCode[size];
            }
        };

        @Override
        public String toString() {
            return "CountryCode [name=" + name + ", code=" + code
                    + "" + dialPrefix
                    + ", country=" + country + ", word=" + word
                    + "]";
        }

        /**
         * Builds an entry with code 86, country "China" and ios2 "CN", taking the name from a
         * string resource, so DiskApplication's instance must exist; isPopular stays false.
         */
        public static CountryCode createDefault() {
            CountryCode countryCode = new CountryCode();
            countryCode.code = 86;
            countryCode.country = "China";
            countryCode.name = DiskApplication.getInstance().getApplicationContext().getResources().getString(R.string.country_code_default_china);
            countryCode.dialPrefix = "";
            countryCode.word = "";
            countryCode.ios2 = "CN";
            return countryCode;
        }

        /**
         * Only code and dialPrefix are set; name, country, word and ios2 stay null, so
         * getDisplayName() returns null for such an entry.
         */
        public static CountryCode create(String dialPrefix, int countryCode) {
            CountryCode result = new CountryCode();
            result.code = countryCode;
            result.dialPrefix = dialPrefix;
            return result;
        }

        public static CountryCode fromIntent(Intent data) {
            // Returns null for a null Intent and also when no "code" extra is present; an extra of
            // another Parcelable type fails the cast with ClassCastException.
            return data != null? (CountryCode) data.getParcelableExtra("code"): null;
        }
    }

}
