/*
 * Describes one language option by id, name and default flag, and when filled from a reply it also
 * keeps the lang_pack text.
 */
package com.main.partner.settings.model;

import com.main.partner.user.model.BaseResponse;

import org.json.JSONObject;

public class LanguagePackModel extends BaseResponse {
    public boolean isDefault;
    public String langName;
    public int langId;

    private String langPack;

    public LanguagePackModel(int langId, String langName, boolean isDefault) {
        this.langId = langId;
        this.langName = langName;
        this.isDefault = isDefault;
    }
    /**
     * Leaves langId 0, langName null and isDefault false until the values are parsed or assigned.
     */
    public LanguagePackModel() {
    }

    public String getLangPack() {
        return langPack;
    }

    public void setLangPack(String langPack) {
        this.langPack = langPack;
    }

    @Override
    protected void parseData(JSONObject obj) {
        // optString gives empty text, not null, when lang_pack is absent.
        setLangPack(obj.optString("lang_pack"));
    }

    @Override
    public boolean isRxError() {
        return false;
    }

}
