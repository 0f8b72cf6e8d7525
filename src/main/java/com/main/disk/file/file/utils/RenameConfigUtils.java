/*
 * Converts the batch-rename rules a user has picked into a JSON configuration string, builds a
 * display label that joins the chosen rules' names, and looks up a saved rule combination by id or
 * makes a default one. buildConfigJson walks the BatchRenameRule list in order, maps each key to
 * one output entry name and copies that rule model's fields into a nested config object. The regex
 * character-class constants are independent of these methods and are only declared here.
 */
package com.main.disk.file.file.utils;

import android.text.TextUtils;

import com.main.disk.file.file.model.AddSeparatorRule;
import com.main.disk.file.file.model.AddStringRule;
import com.main.disk.file.file.model.BaseFileModel;
import com.main.disk.file.file.model.BatchRenameRule;
import com.main.disk.file.file.model.DeleteCharacterRule;
import com.main.disk.file.file.model.FileTypeCodeModel;
import com.main.disk.file.file.model.FullHalfWidthRule;
import com.main.disk.file.file.model.MoveCharacterRule;
import com.main.disk.file.file.model.MusicArgRule;
import com.main.disk.file.file.model.PicArgRule;
import com.main.disk.file.file.model.ReceiveTypeModel;
import com.main.disk.file.file.model.RenameFindReplace;
import com.main.disk.file.file.model.RenameRule;
import com.main.disk.file.file.model.SerialNumberRule;
import com.main.disk.file.file.model.SuffixRule;
import com.main.world.circle.format.CircleTextUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each ...Pattern constant is one regex character class: a literal list, then the same list passed
 * through CircleTextUtils.convert, then a closing bracket. Because each initializer calls a
 * method, none is a compile-time constant, so they are computed when the class initializes rather
 * than inlined into callers. punctuationPattern's converted list leaves out the escaped hyphen,
 * the escaped square brackets and the double quote found in its literal list.
 */
public class RenameConfigUtils {

    // 特殊符号字符类
    public static final String symbolPattern = "[\u2299\u25ce\u0398\u2299\u25cf\u25cb\u00a4\u32a3\u3231@\u306e\u25a0\u25a1\u2605\u2606\u25c6\u25c7\u25e3\u25e2\u25e4\u25e5\u25b2\u25b3\u25bc\u25bd\u22bf\u25e2\u2582\u2583\u2584\u2585\u2586\u2587\u2588\u2589\u258a\u258b\u258c\u258d\u258e\u258f\u25a0\u2593\u56de\u25a1\u3013\u2261\u2591\u2592\u25aa\u25ab\u25ac\u25c6\u25c7\u25ce\u25cf\u2609\u263a\u263b\u263c\u2660\u2663\u2665\u2666\u266a\u266b"
            + CircleTextUtils.convert("\u2299\u25ce\u0398\u2299\u25cf\u25cb\u00a4\u32a3\u3231@\u306e\u25a0\u25a1\u2605\u2606\u25c6\u25c7\u25e3\u25e2\u25e4\u25e5\u25b2\u25b3\u25bc\u25bd\u22bf\u25e2\u2582\u2583\u2584\u2585\u2586\u2587\u2588\u2589\u258a\u258b\u258c\u258d\u258e\u258f\u25a0\u2593\u56de\u25a1\u3013\u2261\u2591\u2592\u25aa\u25ab\u25ac\u25c6\u25c7\u25ce\u25cf\u2609\u263a\u263b\u263c\u2660\u2663\u2665\u2666\u266a\u266b")
            + "]";

