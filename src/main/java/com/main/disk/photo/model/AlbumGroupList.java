/*
 * Collects AlbumGroup entries in insertion order; getGroups returns null until the first addGroup
 * creates the list.
 */
package com.main.disk.photo.model;

import java.util.ArrayList;
import java.util.List;

public class AlbumGroupList {
    private List<AlbumGroup> groups;

    public void addGroup(AlbumGroup group) {
        if (groups == null) {
            groups = new ArrayList<>();
        }

        groups.add(group);
    }

    public List<AlbumGroup> getGroups() {
        return groups;
    }
}
