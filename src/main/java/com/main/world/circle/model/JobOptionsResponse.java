/*
 * Parses the option lists of a job form from a reply. These are flat code-to-label maps read from
 * keys such as "educational", "work_time", "work_pay", "company_level", "company_type" and
 * "work_type", plus two-level trees under "trade" and "position", where each level-one option maps
 * to its sorted sub-options. The status fields come from BaseResponse, the reply's version string
 * goes to SettingUtil, and the position object is also wrapped in a ResumePositionList. Each
 * level-one list must be parsed before its level2 object, because putTradeSubOptions and
 * putPositionSubOptions look up keys in it.
 */
package com.main.world.circle.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.main.partner.job.model.ResumePositionList;
import com.oblefen.androidclient.network.SettingUtil;

public class JobOptionsResponse extends BaseResponse {

    public List<SortableOption> workPay = new ArrayList<>();

    public List<SortableOption> educational = new ArrayList<>();

    public List<SortableOption> workTime = new ArrayList<>();

    public List<SortableOption> companyLevel = new ArrayList<>();

    public List<SortableOption> companyType = new ArrayList<>();

    public List<SortableOption> workType = new ArrayList<>();

    /**
     * 行业
     */
    public List<SortableOption> tradeLevel1 = new ArrayList<>();
    /**
     * Keys are the SortableOption objects taken from tradeLevel1. Because equals and hashCode use
     * label and code, a lookup needs an option with the same label and code.
     */
    public Map<SortableOption, List<SortableOption>> tradeLevel2Map = new HashMap<>();

    /**
     * 职位
     */
    public List<SortableOption> positionLevel1 = new ArrayList<>();
    /**
     * Built the same way as tradeLevel2Map, keyed by entries of positionLevel1.
     */
    public Map<SortableOption, List<SortableOption>> positionLevel2Map = new HashMap<>();

    public ResumePositionList jobInfo;

    public JobOptionsResponse() {

    }

    /**
     * Throws on malformed text. Without a "data" object, only the status fields are set, every
     * option list stays empty and jobInfo stays null.
     */
    public JobOptionsResponse(String json) throws JSONException {
        JSONObject response = new JSONObject(json);

        state = response.optBoolean("state");
        message = response.optString("message");
        code = response.optInt("code");

        JSONObject data = response.optJSONObject("data");

        if (data != null) {
            // The version is stored before any option is read, so it is saved even if a later
            // getJSONObject call throws.
            SettingUtil.getInstance2().setJobParamsVer(data.optString("version"));

            //educationLevelOptions
            educational = parseOptions(data, "educational");

            //workTimeOptions
            workTime = parseOptions(data, "work_time");

            workPay = parseOptions(data, "work_pay");

            companyLevel = parseOptions(data, "company_level");

            companyType = parseOptions(data, "company_type");

            workType = parseOptions(data, "work_type");

            JSONObject trade = data.optJSONObject("trade");

            if (trade != null) {
                // parseOptions keeps the key iteration order without sorting, whereas each
                // level-two list goes through parseSortedOptions.
                tradeLevel1 = parseOptions(trade, "level1");
                JSONObject level2 = trade.optJSONObject("level2");
                if (level2 != null) {
                    Iterator<String> it = level2.keys();
                    while (it.hasNext()) {
                        String lable = it.next();
                        // getJSONObject throws JSONException if a level2 value is not an object,
                        // which aborts the whole constructor.
                        JSONObject temp = level2.getJSONObject(lable);
                        List<SortableOption> tradeLevel2 = parseSortedOptions(temp);
                        // Each level2 key is expected to match a level-one code; a key that
                        // matches none is dropped without notice.
                        putTradeSubOptions(lable, tradeLevel2);

                    }
                }
            }

            JSONObject position = data.optJSONObject("position");
            if (position != null) {
                positionLevel1 = parseOptions(position, "level1");
                JSONObject level2 = position.optJSONObject("level2");
                if (level2 != null) {
                    Iterator<String> it = level2.keys();
                    while (it.hasNext()) {
                        String lable = it.next();
                        JSONObject temp = level2.getJSONObject(lable);
                        List<SortableOption> positionLevel2 = parseSortedOptions(temp);
                        putPositionSubOptions(lable, positionLevel2);
                    }
                }
            }


            // Reads "position" a second time, and ResumePositionList is built from it even when it
            // is null.
            JSONObject positionJson = data.optJSONObject("position");

            jobInfo = new ResumePositionList(positionJson);
        }


    }

    /**
     * Turns the object under field into options, with each key becoming the code and its value the
     * label. A missing or non-object field gives an empty list, and the order is the key iteration
     * order.
     */
    public static List<SortableOption> parseOptions(JSONObject json, String field) {
        List<SortableOption> opts = new ArrayList<>();
        JSONObject data = json.optJSONObject(field);
        if (data != null) {
            Iterator<String> it = data.keys();
            while (it.hasNext()) {
                String key = it.next();
                String label = data.optString(key);
                opts.add(new SortableOption(label, key));
            }
        }

        return opts;
    }

    /**
     * Same mapping, but over the given object itself and sorted by SortableOption.compareTo, which
     * orders by the leading number of the code. For example, codes "10-2", "3" and "7-1" sort as
     * "3", "7-1", "10-2". A null object gives an empty list.
     */
    public static List<SortableOption> parseSortedOptions(JSONObject json) {
        List<SortableOption> opts = new ArrayList<>();
        if (json != null) {
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                String label = json.optString(key);
                SortableOption option = new SortableOption(label, key);
                opts.add(option);
            }
        }
        Collections.sort(opts);
        return opts;
    }


    /**
     * Attaches the sub-list to the first level-one trade option whose code equals key, ignoring
     * case. If nothing matches, or tradeLevel1 is empty, nothing is stored. A second call for the
     * same code replaces the earlier list.
     */
    public void putTradeSubOptions(String key, List<SortableOption> tradeSubLevel) {
        if (key == null) {
            return;
        }
        int tradeLevel1Size = tradeLevel1.size();
        if (tradeLevel1Size != 0) {
            for (SortableOption option : tradeLevel1){
                if (key.equalsIgnoreCase(option.code)) {
                    tradeLevel2Map.put(option, tradeSubLevel);
                    break;
                }
            }
        }
    }

    /**
     * Mirrors putTradeSubOptions, matching against positionLevel1 and storing in
     * positionLevel2Map.
     */
    public void putPositionSubOptions(String key, List<SortableOption> positionSubLevel) {
        if (key == null) {
            return;
        }
        int positionLevel1Size = positionLevel1.size();
        if (positionLevel1Size != 0) {
            for (SortableOption option : positionLevel1){
                if (key.equalsIgnoreCase(option.code)) {
                    positionLevel2Map.put(option, positionSubLevel);
                    break;
                }
            }
        }
    }

}
