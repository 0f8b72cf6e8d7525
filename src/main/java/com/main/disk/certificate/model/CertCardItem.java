package com.main.disk.certificate.model;

/**
 * One certificate card of the list: its id and type, the card's name, the holder's name and the
 * card number. Filled by CertCardListParser.
 */
public class CertCardItem {
    int id;
    int type;
    String cardName;
    String showName;
    String number;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return cardName;
    }

    public String getHolder() {
        return showName;
    }

    public String getCode() {
        return number;
    }
}
