package com.main.disk.file.file.model;

/**
 * One entry of an operation grid: an id, its title and icon. Entries are equal when their ids
 * are, so a new entry can replace the stored one with the same id; the id is also the position
 * it is inserted at.
 */
public class FileItem2 {

    private final int id;
    private final String title;
    private final int iconRes;

    public FileItem2(int id, String title, int iconRes) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getPosition() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FileItem2 && ((FileItem2) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