    // 序号字符类
    public static final String numeralPattern = "[\u2460\u2461\u2462\u2463\u2464\u2465\u2466\u2467\u2468\u2469\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u2116\u2474\u2475\u2476\u2477\u2478\u2479\u247a\u247b\u247c\u247d\u247e\u247f\u2480\u2481\u2482\u2483\u2484\u2485\u2486\u2487\u2488\u2489\u248a\u248b\u248c\u248d\u248e\u248f\u2490\u2491\u2492\u2493\u2494\u2495\u2496\u2497\u2498\u2499\u249a\u249b\u2160\u2161\u2162\u2163\u2164\u2165\u2166\u2167\u2168\u2169\u216a\u216b\u2170\u2171\u2172\u2173\u2174\u2175\u2176\u2177\u2178\u2179\ufeea"
            + CircleTextUtils.convert("\u2460\u2461\u2462\u2463\u2464\u2465\u2466\u2467\u2468\u2469\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u2116\u2474\u2475\u2476\u2477\u2478\u2479\u247a\u247b\u247c\u247d\u247e\u247f\u2480\u2481\u2482\u2483\u2484\u2485\u2486\u2487\u2488\u2489\u248a\u248b\u248c\u248d\u248e\u248f\u2490\u2491\u2492\u2493\u2494\u2495\u2496\u2497\u2498\u2499\u249a\u249b\u2160\u2161\u2162\u2163\u2164\u2165\u2166\u2167\u2168\u2169\u216a\u216b\u2170\u2171\u2172\u2173\u2174\u2175\u2176\u2177\u2178\u2179\ufeea")
            + "]";

    // 标点符号字符类
    public static final String punctuationPattern = "[.\u3002\uff0c\u3001;\uff1a\uff1f!\u02c9\u02c7\u00a8`~\u3005\uff5e\u2016\u2236\"'`|\u00b7\u2026\u2014\uff5e\\-\u3003\u2018\u2019\u201c\u201d\u301d\u301e\u3014\u3015\u3008\u3009\u300a\u300b\u300c\u300d\u300e\u300f\u3016\u3017\u3010\u3011()\\[\\]{\uff5d\ufe3b\ufe3c\ufe44\ufeea"
            + CircleTextUtils.convert(".\u3002\uff0c\u3001;\uff1a\uff1f!\u02c9\u02c7\u00a8`~\u3005\uff5e\u2016\u2236'`|\u00b7\u2026\u2014\uff5e\u3003\u2018\u2019\u201c\u201d\u301d\u301e\u3014\u3015\u3008\u3009\u300a\u300b\u300c\u300d\u300e\u300f\u3016\u3017\u3010\u3011(){\uff5d\ufe3b\ufe3c\ufe44\ufeea")
            + "]";

    // 单位符号字符类
    public static final String unitPattern = "[\u338e\u338f\u339c\u339d\u339e\u33a1\u33c4\u33ce\u33d1\u33d2\u33d5\u2121%\u2030\u2103\u2109\u00b0\u2032\u2033$\uffe1\uffe5\uffe0\u2642\u2640\u2105"
            + CircleTextUtils.convert("\u338e\u338f\u339c\u339d\u339e\u33a1\u33c4\u33ce\u33d1\u33d2\u33d5\u2121%\u2030\u2103\u2109\u00b0\u2032\u2033$\uffe1\uffe5\uffe0\u2642\u2640\u2105")
            + "]";

    // 箭头字符类
    public static final String arrowPattern = "[\u2191\u2193\u2190\u2192\u2196\u2197\u2199\u2198\u2194\u2195"
            + CircleTextUtils.convert("\u2191\u2193\u2190\u2192\u2196\u2197\u2199\u2198\u2194\u2195") + "]";

