/*
 * Settings of a delete-characters step: eight boolean options and a literal text to delete. The
 * options are exposed in three ways that share one numbering: setOption and toSparseBooleanArray
 * use 0-based positions, while getSelectedOptions emits the 1-based numbers that
 * RenameRule.parseRules reads back from the "delFunc" config. So option N is key N-1 in the array
 * and "N" in the string.
 */
package com.main.disk.file.file.model;

import android.util.SparseBooleanArray;

public class DeleteCharacterRule extends BaseFileModel {

    /**
     * Eight flags, all false by default; parseRules only ever sets them to true.
     */
    private boolean removeOption1;
    private boolean removeOption2;
    private boolean removeOption3;
    private boolean removeOption4;
    private boolean removeOption5;
    private boolean removeOption6;
    private boolean removeOption7;
    private boolean removeOption8;

    public boolean isRemoveOption1() {
        return removeOption1;
    }

    public void setRemoveOption1(boolean removeOption1) {
        this.removeOption1 = removeOption1;
    }

    public boolean isRemoveOption2() {
        return removeOption2;
    }

    public void setRemoveOption2(boolean removeOption2) {
        this.removeOption2 = removeOption2;
    }

    public boolean isRemoveOption3() {
        return removeOption3;
    }

    public void setRemoveOption3(boolean removeOption3) {
        this.removeOption3 = removeOption3;
    }

    public boolean isRemoveOption4() {
        return removeOption4;
    }

    public void setRemoveOption4(boolean removeOption4) {
        this.removeOption4 = removeOption4;
    }

    public boolean isRemoveOption5() {
        return removeOption5;
    }

    public void setRemoveOption5(boolean removeOption5) {
        this.removeOption5 = removeOption5;
    }

    public boolean isRemoveOption6() {
        return removeOption6;
    }

    public void setRemoveOption6(boolean removeOption6) {
        this.removeOption6 = removeOption6;
    }

    public boolean isRemoveOption7() {
        return removeOption7;
    }

    public void setRemoveOption7(boolean removeOption7) {
        this.removeOption7 = removeOption7;
    }

    public boolean isRemoveOption8() {
        return removeOption8;
    }

    public void setRemoveOption8(boolean removeOption8) {
        this.removeOption8 = removeOption8;
    }

    /**
     * Literal text to remove, read from the "delStr" config key.
     */
    private String deleteText;

    public String getDeleteText() {
        return deleteText;
    }

    public void setDeleteText(String deleteText) {
        this.deleteText = deleteText;
    }

    /**
     * Snapshot for list selection state: key k holds option k+1, so all eight keys 0..7 are
     * present, including false ones, and later flag changes do not update the returned array.
     */
    public SparseBooleanArray toSparseBooleanArray() {
        SparseBooleanArray array = new SparseBooleanArray();
        array.put(0, removeOption1);
        array.put(1, removeOption2);
        array.put(2, removeOption3);
        array.put(3, removeOption4);
        array.put(4, removeOption5);
        array.put(5, removeOption6);
        array.put(6, removeOption7);
        array.put(7, removeOption8);
        return array;
    }

    /**
     * Builds a comma-separated list of the set options in ascending order, e.g. options 1, 3 and 8
     * give "1,3,8"; with none set the result is empty.
     */
    public String getSelectedOptions() {
        StringBuilder result = new StringBuilder();
        if (isRemoveOption1()) {
            result.append("1,");
        }
        if (isRemoveOption2()) {
            result.append("2,");
        }
        if (isRemoveOption3()) {
            result.append("3,");
        }
        if (isRemoveOption4()) {
            result.append("4,");
        }
        if (isRemoveOption5()) {
            result.append("5,");
        }
        if (isRemoveOption6()) {
            result.append("6,");
        }
        if (isRemoveOption7()) {
            result.append("7,");
        }
        if (isRemoveOption8()) {
            result.append("8,");
        }
        // Guarded so an empty builder is not trimmed; for options 2 and 5, "2,5," becomes "2,5".
        if (result.length() > 0) {
            // 截断最后一个逗号
            result.deleteCharAt(result.length() - 1);
        }
        return result.toString();
    }

    /**
     * Maps a 0-based position to option position+1, e.g. 2 sets option 3; positions outside 0..7
     * match no case and change nothing.
     */
    public void setOption(int position, boolean selected) {
        switch (position) {
            case 0:
                setRemoveOption1(selected);
                break;
            case 1:
                setRemoveOption2(selected);
                break;
            case 2:
                setRemoveOption3(selected);
                break;
            case 3:
                setRemoveOption4(selected);
                break;
            case 4:
                setRemoveOption5(selected);
                break;
            case 5:
                setRemoveOption6(selected);
                break;
            case 6:
                setRemoveOption7(selected);
                break;
            case 7:
                setRemoveOption8(selected);
                break;
        }
    }
}
