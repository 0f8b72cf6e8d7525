/*
 * Same scheme as the music argument rule but for photo arguments: an ordered ArgItem list with ids
 * 0 to 4 tied to app string resources, parsed from and joined back into one concatenated string,
 * plus a list of candidates not yet chosen.
 */
package com.main.disk.file.file.model;

import android.text.TextUtils;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class PicArgRule extends BaseFileModel {

    /**
     * 已选参数
     */
    private List<ArgItem> args = new ArrayList<>();

    public void setArgs(List<ArgItem> args) {
        this.args = args;
    }

    /**
     * Adds the id 0 argument when the list is empty, so the returned list is never empty and the
     * stored list changes; getArgString skips this and returns an empty string for an empty list.
     */
    public List<ArgItem> getArgs() {
        if (args.size() == 0) {
            args.add(new ArgItem(0, DiskApplication.getInstance().getString(R.string.rename_add_arg_normal)));
        }
        return args;
    }

    /**
     * Joins texts with no separator, the form parseArgs splits again.
     */
    public String getArgString(){
        StringBuilder builder = new StringBuilder();
        for (ArgItem item : args) {
            builder.append(item.getText());
        }
        return builder.toString();
    }


    /**
     * 解析参数字符串
     */
    public void parseArgs(String arg) {
        // Null or empty input leaves the list unchanged.
        if (TextUtils.isEmpty(arg)) {
            return;
        }
        // Puts a space after each known text and splits on spaces: text A then text B becomes "A B
        // ", split into A and B with the trailing empty piece dropped.
        String[] argList = arg.replace(DiskApplication.getInstance().getString(R.string.rename_add_arg_normal), DiskApplication.getInstance().getString(R.string.rename_add_arg_normal) + " ")
                .replace(DiskApplication.getInstance().getString(R.string.rename_add_arg_time), DiskApplication.getInstance().getString(R.string.rename_add_arg_time) + " ")
                .replace(DiskApplication.getInstance().getString(R.string.rename_add_pic_arg_X), DiskApplication.getInstance().getString(R.string.rename_add_pic_arg_X) + " ")
                .replace(DiskApplication.getInstance().getString(R.string.rename_add_pic_arg_Y), DiskApplication.getInstance().getString(R.string.rename_add_pic_arg_Y) + " ")
                .replace(DiskApplication.getInstance().getString(R.string.rename_add_pic_arg_tye), DiskApplication.getInstance().getString(R.string.rename_add_pic_arg_tye) + " ")
                .split(" ");
        // Unmatched pieces are dropped; matches are appended without clearing the list, so a
        // second call adds the items again.
        for (String argItem : argList) {
            if (TextUtils.equals(argItem, DiskApplication.getInstance().getString(R.string.rename_add_arg_normal))) {
                args.add(new ArgItem(0, DiskApplication.getInstance().getString(R.string.rename_add_arg_normal)));
            } else if (TextUtils.equals(argItem, DiskApplication.getInstance().getString(R.string.rename_add_arg_time))) {
                args.add(new ArgItem(1, DiskApplication.getInstance().getString(R.string.rename_add_arg_time)));
            } else if (TextUtils.equals(argItem, DiskApplication.getInstance().getString(R.string.rename_add_pic_arg_X))) {
                args.add(new ArgItem(2, DiskApplication.getInstance().getString(R.string.rename_add_pic_arg_X)));
            } else if (TextUtils.equals(argItem, DiskApplication.getInstance().getString(R.string.rename_add_pic_arg_Y))) {
                args.add(new ArgItem(3, DiskApplication.getInstance().getString(R.string.rename_add_pic_arg_Y)));
            } else if (TextUtils.equals(argItem, DiskApplication.getInstance().getString(R.string.rename_add_pic_arg_tye))) {
                args.add(new ArgItem(4, DiskApplication.getInstance().getString(R.string.rename_add_pic_arg_tye)));
            }
        }
    }

    /**
     * 获取未使用的参数
     */
    public List<ArgItem> getUnusedArgs() {
        // Candidates are ids 1 to 4 in that order; id 0 is never offered.
        List<ArgItem> items = new ArrayList<>();
        items.add(new ArgItem(1, DiskApplication.getInstance().getString(R.string.rename_add_arg_time)));
        items.add(new ArgItem(2, DiskApplication.getInstance().getString(R.string.rename_add_pic_arg_X)));
        items.add(new ArgItem(3, DiskApplication.getInstance().getString(R.string.rename_add_pic_arg_Y)));
        items.add(new ArgItem(4, DiskApplication.getInstance().getString(R.string.rename_add_pic_arg_tye)));
        // ArgItem.equals compares ids, so each selected id removes its candidate; e.g. selected
        // ids 0 and 3 leave 1, 2 and 4.
        for (ArgItem i : args) {
            items.remove(i);
        }
        return items;
    }
}
