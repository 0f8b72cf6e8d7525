/*
 * Turns a saved renaming rule's JSON array into an ordered list of BatchRenameRule steps.
 * parseRules reads each entry's "name" to pick a step type and its "config" object to fill that
 * step's processor model, casting the processor to the model class that matches the key string
 * passed to BatchRenameRule. The raw array is kept so copy can rebuild an independent set of steps
 * by parsing it again. Numeric config codes are translated into the internal type numbers the
 * model classes use, and missing keys fall back to empty strings or the listed defaults.
 */
package com.main.disk.file.file.model;

import androidx.annotation.NonNull;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RenameRule implements Cloneable{

    /**
     * 规则ID
     */
    private String rid;

    /**
     * Owner id; only passed on to copies made by copy().
     */
    private String userId;

    /**
     * 规则名称
     */
    private String ruleName;

    // 原始json对象
    private JSONArray rules;

    /**
     * 规则项
     */
    private List<BatchRenameRule> ruleItems;

    /**
     * Parameter order is user id first, then rule id; RenameRuleList passes them in that order.
     * Items stay null until parseRules runs.
     */
    public RenameRule(String userId, String rid, String ruleName) {
        this.userId = userId;
        this.rid = rid;
        this.ruleName = ruleName;
    }

    public String getRid() {
        return rid;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    /**
     * Raw array last given to parseRules, possibly null; copy() parses it again.
     */
    public JSONArray getRules() {
        return rules;
    }

    /**
     * Null until parseRules is called; afterwards a list, empty when nothing was recognised.
     */
    public List<BatchRenameRule> getRuleItems() {
        return ruleItems;
    }

    public void setRuleItems(List<BatchRenameRule> ruleItems) {
        this.ruleItems = ruleItems;
    }

    /**
     * 解析规则列表
     */
    public void parseRules(JSONArray rules) {
        // Replaces any earlier items with a new list on each call, so calling it twice does not
        // accumulate; a null or empty array yields an empty list.
        this.rules = rules;
        ruleItems = new ArrayList<>();

        if (rules != null && rules.length() > 0) {
            for (int i = 0; i < rules.length(); i++) {
                JSONObject ruleObj = rules.optJSONObject(i);
                // A missing "name" gives an empty string, which matches no case, so the entry is
                // skipped.
                String rule = ruleObj.optString("name");
                JSONObject entity = ruleObj.optJSONObject("config");
                // A missing or non-object config becomes an empty object, so every optXxx call
                // below returns its default instead of failing.
                if (entity == null) {
                    entity = new JSONObject();
                }
                // Each case builds a BatchRenameRule from a key string and casts its processor to
                // the model class for that key; pairing a key with a different model class would
                // throw ClassCastException at the cast.
                switch (rule) {
                    case "findAndReplace":
                        // 查找替换
                        BatchRenameRule fr = new BatchRenameRule("rename_find_replace");
                        RenameFindReplace findReplace = (RenameFindReplace) fr.getProcessor();
                        findReplace.setName(DiskApplication.getInstance().getString(R.string.rename_find_replace));
                        // findFunc defaults to 0 and is turned into a find type through
                        // RenameFindReplace.findTypeName.
                        findReplace.setFind(RenameFindReplace.findTypeName(entity.optInt("findFunc", 0)));
                        findReplace.setReplace(entity.optString("findStr", ""));
                        findReplace.setPattern(entity.optString("replaceStr", ""));
                        ruleItems.add(fr);
                        break;

                    case "addStr":
                        // 添加文本内容
                    {
                        BatchRenameRule rename = new BatchRenameRule("rename_add_character");
                        AddStringRule model = (AddStringRule) rename.getProcessor();
                        model.setName(DiskApplication.getInstance().getString(R.string.rename_add_character));

                        // A missing "pos" gives an empty position, replacing the model's default
                        // of "1".
                        model.setPosition(entity.optString("pos", ""));
                        model.setText(entity.optString("str", ""));
                        ruleItems.add(rename);
                    }
                    break;

                    case "resetAllFileName":
                    {
                        // 重置文件名
                        BatchRenameRule rename = new BatchRenameRule("rename_and_add_serial_number");
                        SerialNumberRule model = (SerialNumberRule) rename.getProcessor();
                        model.setName(DiskApplication.getInstance().getString(R.string.rename_modify_name_add_serial));

                        model.setFileName(entity.optString("fileName", ""));
                        // serialPosition defaults to 1: 0 selects the before-name text, every
                        // other value the after-name text, and the raw number is stored alongside,
                        // e.g. 2 stores the after-name text with position 2.
                        model.setPrefix(
                                entity.optInt("serialPosition", 1) == 0 ? DiskApplication.getInstance().getString(R.string.rename_name_before) : DiskApplication.getInstance().getString(R.string.rename_name_after)
                                ,entity.optInt("serialPosition", 1)
                        );
                        // Absent keys store empty strings, overriding the model's "1" defaults for
                        // start and length.
                        model.setStartSerial(entity.optString("startSerial", ""));
                        model.setSerialLen(entity.optString("serialLen", ""));
                        // The separator code is stored through setSuffix, not setSeparatorText, as
                        // text plus index; codes 0 to 5 map to their own texts, a missing key
                        // means 1, and any other value, e.g. 9, falls back to the no-separator
                        // text with index 0.
                        switch (entity.optInt("separator", 1)) {
                            case 0:
                            {
                                model.setSuffix(DiskApplication.getInstance().getString(R.string.rename_without), 0);
                                break;
                            }
                            case 1:
                            {
                                model.setSuffix(DiskApplication.getInstance().getString(R.string.rename_dash), 1);
                                break;
                            }
                            case 2:
                            {
                                model.setSuffix(DiskApplication.getInstance().getString(R.string.rename_an_end), 2);
                                break;
                            }
                            case 3:
                            {
                                model.setSuffix(DiskApplication.getInstance().getString(R.string.rename_space), 3);
                                break;
                            }
                            case 4:
                            {
                                model.setSuffix(DiskApplication.getInstance().getString(R.string.rename_underline), 4);
                                break;
                            }
                            case 5:
                            {
                                model.setSuffix(DiskApplication.getInstance().getString(R.string.rename_pause), 5);
                                break;
                            }
                            default:
                            {
                                model.setSuffix(DiskApplication.getInstance().getString(R.string.rename_without), 0);
                                break;
                            }
                        }

                        ruleItems.add(rename);
                    }
                    break;

                    case "capsLook":
                    {
                        // 英文大小写
                        BatchRenameRule rename = new BatchRenameRule("rename_case_letter_replace");
                        ReceiveTypeModel model = (ReceiveTypeModel) rename.getProcessor();
                        model.setName(DiskApplication.getInstance().getString(R.string.rename_uppercase_and_lowercase));
                        // Case codes are remapped: func 0 becomes type 11, func 1 becomes type 10,
                        // and anything else, including a missing key (-1), becomes 0.
                        int type = entity.optInt("func", -1);
                        if (type == 0) {
                            model.setType(11);
                        } else if (type == 1) {
                            model.setType(10);
                        } else {
                            model.setType(0);
                        }
                        ruleItems.add(rename);
                    }
                    break;

                    case "changeHalfWidth":
                    {
                        // 全半角字符
                        BatchRenameRule rename = new BatchRenameRule("rename_full_to_half_corner");
                        FullHalfWidthRule model = (FullHalfWidthRule) rename.getProcessor();
                        model.setName(DiskApplication.getInstance().getString(R.string.rename_full_to_half));

                        // func 1 to 4 become types 10, 12, 13 and 14, which
                        // FullHalfWidthRule.getTypeCode turns back into "1" to "4"; other values
                        // store 0.
                        int type = entity.optInt("func", -1);
                        if (type == 1) {
                            model.setType(10);
                        } else if (type == 2) {
                            model.setType(12);
                        } else if (type == 3) {
                            model.setType(13);
                        } else if (type == 4) {
                            model.setType(14);
                        } else {
                            model.setType(0);
                        }
                        ruleItems.add(rename);
                    }
                    break;

                    case "stChange":
                    {
                        // 字符系统转换
                        BatchRenameRule rename = new BatchRenameRule("rename_conversion_characters");
                        FileTypeCodeModel model = (FileTypeCodeModel) rename.getProcessor();
                        model.setName(DiskApplication.getInstance().getString(R.string.rename_conversion_characters));

                        // convert 1, 2 and 4 map to types 10, 12 and 11; 3, a missing key and
                        // every other value map to 0.
                        int type = entity.optInt("convert", -1);
                        if (type == 1) {
                            model.setType(10);
                        } else if (type == 2) {
                            model.setType(12);
                        } else if (type == 4) {
                            model.setType(11);
                        } else {
                            model.setType(0);
                        }
                        ruleItems.add(rename);
                    }
                    break;

                    case "moveStr":
                    {
                        // 移动字符
                        BatchRenameRule rename = new BatchRenameRule("rename_move_character");
                        MoveCharacterRule model = (MoveCharacterRule) rename.getProcessor();
                        model.setName(DiskApplication.getInstance().getString(R.string.rename_move_character));

                        // Missing keys give empty strings, replacing the model's "1" defaults.
                        model.setFrom(entity.optString("from", ""));
                        model.setTo(entity.optString("to", ""));
                        ruleItems.add(rename);
                    }
                    break;

                    case "addSeparator":
                    {
                        // 添加分隔符
                        BatchRenameRule rename = new BatchRenameRule("rename_add_separator");
                        AddSeparatorRule model = (AddSeparatorRule) rename.getProcessor();
                        model.setName(DiskApplication.getInstance().getString(R.string.rename_add_separator_title));
                        // Codes 1 to 4 get their own texts; a missing key, 0 or any other value,
                        // e.g. 7, uses the dash text with index 1.
                        switch (entity.optInt("separator", 1)) {
                            case 1:
                            {
                                model.setSeparator(DiskApplication.getInstance().getString(R.string.rename_dash),1);
                                break;
                            }
                            case 2:
                            {
                                model.setSeparator(DiskApplication.getInstance().getString(R.string.rename_an_end),2);
                                break;
                            }
                            case 3:
                            {
                                model.setSeparator(DiskApplication.getInstance().getString(R.string.rename_space),3);
                                break;
                            }
                            case 4:
                            {
                                model.setSeparator(DiskApplication.getInstance().getString(R.string.rename_underline),4);
                                break;
                            }
                            default:
                            {
                                model.setSeparator(DiskApplication.getInstance().getString(R.string.rename_dash),1);
                                break;
                            }
                        }

                        // Empty when "pos" is absent, replacing the model's default "1".
                        model.setPosition(entity.optString("pos", ""));
                        ruleItems.add(rename);
                    }
                    break;

                    case "image":
                    {
                        // 照片参数添加
                        BatchRenameRule rename = new BatchRenameRule("rename_pic_arg");
                        PicArgRule model = (PicArgRule) rename.getProcessor();
                        model.setName(DiskApplication.getInstance().getString(R.string.rename_add_pic_arg));

                        // rename_str holds concatenated argument texts; an absent key gives an
                        // empty string, which parseArgs ignores, leaving the list empty until
                        // getArgs adds its default item.
                        model.parseArgs(entity.optString("rename_str", ""));
                        ruleItems.add(rename);
                    }
                    break;

                    case "music":
                    {
                        // 音乐参数添加
                        BatchRenameRule rename = new BatchRenameRule("rename_mus_arg");
                        MusicArgRule model = (MusicArgRule) rename.getProcessor();
                        model.setName(DiskApplication.getInstance().getString(R.string.rename_add_mus_arg));

                        // Same string format as the photo case, but parsed against the music
                        // argument texts with ids 0 to 5.
                        model.parseArgs(entity.optString("rename_str", ""));
                        ruleItems.add(rename);
                    }
                    break;

                    case "resetExt":
                    {
                        // 修改后缀
                        BatchRenameRule rename = new BatchRenameRule("rename_modify_suffix");
                        SuffixRule model = (SuffixRule) rename.getProcessor();
                        model.setName(DiskApplication.getInstance().getString(R.string.rename_modify_suffix));
                        // The new extension is taken as given, empty when "ext" is absent.
                        model.setSuffix(entity.optString("ext", ""));
                        ruleItems.add(rename);
                    }
                    break;

                    case "delStr":
                    {
                        // 删除字符
                        BatchRenameRule rename = new BatchRenameRule("rename_delete_character");
                        DeleteCharacterRule model = (DeleteCharacterRule) rename.getProcessor();
                        model.setName(DiskApplication.getInstance().getString(R.string.rename_delete_character));
                        // delFunc is a comma list of 1-based option numbers, e.g. "2,5" turns on
                        // options 2 and 5; an empty value splits into one empty token and sets
                        // nothing.
                        String arg = entity.optString("delFunc", "");
                        for (String op : arg.split(",")) {
                            // Unknown tokens, including ones with spaces such as " 3", match no
                            // case and are ignored; options are only ever turned on here.
                            switch (op) {
                                case "1":
                                    model.setRemoveOption1(true);
                                    break;

                                case "2":
                                    model.setRemoveOption2(true);
                                    break;

                                case "3":
                                    model.setRemoveOption3(true);
                                    break;

                                case "4":
                                    model.setRemoveOption4(true);
                                    break;

                                case "5":
                                    model.setRemoveOption5(true);
                                    break;

                                case "6":
                                    model.setRemoveOption6(true);
                                    break;

                                case "7":
                                    model.setRemoveOption7(true);
                                    break;

                                case "8":
                                    model.setRemoveOption8(true);
                                    break;
                            }

                        }

                        model.setDeleteText(entity.optString("delStr", ""));
                        ruleItems.add(rename);
                    }
                    break;
                }
            }
            // 首项禁用
            if (ruleItems.size() > 0) {
                // Runs once after the loop, so it disables the first recognised step, which is not
                // the first JSON entry when earlier entries were skipped.
                ruleItems.get(0).setEnabled(false);
            }
        }
    }

    /**
     * 复制规则
     */
    public RenameRule copy() {
        // Builds a new rule with the same ids and current name, then parses the kept raw JSON
        // again, so the copy gets fresh step objects; edits made to this rule's items after
        // parsing are not carried over, and both rules refer to the same JSONArray.
        RenameRule renameRule = new RenameRule(userId, rid, ruleName);
        renameRule.parseRules(getRules());
        return renameRule;
    }

    /**
     * Shallow copy via Object.clone: unlike copy(), the clone shares this rule's ruleItems list
     * and JSON array.
     */
    @NonNull
    @Override
    public Object clone() {
        Object clone = null;
        try {
            // The class implements Cloneable, so this call does not throw; null would be returned
            // only if it did.
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }
}
