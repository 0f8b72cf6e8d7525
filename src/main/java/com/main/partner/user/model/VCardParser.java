/*
 * Turns a vCard string into a BusinessCard. parse runs the vendor reader with a VCardBuilder
 * handler. It then walks every property of every parsed node and routes it by name to a helper.
 * Each helper builds a ContactField with a type code, a caption from string resources and the
 * property text. The helpers need context for those captions, and isSuccess reports the reader's
 * result from parse.
 */
package com.main.partner.user.model;

import android.content.Context;

import com.oblefen.androidclient.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import vendor.vcard.pim.data.VCardBuilder;
import vendor.vcard.pim.data.VCardNode;
import vendor.vcard.pim.data.VCardProperty;
import vendor.vcard.pim.data.parser.VCardFormatException;
import vendor.vcard.pim.data.parser.VCardReader;

/**
 * vcard解析类
 */
public class VCardParser {

    /**
     * Used only to look up caption strings in the helpers.
     */
    private Context context;

    /**
     * Set from the reader's return value. An exception in parse leaves it as it was before the
     * call, which is false on a new instance.
     */
    private boolean success = false;

    /**
     * @param context 传入的上下文
     */
    public VCardParser(Context context) {
        this.context = context;
    }

    /**
     * @param v_card vcard字符串
     * @return BusinessCard 常规的字段名存于该对象
     */
    public BusinessCard parse(String v_card) {
        BusinessCard businessCard = new BusinessCard();

        VCardReader parser = new VCardReader();
        VCardBuilder handler = new VCardBuilder();
        try {
            // Exceptions are only printed, so parse still goes on and returns a card built from
            // whatever the handler holds; isSuccess is the way to tell.
            success = parser.parse(v_card, "UTF-8", handler);
        } catch (VCardFormatException formatException) {
            formatException.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        List<VCardNode> cards = handler.nodeList;

        // One list per repeatable field. They are attached to the card only after all nodes are
        // read, and they stay empty, not null, when no property matches.
        ArrayList<ContactField> mobileList = new ArrayList<>();
        ArrayList<ContactField> emailList = new ArrayList<>();
        ArrayList<ContactField> homepageList = new ArrayList<>();
        ArrayList<ContactField> addressList = new ArrayList<>();
        ArrayList<ContactField> companyList = new ArrayList<>();
        ArrayList<ContactField> positionList = new ArrayList<>();

        // Properties of all nodes land on one card. List fields accumulate across nodes, while
        // single fields such as the name keep the last value seen, so N followed by FN leaves FN's
        // text.
        for (VCardNode card : cards) {
            for (VCardProperty property : card.propertyList) {
                // 版本
                if ("VERSION".equalsIgnoreCase(property.name)) {
                    businessCard.setOwner(property.value.trim());
                }
                // 姓名
                else if ("N".equalsIgnoreCase(property.name) || "FN".equalsIgnoreCase(property.name)) {
                    businessCard.setCardName(property.value.trim());
                }
                // 电子邮件
                else if ("EMAIL".equalsIgnoreCase(property.name)) {
                    emailList.add(parseEmail(property));
                }
                // 电话
                else if ("TEL".equalsIgnoreCase(property.name)) {
                    mobileList.add(parseTel(property));
                }
                // 地址
                else if ("ADR".equalsIgnoreCase(property.name)) {
                    addressList.add(parseAddress(property));
                }
                // 单位
                else if ("ORG".equalsIgnoreCase(property.name)) {
                    companyList.add(parseOrg(property));
                }
                // 职业
                else if ("TITLE".equalsIgnoreCase(property.name)) {
                    positionList.add(parseTitle(property));
                }
                // 个人网站
                else if ("URL".equalsIgnoreCase(property.name)) {
                    homepageList.add(parseUrl(property));
                }
                // 备注
                else if ("NOTE".equalsIgnoreCase(property.name)) {
                    // NOTE and X-FACE values are stored untrimmed, unlike the name.
                    businessCard.setRemark(property.value);
                } else if ("X-FACE".equalsIgnoreCase(property.name)) {
                    businessCard.setImgUrl(property.value);
                }
            }
        }
        businessCard.setMobiles(mobileList);
        businessCard.setHomepages(homepageList);
        businessCard.setAddresses(addressList);
        businessCard.setEmails(emailList);
        businessCard.setCompanies(companyList);
        businessCard.setPositions(positionList);

        return businessCard;
    }

    /**
     * 电子邮件
     *
     * @param property 用于分析的vcard属性
     * @return 解析后的常规字段名
     */
    private ContactField parseEmail(VCardProperty property) {
        Set<String> param = property.typeParams;
        ContactField field = new ContactField();

        // 工作邮箱
        if (param.contains("WORK")) {
            field.setType("WORK");
            field.setValue(context.getString(R.string.work_email));
            field.setLabel(property.value.trim());
        }
        // 个人邮箱
        else if (param.contains("HOME")) {
            field.setType("HOME");
            field.setValue(context.getString(R.string.home_email));
            field.setLabel(property.value.trim());
        }
        // 普通邮箱
        else {
            field.setType("MAIN");
            field.setValue(context.getString(R.string.email));
            field.setLabel(property.value.trim());
        }
        return field;
    }

    /**
     * 电话
     *
     * @param property 用于分析的vcard属性
     * @return 解析后的常规字段名
     */
    private ContactField parseTel(VCardProperty property) {
        Set<String> param;
        param = property.typeParams;
        ContactField field = new ContactField();
        // 单位电话
        if (param.contains("WORK") && param.contains("VOICE")) {
            field.setType("WORK");
            field.setValue(context.getString(R.string.work_phone));
            field.setLabel(property.value.trim());
        }
        // 住宅电话
        else if (param.contains("HOME") && param.contains("VOICE")) {
            field.setType("HOME");
            field.setValue(context.getString(R.string.home_phone));
            field.setLabel(property.value.trim());
        }
        // 手机
        else if (param.contains("CELL") && param.contains("VOICE")) {
            field.setType("MAIN");
            field.setValue(context.getString(R.string.mobile));
            field.setLabel(property.value.trim());
        }
        // 单位传真
        else if (param.contains("FAX") && param.contains("WORK")) {
            field.setType("FAX");
            field.setValue(context.getString(R.string.fax));
            field.setLabel(property.value.trim());
        } else {
            field.setType("TEL");
            field.setValue(context.getString(R.string.other));
            field.setLabel(property.value);
        }

        return field;

    }

    /**
     * 地址
     *
     * @param property 用于分析的vcard属性
     * @return 解析后的常规字段名
     */
    private ContactField parseAddress(VCardProperty property) {
        Set<String> param = property.typeParams;
        ContactField field = new ContactField();

        // 公司地址
        if (param.contains("WORK")) {
            field.setType("WORK");
            field.setValue(context.getString(R.string.work_address));
            // Semicolons between address parts are removed without adding a space, so "a;b;;c"
            // becomes "abc".
            field.setLabel(property.value.replaceAll(";", ""));
        } else {
            field.setType("OTHER");
            field.setValue(context.getString(R.string.other));
            field.setLabel(property.value.replaceAll(";", ""));
        }

        return field;
    }

    /**
     * 单位
     *
     * @param property 用于分析的vcard属性
     * @return 解析后的常规字段名
     */
    private ContactField parseOrg(VCardProperty property) {
        // Every organization gets type CORP and its raw value, with no check of type params.
        ContactField field = new ContactField();
        field.setType("CORP");
        field.setValue(context.getString(R.string.company));
        field.setLabel(property.value);
        return field;
    }

    /**
     * 职位
     *
     * @param property 用于分析的vcard属性
     * @return 解析后的常规字段名
     */
    private ContactField parseTitle(VCardProperty property) {
        // Titles are always typed HOME with the raw value, regardless of type params.
        ContactField field = new ContactField();
        field.setType("HOME");
        field.setValue(context.getString(R.string.position));
        field.setLabel(property.value);
        return field;
    }

    /**
     * 个人网站
     *
     * @param property 用于分析的vcard属性
     * @return 解析后的常规字段名
     */
    private ContactField parseUrl(VCardProperty property) {
        Set<String> param = property.typeParams;
        ContactField field = new ContactField();
        // 公司网站
        if (param.contains("WORK")) {
            field.setType("WORK");
            field.setValue(context.getString(R.string.unit_website));
            field.setLabel(property.value);
        } else {
            field.setType("OTHER");
            field.setValue(context.getString(R.string.other));
            field.setLabel(property.value);
        }

        return field;
    }

    /**
     * Meaningful only after parse; see success.
     */
    public boolean isSuccess() {
        return success;
    }
}
