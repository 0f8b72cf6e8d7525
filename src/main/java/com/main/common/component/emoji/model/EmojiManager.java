/*
 * Keeps the in-memory emoji set as one shared instance: a list of EmojiTag per pack in input
 * order, a map from tag code to tag, and one EmojiGroupEntry per pack. fillFaces replaces all
 * three from a list of EmojiGroup, and getFaces reads one pack's list by position.
 */
package com.main.common.component.emoji.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.common.log.Logger;

public class EmojiManager {

    public static final String[] SEPARATORS = {"/", "#"};

    private static EmojiManager instance;

    public static EmojiManager getInstance() {
        if (instance == null) {
            synchronized (EmojiManager.class) {
                if (instance == null) {
                    instance = new EmojiManager();
                }
            }
        }
        return instance;
    }

    private EmojiManager() {
        groups = new ArrayList<>();
        facesByCode = new HashMap<>();
        groupEntries = new ArrayList<>();
    }

    private List<List<EmojiTag>> groups;
    private Map<String, EmojiTag> facesByCode;
    private List<EmojiGroupEntry> groupEntries;

    /**
     * Returns the live list stored at that position, or null when the index is outside 0 to
     * size-1.
     */
    public List<EmojiTag> getFaces(int index) {
        if (index >= 0 && index < groups.size()) {
            return groups.get(index);
        }
        return null;
    }

    public void fillFaces(List<EmojiGroup> groups) {
        if (groups == null) {
            return;
        }
        Logger.debug("EmojiInstance", "EmojiInstance填充数据.");
        // All three collections are cleared before rebuilding, so a call replaces the data rather
        // than merging into it; a null argument leaves the old data untouched.
        this.groups.clear();
        facesByCode.clear();
        groupEntries.clear();
        for (int i = 0; i < groups.size(); i++) {
            EmojiGroup group = groups.get(i);
            // Null groups are skipped without leaving a gap, so list positions count only non-null
            // groups and stay aligned with groupEntries.
            if (group != null) {
                List<EmojiTag> faces = new ArrayList<>();
                for (int j = 0; j < group.getDetails().size(); j++) {
                    EmojiDetail detail = group.getDetails().get(j);
                    // Packs whose code is / or # become drawable tags, with start and end parsed
                    // from filePath and fileName and 0 used when a value is not a number; every
                    // other pack becomes file tags.
                    faces.add(isSeparator(group.code) ?
                            new EmojiTag(parseIntSafe(detail.filePath), parseIntSafe(detail.fileName), detail.tagText) :
                            new EmojiTag(detail.filePath, detail.fileName, detail.tagText));
                }
                groupEntries.add(new EmojiGroupEntry(group.code, group.imgUrl));
                this.groups.add(faces);
            }
        }
        for (int i = 0; i < this.groups.size(); i++) {
            List<EmojiTag> faces = this.groups.get(i);
            for (int j = 0; j < faces.size(); j++) {
                EmojiTag tag = faces.get(j);
                // Keyed by tag code; if two tags share a code, the one from the later pack
                // replaces the earlier one.
                facesByCode.put(tag.code, tag);
            }
        }
    }

    public static boolean isSeparator(String code) {
        for (int i = 0; i < SEPARATORS.length; i++) {
            if (SEPARATORS[i].equals(code)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns 0 for null or non-numeric text; for example, 12 gives 12 and 1a gives 0.
     */
    private static int parseIntSafe(String s) {
        int i = 0;
        try {
            i = Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    private static final String[] HASH_SEPARATOR = {"#"};
    private static final Pattern TAG_PATTERN = Pattern.compile("\\{(.+):(.+)\\}");
}
