/*
 * Shared base for post-list adapters. It holds the post list along with a search keyword and a
 * read-dimming flag, which view holders read while binding. Its methods mark, update, reorder or
 * remove posts in place, and each change ends with a list refresh. Image loading and keyword
 * highlighting go to ImageLoader and HighlightHelper, using the application context.
 */
package com.main.world.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.widget.ImageView;

import com.main.world.circle.model.PostDetailModel;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.legend.menu.HighlightHelper;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.adapter.ListBaseAdapter;

import java.util.ArrayList;

public abstract class CirclePostBaseAdapter extends ListBaseAdapter<PostModel> {
  /**
   * Empty means no highlighting; view holders test it before calling highlightKeyword.
   */
  String keyword = "";
  /**
   * When true, view holders dim read posts and draw unread ones in the title color.
   */
  boolean colored = true;
  protected Context context;

  public CirclePostBaseAdapter(Activity context) {
    super(context);
    this.context = context.getApplicationContext();
  }

  /**
   * Replaces the list and the keyword to highlight in one call.
   */
  public void setData(ArrayList<PostModel> items, String keyword) {
    replaceItems(items);
    this.keyword = keyword;
  }

  public void setColored(boolean colored) {
    this.colored = colored;
  }

  /**
   * Marks the first non-ad post with the same gid and tid as read, comparing without case. Ads are
   * skipped, and a post with no match changes nothing and causes no refresh.
   */
  public void markRead(PostModel post) {
    for (PostModel data :items) {
      if (!data.isAd) {
        if (data.getGid().equalsIgnoreCase(post.getGid()) && data.getTid().equalsIgnoreCase(post.getTid())) {
          data.setReaded(true);
          notifyDataSetInvalidated();
          break;
        }
      }
    }
  }

  /**
   * Copies top, locked and digest from the detail onto the matching post, comparing gid and tid as
   * strings without case. When sort is 1 the post is then moved: to the front if it is now top,
   * otherwise to the end. For example, with five posts and a non-top match at index 2, the post
   * ends at index 4. The list is refreshed even when nothing matched.
   */
  public void updateFromDetail(PostDetailModel postDetail, int sort) {
    if (postDetail == null)
      return;
    int topQ = -1;
    int size = items.size();
    for (int i = 0; i < size; i++) {
      PostModel post = items.get(i);
      if (post.gid.equalsIgnoreCase(String.valueOf(postDetail.gid)) && post.tid.equalsIgnoreCase(String.valueOf(postDetail.tid))) {
        topQ = i;
        post.top = postDetail.top;
        post.setClosed(postDetail.locked);
        post.setEssence(postDetail.digest);

        topQ = i;
        break;
      }
      // Reset on each non-matching post, so only the break leaves topQ pointing at a match.
      topQ = -1;
    }
    if (topQ != -1 && sort == 1) {
      PostModel item = items.remove(topQ);
      if (postDetail.top)
        items.add(0, item);
      else
        items.add(item);
    }
    notifyDataSetChanged();
  }

  public void loadImage(String url, ImageView imageView) {
    ImageLoader.loadDefaultLoading(context, url, imageView);
  }

  public void loadImageWithPlaceholder(String url, ImageView imageView, int placeholderRes) {
    ImageLoader.loadWithNoListener(context, url, imageView, placeholderRes);
  }

  public void loadImage(String url, ImageView iv, boolean addGray) {
    ImageLoader.loadDefaultLoading(context, url, iv);
  }

  public Spannable highlightKeyword(String toHighlight) {
    return HighlightHelper.getInstance().highlight(keyword, toHighlight);
  }

  /**
   * Removes by equals, refreshes only when a post was removed, and returns whether one was.
   */
  public boolean removePost(PostModel postModel) {
    boolean success = items.remove(postModel);
    if (success)
      notifyDataSetInvalidated();
    return success;
  }

  /**
   * Puts the given post in place of the row equal to it (same gid and tid); a post not in the list
   * changes nothing.
   */
  public void updatePost(PostModel postModel) {
    int index = items.indexOf(postModel);
    if (index >= 0) {
      items.set(index, postModel);
      notifyDataSetChanged();
    }
  }
}
