/*
 * Turns one JSON object from a card list into a CertCardItem and appends it to the list kept by
 * the holder that it was built with. Each call adds one entry, so the holder collects cards in the
 * order the objects are handed in.
 */
package com.main.disk.certificate.model;

import com.main.common.component.base.MVP.JsonObjectParser;

import org.json.JSONObject;

class CertCardListParser implements JsonObjectParser {
    final CertCardListHolder holder;

    CertCardListParser(CertCardListHolder holder){
        this.holder=holder;
    }

    @Override
    public void parseJsonObject(JSONObject obj) {
        // A null object is skipped, so the holder's list stays unchanged.
        if(obj==null){
            return;
        }
        // Missing numeric keys read as 0 and missing text keys read as "".
        CertCardItem certCardItem = new CertCardItem();
        certCardItem.id=obj.optInt("id");
        certCardItem.type=obj.optInt("type");
        certCardItem.cardName=obj.optString("card_name");
        certCardItem.showName=obj.optString("show_name");
        certCardItem.number=obj.optString("number");
        holder.cards.add(certCardItem);
    }

}
