/*
 * Pairs a photo, or only its coordinates, with a section index, a position, a string key and a
 * time. Instances are ordered by section alone.
 */
package com.main.disk.smartalbum.model;

public class SortablePhoto implements Comparable {
  private int section;
  private int position;
  private SmartAlbumPhotoModel photo;
  private String key;
  private long time;

  @Override
  public int compareTo(Object o) {
    return compareWithItem((SortablePhoto) o);
  }

  /**
   * Leaves photo null, so getPhoto returns null for instances built this way.
   */
  public SortablePhoto(int section, int position, String key, long time) {
    this.section = section;
    this.position = position;
    this.key = key;
    this.time = time;
  }

  public SortablePhoto(int section, int position, String key, SmartAlbumPhotoModel photo,
      long time) {
    this.section = section;
    this.position = position;
    this.key = key;
    this.photo = photo;
    this.time = time;
  }

  public int getSection() {
    return section;
  }

  public int getPosition() {
    return position;
  }

  public String getKey() {
    return key;
  }

  public SmartAlbumPhotoModel getPhoto() {
    return photo;
  }

  public long getTime() {
    return time;
  }

  /**
   * Sorts ascending by section: section 2 against section 5 gives -3. Position, key and time are
   * ignored, so two items in the same section compare as equal.
   */
  public int compareWithItem(SortablePhoto photo) {
    return getSection() - photo.getSection();
  }
}
