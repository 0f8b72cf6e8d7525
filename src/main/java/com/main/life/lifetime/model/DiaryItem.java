/*
 * Builds one diary entry from a server JSON object and exposes read-only accessors plus a tag
 * setter. The constructor reads every field in one pass and then calls parseTags.
 */
package com.main.life.lifetime.model;

import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.model.TagViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiaryItem {
  private String subject;
  private String diaryId;
  private long time;
  TagViewList tags;
  private String indexImage;
  private boolean isPublic;
  private boolean isShield;
  private String shareUrl;
  private String userId;
  private boolean isHome;
  private boolean checkPending;

  /**
   * A null JSON object leaves every field at its Java default, which means null strings, time 0,
   * false flags and null tags.
   */
  public DiaryItem(JSONObject json) {
    if (json != null) {
      this.diaryId = json.optString("diary_id");
      this.subject = json.optString("subject");
      // user_time arrives in seconds and is stored in milliseconds. For example, 90 becomes 90000.
      this.time = json.optLong("user_time") * 1000;
      this.indexImage = json.optString("index_image");
      this.isPublic = json.optInt("is_public") == 1;
      this.isShield = json.optInt("is_shield") == 1;
      this.shareUrl = json.optString("share_url");
      this.userId = json.optString("user_id");
      this.isHome = json.optInt("is_home") == 1;
      // Pending is true only when check_status is present and equals 0. If the key is absent, the
      // entry is treated as not pending.
      this.checkPending = json.has("check_status") && json.optInt("check_status") == 0;
      parseTags(json);
    }
  }

  /**
   * Without a tags array, tags stays null. An empty array sets an empty TagViewList. Each element
   * becomes a TagViewModel in array order.
   */
  private void parseTags(JSONObject json) {
    JSONArray array = json.optJSONArray("tags");
    List<TagViewModel> tags = new ArrayList<>();
    if (array != null) {
      for (int i = 0; i < array.length(); i++) {
        tags.add(new TagViewModel(array.optJSONObject(i)));
      }
      setTags(new TagViewList(tags));
    }
  }

  public String getSubject() {
    return subject;
  }

  public String getDiaryId() {
    return diaryId;
  }

  public long getTime() {
    return time;
  }

  public TagViewList getTags() {
    return tags;
  }

  public void setTags(TagViewList tags) {
    this.tags = tags;
  }

  public String getIndexImage() {
    return indexImage;
  }

  public String getUserId() {
    return userId;
  }
}