    // 制表符字符类
    public static final String boxDrawingPattern = "[\u2500\u2501\u2503\u2504\u2505\u2506\u2507\u2508\u2509\u250a\u250b\u250c\u250d\u250e\u250f\u2510\u2511\u2512\u2513\u2514\u2515\u2516\u2517\u2518\u2519\u251a\u251b\u251c\u251d\u251e\u251f\u2520\u2521\u2522\u2523\u2524\u2525\u2526\u2527\u2528\u2529\u252a\u252b\u252c\u252d\u252e\u252f\u2530\u2531\u2532\u2533\u2534\u2535\u2536\u2537\u2538\u2539\u253a\u253b\u253c\u253d\u253e\u253f\u2540\u2541\u2542\u2543\u2544\u2545\u2546\u2547\u2548\u2549\u254a\u254b\u2550\u2551\u2552\u2553\u2554\u2555\u2556\u2557\u2558\u2559\u255a\u255b\u255c\u255d\u255e\u255f\u2560\u2561\u2562\u2563\u2564\u2565\u2566\u2567\u2568\u2569\u256a\u256b\u256c\u2573"
            + CircleTextUtils.convert("\u2500\u2501\u2503\u2504\u2505\u2506\u2507\u2508\u2509\u250a\u250b\u250c\u250d\u250e\u250f\u2510\u2511\u2512\u2513\u2514\u2515\u2516\u2517\u2518\u2519\u251a\u251b\u251c\u251d\u251e\u251f\u2520\u2521\u2522\u2523\u2524\u2525\u2526\u2527\u2528\u2529\u252a\u252b\u252c\u252d\u252e\u252f\u2530\u2531\u2532\u2533\u2534\u2535\u2536\u2537\u2538\u2539\u253a\u253b\u253c\u253d\u253e\u253f\u2540\u2541\u2542\u2543\u2544\u2545\u2546\u2547\u2548\u2549\u254a\u254b\u2550\u2551\u2552\u2553\u2554\u2555\u2556\u2557\u2558\u2559\u255a\u255b\u255c\u255d\u255e\u255f\u2560\u2561\u2562\u2563\u2564\u2565\u2566\u2567\u2568\u2569\u256a\u256b\u256c\u2573")
            + "]";

