/*
 * Holds the contact list filter: operator name and value, province, city, company and a birthday
 * value. It reports whether any filter is active, clears all fields, and builds a short location
 * label. It can be passed around as a Parcelable.
 */
package com.main.disk.contacts.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ContactsFilter implements Parcelable {
    public String operatorName;
    public String operatorValue;
    public String filterProvince;
    public String filterCity;
    public String filterCompany;
    /**
     * Treated as active only when greater than zero.
     */
    public int filterBirthday;

    public ContactsFilter() {
    }

    /**
     * True as soon as any string field is non-empty or filterBirthday is positive. A filter set to
     * all nulls and zero, as left by clearFilter, is false.
     */
    public boolean hasFilter(){
        return !TextUtils.isEmpty(operatorName)||
                !TextUtils.isEmpty(operatorValue)||
                !TextUtils.isEmpty(filterProvince)||
                !TextUtils.isEmpty(filterCity)||
                !TextUtils.isEmpty(filterCompany)||
                filterBirthday>0;
    }

    public void clearFilter(){
        operatorName=null;
        operatorValue=null;
        filterProvince=null;
        filterCity=null;
        filterCompany=null;
        filterBirthday=0;
    }

    /**
     * Builds the label from the operator name, then the city, falling back to the province. A
     * space is added only when a location follows. With operator "Op", province "P" and city "C"
     * the result is "Op C". With only "Op" it is "Op". With only "P" it is "P". With nothing set
     * it is empty. Company and birthday are never included.
     */
    public String getAttributionText() {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(operatorName)) {
            sb.append(operatorName);
            if (TextUtils.isEmpty(filterProvince)
                    && TextUtils.isEmpty(filterCity)) {
                return sb.toString();
            }
            sb.append(" ");
        }

        if (!TextUtils.isEmpty(filterCity)) {
            sb.append(filterCity);
        } else if (!TextUtils.isEmpty(filterProvince)) {
            sb.append(filterProvince);
        }

        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operatorName);
        dest.writeString(operatorValue);
        // filterCompany is written before the province and city. The Parcel constructor must keep
        // exactly this order.
        dest.writeString(filterCompany);
        dest.writeString(filterProvince);
        dest.writeString(filterCity);
        dest.writeInt(filterBirthday);
    }

    public static final Parcelable.Creator<ContactsFilter> CREATOR
            = new Parcelable.Creator<ContactsFilter>() {
        @Override
        public ContactsFilter createFromParcel(Parcel in) {
            return new ContactsFilter(in);
        }

        @Override
        public ContactsFilter[] newArray(int size) {
            return new ContactsFilter[size];
        }
    };

    protected ContactsFilter(Parcel in) {
        operatorName = in.readString();
        operatorValue = in.readString();
        filterCompany = in.readString();
        filterProvince = in.readString();
        filterCity = in.readString();
        filterBirthday = in.readInt();
    }
}
