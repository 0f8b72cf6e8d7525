/*
 * Feeds an expandable list of browsed posts with pinned headers, grouped by visit date.
 * replaceData and addPosts turn a flat post list into groups: a post with a positive stat opens a
 * date group and becomes its header, and later posts with that date become its children.
 * getItemViewType picks a row kind from the post, and getChildLayoutId and createChildHolder map
 * that kind to a layout and a holder. The holders call back into getChild and loadImage to fill
 * their views, while bindGroupView writes the header text from the stored header post.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.ItemViewHolder;
import com.main.common.utils.TimeFormatter;
import com.main.common.view.pinnedlistview.PinnedViewHolderUtils;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.legend.menu.HighlightHelper;
import com.oblefen.androidclient.R;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 浏览帖子列表适配器
 */
public class BrowsePostListAdapter extends CommonAdapter<PostModel> {
    /**
     * Only the value 0 gives pinned posts their own row type; any other value treats them like
     * ordinary posts.
     */
    private int listType = 0;
    /**
     * Search term that highlightText passes to HighlightHelper.
     */
    String keyword = "";
    
    /**
     * Header post for each visit date, read by bindGroupView; replaceData clears it along with the
     * groups.
     */
    private HashMap<String, PostModel> headerPosts = new HashMap<>();

    public BrowsePostListAdapter(Context context, int listType) {
        super(context);
        this.listType = listType;
    }

    /**
     * Glide loads the URL wrapped as a CacheKeyGlideUrl and shows the default image until the
     * picture arrives.
     */
    public void loadImage(ImageView imageView, String url) {
        GlideApp.with(context)
                .load(CacheKeyGlideUrl.from(url))
                .placeholder(R.drawable.ic_dynamic_default_image)
                .into(imageView);
    }

    /**
     * Clears all three group structures together so they stay in step, then rebuilds them from
     * datas.
     */
    public void replaceData(List<PostModel> datas) {
        groupNames.clear();
        groupChildren.clear();
        headerPosts.clear();
        addPosts(datas);
    }

    /**
     * Input order matters. A post with stat 0 joins the group of its visit date, and that group
     * must already exist from an earlier header post. For example, [A(date d, stat 3), B(d, 0),
     * C(d, 0)] gives one group d with header A and children B and C. A header whose date is
     * already present adds the name a second time and replaces that date's child list and header.
     */
    public void addPosts(List<PostModel> datas) {
        if (datas != null && datas.size() > 0) {
            for (PostModel post : datas) {
                String date = post.getVisitDate();
                if (post.getStat() > 0) {
                    groupNames.add(date);
                    groupChildren.put(date, new ArrayList<PostModel>());
                    headerPosts.put(date, post);
                    continue;
                }
                groupChildren.get(date).add(post);
            }
        }
        // Refreshes the list even when datas is null or empty.
        notifyDataSetChanged();
    }

    /**
     * 按类型区分：0 无图片，1 单图（pics100 不多于两张），2 多图，3 置顶
     */
    @Override
    public int getItemViewType(int groupPosition, int childPosition) {

        // A post that is not pinned, has images, and has pics100 of length 3 gets type 2. With
        // pics100 null it also gets type 2.
        PostModel postModel = getChild(groupPosition, childPosition);


        if (postModel.isTop() && listType == 0) {
            return 3;
        } else {
            if (postModel.getImageList().isEmpty()) {
                return 0;
            } else {
                if (postModel.getPics100() != null && postModel.getPics100().length <= 2) {
                    return 1;
                } else {
                    return 2;
                }
            }
        }

    }

    @Override
    public int getViewTypeCount() {
        // Five row kinds, 0 to 4, matching the cases in getChildLayoutId and createChildHolder.
        return 5;
    }

    @Override
    protected int getGroupLayoutId() {
        return R.layout.layout_of_news_listview_pinned_header;
    }

