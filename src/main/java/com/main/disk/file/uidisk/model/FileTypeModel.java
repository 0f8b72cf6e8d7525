/*
 * Entry of a file-type filter list, holding an id, a label, and selection and visibility flags.
 */
package com.main.disk.file.uidisk.model;

public class FileTypeModel {
    private int id;
    private String type;
    private boolean selected;

    /**
     * Hidden by default; selected and enabled likewise start false.
     */
    private boolean visible = false;

    public boolean isEnabled() {
        return enabled;
    }

    private boolean enabled;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Labels the output DiskFileType and prints selected as select, leaving out visible and
     * enabled.
     */
    @Override
    public String toString() {
        return "DiskFileType{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", select=" + selected +
                '}';
    }
}
