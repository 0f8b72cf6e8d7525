/*
 * Keeps an ordered list of music-naming arguments and converts between it and one concatenated
 * string. parseArgs splits a stored string back into items, getArgString joins them again, and
 * getUnusedArgs lists the candidates not yet chosen. Ids 0 to 5 are tied to fixed app string
 * resources, and the same id-to-text pairs are used in parsing, defaulting and the candidate list.
 */
package com.main.disk.file.file.model;

import android.text.TextUtils;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class MusicArgRule extends BaseFileModel {

        /**
         * 已选参数
         */
        private List<ArgItem> args = new ArrayList<>();

        public void setArgs(List<ArgItem> args) {
            this.args = args;
        }

        /**
         * With an empty list, inserts the id 0 argument before returning, so this getter changes
         * the stored list and never returns it empty; getArgString does not do this and yields an
         * empty string for an empty list.
         */
        public List<ArgItem> getArgs() {
            if (args.size() == 0) {
                args.add(new ArgItem(0, DiskApplication.getInstance().getString(R.string.rename_add_arg_normal)));
            }
            return args;
        }

        /**
         * Concatenates texts with no separator; parseArgs relies on recognising each known text to
         * split them again.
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
            // Null or empty input leaves the current list as it is.
            if (TextUtils.isEmpty(arg)) {
                return;
            }
            // Appends a space after every known argument text and then splits on spaces, so a
            // string made of text A followed by text B becomes "A B " and then the pieces A and B;
            // the trailing empty piece is dropped by split.
            String[] argList = arg.replace(DiskApplication.getInstance().getString(R.string.rename_add_arg_normal), DiskApplication.getInstance().getString(R.string.rename_add_arg_normal) + " ")
                    .replace(DiskApplication.getInstance().getString(R.string.rename_add_arg_time), DiskApplication.getInstance().getString(R.string.rename_add_arg_time) + " ")
                    .replace(DiskApplication.getInstance().getString(R.string.rename_add_mus_arg_song), DiskApplication.getInstance().getString(R.string.rename_add_mus_arg_song) + " ")
                    .replace(DiskApplication.getInstance().getString(R.string.rename_add_mus_arg_artist), DiskApplication.getInstance().getString(R.string.rename_add_mus_arg_artist) + " ")
                    .replace(DiskApplication.getInstance().getString(R.string.rename_add_mus_arg_album), DiskApplication.getInstance().getString(R.string.rename_add_mus_arg_album) + " ")
                    .replace(DiskApplication.getInstance().getString(R.string.rename_add_mus_arg_type), DiskApplication.getInstance().getString(R.string.rename_add_mus_arg_type) + " ")
                    .split(" ");
            // Pieces matching no known text are skipped, and matches are appended to the existing
            // list without clearing it, so parsing twice adds the items twice.
            for (String argItem : argList) {
                if (TextUtils.equals(argItem, DiskApplication.getInstance().getString(R.string.rename_add_arg_normal))) {
                    args.add(new ArgItem(0, DiskApplication.getInstance().getString(R.string.rename_add_arg_normal)));
                } else if (TextUtils.equals(argItem, DiskApplication.getInstance().getString(R.string.rename_add_arg_time))) {
                    args.add(new ArgItem(1, DiskApplication.getInstance().getString(R.string.rename_add_arg_time)));
                } else if (TextUtils.equals(argItem, DiskApplication.getInstance().getString(R.string.rename_add_mus_arg_song))) {
                    args.add(new ArgItem(2, DiskApplication.getInstance().getString(R.string.rename_add_mus_arg_song)));
                } else if (TextUtils.equals(argItem, DiskApplication.getInstance().getString(R.string.rename_add_mus_arg_artist))) {
                    args.add(new ArgItem(3, DiskApplication.getInstance().getString(R.string.rename_add_mus_arg_artist)));
                } else if (TextUtils.equals(argItem, DiskApplication.getInstance().getString(R.string.rename_add_mus_arg_album))) {
                    args.add(new ArgItem(4, DiskApplication.getInstance().getString(R.string.rename_add_mus_arg_album)));
                } else if (TextUtils.equals(argItem, DiskApplication.getInstance().getString(R.string.rename_add_mus_arg_type))) {
                    args.add(new ArgItem(5, DiskApplication.getInstance().getString(R.string.rename_add_mus_arg_type)));
                }
            }
        }

        /**
         * 获取未使用的参数
         */
        public List<ArgItem> getUnusedArgs() {
            // Starts from every candidate except id 0, in a fixed display order (3, 2, 4, 1, 5),
            // then removes any whose id is already selected.
            List<ArgItem> items = new ArrayList<>();
            items.add(new ArgItem(3, DiskApplication.getInstance().getString(R.string.rename_add_mus_arg_artist)));
            items.add(new ArgItem(2, DiskApplication.getInstance().getString(R.string.rename_add_mus_arg_song)));
            items.add(new ArgItem(4, DiskApplication.getInstance().getString(R.string.rename_add_mus_arg_album)));
            items.add(new ArgItem(1, DiskApplication.getInstance().getString(R.string.rename_add_arg_time)));
            items.add(new ArgItem(5, DiskApplication.getInstance().getString(R.string.rename_add_mus_arg_type)));
            // Removal matches by id through ArgItem.equals; e.g. with args holding ids 0 and 2,
            // the result keeps ids 3, 4, 1 and 5.
            for (ArgItem i : args) {
                items.remove(i);
            }
            return items;
        }
    }