    @Override
    protected int getChildLayoutId(int type) {
        int id;
        switch (type) {
            case 0:
                id = R.layout.item_circle_subject_list_no_image;
                break;
            case 1:
                id = R.layout.item_circle_subject_list_one_image;
                break;
            case 2:
                id = R.layout.item_circle_subject_list_more_image;
                break;
            case 3:
                id = R.layout.item_circle_subject_list_top;

                break;
            case 4:
                id = R.layout.item_circle_renect_visit_list;
                break;
            // Any unknown type falls back to a layout from the news list.
            default:
                id = R.layout.item_news_list_more_image;
                break;
        }
        return id;
    }

    @Override
    protected void bindGroupView(int groupPosition, View convertView, ViewGroup parent) {
        TextView headerView = (TextView) PinnedViewHolderUtils.get(convertView, R.id.header_text);
        // Each group name is a visit date, so this finds the post that opened the group.
        PostModel post = headerPosts.get(groupNames.get(groupPosition));
        String title;
        if ("unknown".equals(post.getVisitDate())) {
            title = context.getString(R.string.post_more_renect_visit_before, post.getStat());
        } else {
            // Seconds to milliseconds plus one second, as in the time holder.
            String renectTime = TimeFormatter.getInstance().formatRelativeAgo(post.getTimestamp() * 1000L + 1000L);
            title = context.getString(R.string.post_more_renect_visit_time, renectTime, post.getStat());
        }

        headerView.setText(title);
    }

    @Override
    protected ItemViewHolder createChildHolder(int groupPosition, int position, View convertView, int type) {
        ItemViewHolder holder = null;
        // A fresh row is inflated for its type and gets a new holder, which is stored as its tag.
        // A recycled row reuses its tag holder only when that holder is the class for this type;
        // otherwise a new holder is built on the same view.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_no_image, null);
                    holder = new DefaultPostViewHolder(this, convertView);
                    break;
                case 1:
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_one_image, null);
                    holder = new BrowsePostListAdapter$ViewHolderOneImage(this, convertView);
                    break;
                case 2:
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_more_image, null);
                    holder = new BrowsePostListAdapter$ViewHolderMoreImage(this, convertView);
                    break;
                case 3:
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_top, null);
                    holder = new PostItemViewHolder(this, convertView);
                    break;
                case 4:
                    convertView = View.inflate(context, R.layout.item_circle_renect_visit_list, null);
                    holder = new BrowsePostListAdapter$ViewHolderTime(this, convertView);
                    break;
                default:
                    break;
            }
            // For an unknown type, convertView stays null and the method returns a null holder.
            if (convertView != null) {
                convertView.setTag(holder);
            }
        } else {
            // In this branch a newly built holder is not stored back as the view's tag.
            Object object = convertView.getTag();
            switch (type) {
                case 0:
                    if (object instanceof DefaultPostViewHolder) {
                        holder = (DefaultPostViewHolder) object;
                    } else {
                        holder = new DefaultPostViewHolder(this, convertView);
                    }
                    break;
                case 1:
                    if (object instanceof BrowsePostListAdapter$ViewHolderOneImage) {
                        holder = (BrowsePostListAdapter$ViewHolderOneImage) object;
                    } else {
                        holder = new BrowsePostListAdapter$ViewHolderOneImage(this, convertView);
                    }
                    break;
                case 2:
                    if (object instanceof BrowsePostListAdapter$ViewHolderMoreImage) {
                        holder = (BrowsePostListAdapter$ViewHolderMoreImage) object;
                    } else {
                        holder = new BrowsePostListAdapter$ViewHolderMoreImage(this, convertView);
                    }
                    break;
                case 3:
                    if (object instanceof PostItemViewHolder) {
                        holder = (PostItemViewHolder) object;
                    } else {
                        holder = new PostItemViewHolder(this, convertView);
                    }
                    break;
                case 4:
                    if (object instanceof BrowsePostListAdapter$ViewHolderTime) {
                        holder = (BrowsePostListAdapter$ViewHolderTime) object;
                    } else {
                        holder = new BrowsePostListAdapter$ViewHolderTime(this, convertView);
                    }
                    break;
                default:
                    break;
            }
        }
        return holder;
    }

    /**
     * Passes the adapter's keyword and the given text to HighlightHelper and returns its
     * Spannable.
     */
    public Spannable highlightText(String content) {
        return HighlightHelper.getInstance().highlight(keyword, content);
    }

}
