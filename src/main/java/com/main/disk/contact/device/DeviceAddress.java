/*
 * Postal address entry of a contact, with structured parts plus the inherited type and label,
 * shown through the ContactIdentity item methods. The item name and item time text both come from
 * ContactConverter, and the item name is also stored in displayText each time it is computed.
 */
package com.main.disk.contact.device;

import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.model.ContactIdentity;

public class DeviceAddress extends DeviceLabeledEntry implements ContactIdentity {

    private String formattedAddress;
    private String street;
    private String pobox;
    private String neighborhood;
    private String city;
    private String region;
    private String country;
    private String postcode;
    /**
     * Overwritten by every getItemName call; no shown method reads it, and toString leaves it out.
     */
    private String displayText;

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getPobox() {
        return pobox;
    }

    public void setPobox(String pobox) {
        this.pobox = pobox;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    @Override
    public String toString() {
        return "DeviceAddress{" +
                "formattedAddress='" + formattedAddress + '\'' +
                ", street='" + street + '\'' +
                ", pobox='" + pobox + '\'' +
                ", neighborhood='" + neighborhood + '\'' +
                ", city='" + city + '\'' +
                ", region='" + region + '\'' +
                ", country='" + country + '\'' +
                ", postcode='" + postcode + '\'' +
                '}';
    }

    /**
     * Same as getLabel; DeviceContact.setAddresses drops addresses where this is empty.
     */
    public String getDisplayLabel() {
        return getLabel();
    }

    @Override
    public String getItemName() {
        // Formatting runs again on every call, so the name follows later setter changes; the empty
        // second argument is passed unchanged.
        displayText = ContactConverter.formatAddress(this, "");
        return displayText;
    }


    @Override
    public String getItemTime() {
        return ContactConverter.getAddressLabel(this);
    }

    /**
     * Fixed at 5 for every address, while the shown email, IM and event entries return 2, 7 and 8.
     */
    @Override
    public int getItemId() {
        return 5;
    }
}
