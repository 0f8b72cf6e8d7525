/*
 * Represents one step of a batch rename, tied to a string key. The single-key constructor maps the
 * key to a BaseFileModel processor through a fixed switch. The two-argument form takes a processor
 * directly, and the enabled flag defaults to true. RULE_KEYS fixes the order of keys that
 * indexOfKey looks up. isSupported answers from its own list of keys, which is not the same set as
 * either the switch or RULE_KEYS.
 */
package com.main.disk.file.file.model;

import android.text.TextUtils;

public class BatchRenameRule {
    private String key;
    private boolean enabled = true;
    private BaseFileModel processor;

    /**
     * A key with no matching case, such as "rename_modify_name", leaves processor null. A null key
     * throws NullPointerException, because a switch on a String dereferences it.
     */
    public BatchRenameRule(String key) {
        this.key = key;
        switch (key) {
            case "rename_and_add_serial_number":
                processor = new SerialNumberRule();
                break;
            case "rename_add_separator":
                processor = new AddSeparatorRule();
                break;
            case "rename_find_replace":
                processor = new RenameFindReplace();
                break;
            case "rename_add_character":
                processor = new AddStringRule();
                break;
            case "rename_delete_character":
                processor = new DeleteCharacterRule();
                break;
            case "rename_move_character":
                processor = new MoveCharacterRule();
                break;
            case "rename_conversion_characters":
                processor = new FileTypeCodeModel();
                break;
            case "rename_case_letter_replace":
                processor = new ReceiveTypeModel();
                break;
            case "rename_add_rule":
                processor = new ExtraRule();
                break;
            case "rename_modify_suffix":
                processor = new SuffixRule();
                break;
            case "rename_mus_arg":
                processor = new MusicArgRule();
                break;
            case "rename_pic_arg":
                processor = new PicArgRule();
                break;
            case "rename_full_to_half_corner":
                processor = new FullHalfWidthRule();
                break;
        }
    }

    /**
     * Keeps whatever processor is passed, null included, and does not check that it matches the
     * key.
     */
    public BatchRenameRule(String key, BaseFileModel processor) {
        this.key = key;
        this.processor = processor;
    }

    public String getKey() {
        return key;
    }

    /**
     * Linear search over RULE_KEYS. An absent key returns 0, the same result as a match on the
     * first entry, "rename_and_add_serial_number". For example, "rename_add_separator" gives 2 and
     * "rename_modify_name" gives 0.
     */
    public int indexOfKey() {
        for (int i = 0; i < RULE_KEYS.length; i++) {
            String rule = RULE_KEYS[i];
            if (!TextUtils.isEmpty(rule) && rule.equals(key)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Runs the key-mapping constructor first, so the processor is chosen before enabled is
     * overwritten.
     */
    public BatchRenameRule(String key, boolean enabled) {
        this(key);
        this.enabled = enabled;
    }

    public BaseFileModel getProcessor() {
        return processor;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Answers from this list alone, not from whether a processor exists. "rename_modify_name"
     * returns true with a null processor, and "rename_add_rule" returns false although the
     * constructor gives it one. A null key throws NullPointerException here too.
     */
    public boolean isSupported() {
        switch (key) {
            case "rename_and_add_serial_number":      // 添加序号
            case "rename_modify_name":                 // 源文档改名
            case "rename_find_replace":                // 查找替换
            case "rename_add_separator":               // 间隔符
            case "rename_add_character":               // 添加字符
            case "rename_modify_suffix":               // 更改扩展名
            case "rename_delete_character":            // 删除字符
            case "rename_move_character":              // 移动字符
            case "rename_case_letter_replace":         // 英文字母
            case "rename_conversion_characters":       // 转换字符
            case "rename_pic_arg":                     // 图片参数化命名
            case "rename_mus_arg":                     // 音乐参数化命名
            case "rename_full_to_half_corner":         // 全角转半角
                return true;
            default:
                return false;
        }
    }

    /**
     * indexOfKey returns positions in this array, so inserting or reordering entries shifts the
     * index of every entry after it. From "rename_select_rule_combine" onward, only
     * "rename_add_rule" has a case in the constructor's switch.
     */
    public static final String[] RULE_KEYS = new String[]{
            "rename_and_add_serial_number",      // 添加序号
            "rename_find_replace",               // 查找替换
            "rename_add_separator",              // 间隔符
            "rename_add_character",              // 添加字符
            "rename_delete_character",           // 删除字符
            "rename_move_character",             // 移动字符
            "rename_case_letter_replace",        // 大小写字母
            "rename_conversion_characters",      // 转换字符
            "rename_pic_arg",                    // 图片参数化命名
            "rename_mus_arg",                    // 音乐参数化命名
            "rename_full_to_half_corner",        // 全角转半角
            "rename_select_rule_combine",        // 选择规则组合
            "rename_modify_rule_combine",        // 已选规则修改
            "rename_add_rule",                   // 增加规则
            "rename_add_rule_combine",           // 增加规则组合

            "rename_results_show_title",         // 修改结果标题
            "rename_results_show_list",          // 显示修改的文件列表
            "rename_confirm_batch_modify_name",  // 确认批量修改名称
    };

}
