/*
 * Carries one page of photos together with its offset and total, an optional map from keys to
 * string lists, and a finished flag.
 */
package com.main.disk.smartalbum.model;

import java.util.List;
import java.util.Map;

public class PhotoPage {
  private int offset;
  private int total;
  private List<SmartAlbumPhotoModel> photos;
  private Map<String, List<String>> indexMap;
  private boolean finished;

  public PhotoPage() {
    // do nothing
  }

  /**
   * Marks a page with no photos; photos stays null, not an empty list.
   */
  public PhotoPage(boolean finished) {
    this.finished = finished;
  }

  /**
   * With this constructor finished stays false, and indexMap stays null until setIndexMap is
   * called.
   */
  public PhotoPage(int offset, int total, List<SmartAlbumPhotoModel> photos) {
    this.offset = offset;
    this.total = total;
    this.photos = photos;
  }

  public int getOffset() {
    return offset;
  }

  public int getTotal() {
    return total;
  }

  public List<SmartAlbumPhotoModel> getPhotos() {
    return photos;
  }

  public boolean isFinished() {
    return finished;
  }

  public Map<String, List<String>> getIndexMap() {
    return indexMap;
  }

  public void setIndexMap(Map<String, List<String>> indexMap) {
    this.indexMap = indexMap;
  }
}