    /**
     * 构造批量重命名规则的配置 JSON
     */
    public static String buildConfigJson(List<BatchRenameRule> ruleIds) {
        // Stays empty when a JSONException is thrown, so a failure returns "" rather than a
        // partial array; for example, a non-finite number passed to put raises one.
        String jsonStr = "";
        try {
            JSONArray jsonArray = new JSONArray();
            // A null list throws NullPointerException here, which is not caught; an empty list
            // yields "[]".
            for (int i = 0; i < ruleIds.size(); i++) {
                BatchRenameRule ruleId = ruleIds.get(i);
                // A null key also throws NullPointerException, since switching on a String calls
                // its hashCode; keys not listed, including rename_results_show_list, reach default
                // and add nothing.
                switch (ruleId.getKey()) {
                    case "rename_and_add_serial_number":
                        // Each case writes an entry only when the model has the class matching its
                        // key; a mismatched model is dropped silently, so the array can be shorter
                        // than the input list while keeping input order.
                        if (ruleId.getModel() instanceof SerialNumberRule) {
                            SerialNumberRule serialNumberRule = (SerialNumberRule) ruleId.getModel();

                            JSONObject jsonObject = new JSONObject();
                            // Every entry has the shape {"name": <rule name>, "config": {...}};
                            // this key maps to resetAllFileName with six serial-number fields.
                            jsonObject.put("name", "resetAllFileName");

                            JSONObject config = new JSONObject();
                            config.put("fileName", serialNumberRule.getFileName());
                            config.put("resetFunc", serialNumberRule.getResetFunc());
                            // serialPosition, startSerial and serialLen are copied unchanged; no
                            // range check is made here.
                            config.put("serialPosition", serialNumberRule.getSerialPosition());
                            config.put("startSerial", serialNumberRule.getStartSerial());
                            config.put("serialLen", serialNumberRule.getSerialLen());
                            config.put("separator", serialNumberRule.getSeparator());

                            jsonObject.put("config", config);

                            jsonArray.put(jsonObject);
                        }
                        break;

                    case "rename_find_replace":
                        if (ruleId.getModel() instanceof RenameFindReplace) {
                            RenameFindReplace findReplace = (RenameFindReplace) ruleId.getModel();

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("name", "findAndReplace");

                            JSONObject config = new JSONObject();
                            // findFunc is the value RenameFindReplace.findTypeIndex returns for
                            // the model's find type, not the find type itself.
                            config.put("findFunc", RenameFindReplace.findTypeIndex(findReplace.getFindType()));
                            config.put("findStr", findReplace.getFindStr());
                            config.put("replaceStr", findReplace.getReplaceStr());

                            jsonObject.put("config", config);

                            jsonArray.put(jsonObject);
                        }
                        break;

                    case "rename_add_separator":
                        if (ruleId.getModel() instanceof AddSeparatorRule) {
                            AddSeparatorRule separatorRule = (AddSeparatorRule) ruleId.getModel();

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("name", "addSeparator");

                            JSONObject config = new JSONObject();
                            config.put("separator", separatorRule.getSeparator());
                            // Separator and added-string entries both carry a pos field beside
                            // their text field.
                            config.put("pos", separatorRule.getPos());

                            jsonObject.put("config", config);

                            jsonArray.put(jsonObject);
                        }
                        break;

                    case "rename_add_character":
                        if (ruleId.getModel() instanceof AddStringRule) {
                            AddStringRule addStringRule = (AddStringRule) ruleId.getModel();

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("name", "addStr");

                            JSONObject config = new JSONObject();
                            config.put("str", addStringRule.getStr());
                            config.put("pos", addStringRule.getPos());

                            jsonObject.put("config", config);

                            jsonArray.put(jsonObject);
                        }
                        break;

                    case "rename_modify_suffix":
                        if (ruleId.getModel() instanceof SuffixRule) {
                            SuffixRule suffixRule = (SuffixRule) ruleId.getModel();

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("name", "resetExt");

                            JSONObject config = new JSONObject();
                            // For one SuffixRule whose getExt returns "pdf", the method returns
                            // [{"name":"resetExt","config":{"ext":"pdf"}}].
                            config.put("ext", suffixRule.getExt());

                            jsonObject.put("config", config);

                            jsonArray.put(jsonObject);
                        }
                        break;

                    case "rename_pic_arg":
                        if (ruleId.getModel() instanceof PicArgRule) {
                            PicArgRule argRule = (PicArgRule) ruleId.getModel();

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("name", "image");

                            JSONObject config = new JSONObject();
                            // Image and music rules use the same config key, rename_str, and
                            // differ only in the entry name.
                            config.put("rename_str", argRule.getRenameStr());

                            jsonObject.put("config", config);

                            jsonArray.put(jsonObject);
                        }
                        break;

                    case "rename_mus_arg":
                        if (ruleId.getModel() instanceof MusicArgRule) {
                            MusicArgRule argRule = (MusicArgRule) ruleId.getModel();

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("name", "music");

                            JSONObject config = new JSONObject();
                            config.put("rename_str", argRule.getRenameStr());

                            jsonObject.put("config", config);

                            jsonArray.put(jsonObject);
                        }
                        break;

                    case "rename_delete_character":
                        if (ruleId.getModel() instanceof DeleteCharacterRule) {
                            DeleteCharacterRule deleteCharacterRule = (DeleteCharacterRule) ruleId.getModel();

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("name", "delStr");

                            JSONObject config = new JSONObject();
                            // delFunc is written only when non-empty, so a null or empty value
                            // leaves the key out, while delStr is written in every case.
                            if (!TextUtils.isEmpty(deleteCharacterRule.getDelFunc())) {
                                config.put("delFunc", deleteCharacterRule.getDelFunc());
                            }
                            config.put("delStr", deleteCharacterRule.getDelStr());

                            jsonObject.put("config", config);

                            jsonArray.put(jsonObject);
                        }
                        break;

                    case "rename_move_character":
                        if (ruleId.getModel() instanceof MoveCharacterRule) {
                            MoveCharacterRule moveCharacterRule = (MoveCharacterRule) ruleId.getModel();

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("name", "moveStr");

                            JSONObject config = new JSONObject();
                            // from and to are copied as given; no range check is made here.
                            config.put("from", moveCharacterRule.getFrom());
                            config.put("to", moveCharacterRule.getTo());

                            jsonObject.put("config", config);

                            jsonArray.put(jsonObject);
                        }
                        break;

                    case "rename_case_letter_replace":
                        if (ruleId.getModel() instanceof ReceiveTypeModel) {
                            ReceiveTypeModel receiveTypeModel = (ReceiveTypeModel) ruleId.getModel();

                            JSONObject jsonObject = new JSONObject();
                            // The case-letter key maps to capsLook and the full-to-half-width key
                            // below maps to changeHalfWidth; both carry a single func field.
                            jsonObject.put("name", "capsLook");

                            JSONObject config = new JSONObject();
                            config.put("func", receiveTypeModel.getFunc());

                            jsonObject.put("config", config);

                            jsonArray.put(jsonObject);
                        }
                        break;

                    case "rename_full_to_half_corner":
                        if (ruleId.getModel() instanceof FullHalfWidthRule) {
                            FullHalfWidthRule fullHalfWidthRule = (FullHalfWidthRule) ruleId.getModel();

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("name", "changeHalfWidth");

                            JSONObject config = new JSONObject();
                            config.put("func", fullHalfWidthRule.getFunc());

                            jsonObject.put("config", config);

                            jsonArray.put(jsonObject);
                        }
                        break;

                    case "rename_conversion_characters":
                        if (ruleId.getModel() instanceof FileTypeCodeModel) {
                            FileTypeCodeModel typeCodeModel = (FileTypeCodeModel) ruleId.getModel();

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("name", "stChange");

                            JSONObject config = new JSONObject();
                            // After this case control falls through to default, which only breaks,
                            // so the result is the same as ending with break.
                            config.put("convert", typeCodeModel.getConvert());

                            jsonObject.put("config", config);

                            jsonArray.put(jsonObject);
                        }


                    default:
                        break;
                }

            }
            // Entries appear in input order; JSONObject.put with a null value removes the key, so
            // a model getter returning null omits that field instead of writing null.
            jsonStr = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns either the serialized array or "" after a JSONException; the result is never
        // null.
        return jsonStr;
    }

    /**
     * 用“+”拼接各规则的名称
     */
    public static String joinSourceNames(List<BatchRenameRule> ruleIds) {
        // Builds a label such as "A+B" from the rules' model names; a rule is skipped when its
        // model is null, its name is null or empty, or its key is rename_results_show_list.
        StringBuilder builder = new StringBuilder();
        for (BatchRenameRule ruleId : ruleIds) {
            BaseFileModel baseFileModel = ruleId.getModel();
            // TextUtils.equals accepts a null key, so a rule without a key is kept if its name is
            // present.
            if (baseFileModel != null && !TextUtils.isEmpty(baseFileModel.getName()) && !TextUtils.equals("rename_results_show_list", ruleId.getKey())) {
                builder.append(baseFileModel.getName());
                builder.append("+");
            }
        }
        if (builder.length() > 0) {
            // Removes the one trailing "+": names A and B give "A+B+" here and "A+B" after the
            // delete.
            builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        }
        // Reached when nothing was appended, including for an empty list, so a lone "+" is never
        // returned.
        return "";
    }

    /**
     * Returns the first rule in the list whose id equals combineId, else a new default rule; the
     * new rule is not added to the list, so each miss returns a different object that the caller
     * has to keep itself.
     */
    public static RenameRule findOrCreateCombine(List<RenameRule> list, String combineId) {
        for (RenameRule rule : list) {
            // equals is called on combineId, so a null combineId throws for a non-empty list,
            // while an empty list skips the loop and returns the default rule.
            if (combineId.equals(rule.getId()))
                return rule;
        }
        // The default is built from two empty strings and the rename_select_rename_combine string,
        // read through the application instance.
        RenameRule rule = new RenameRule("", "", DiskApplication.getInstance().getString(R.string.rename_select_rename_combine));
        ArrayList<BatchRenameRule> combineList = new ArrayList<>();
        // Its single entry uses the serial-number key with false as the second argument.
        combineList.add(new BatchRenameRule("rename_and_add_serial_number", false));
        // setRules receives a freshly created ArrayList, so the default rule does not share its
        // list with any earlier call.
        rule.setRules(combineList);
        return rule;
    }
}
