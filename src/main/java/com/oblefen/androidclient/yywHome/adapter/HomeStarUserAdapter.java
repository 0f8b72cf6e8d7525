/*
 * List adapter that shows one row per star user: an avatar, a name, the user id, and either a
 * last-update time or a topic count. setItems and addItems both drop repeated user ids before
 * refreshing the list. setItemStatus and removeItem find one row by user id and change or delete
 * it. The VH holder reads the shared list when it binds and chooses its bottom line from the
 * topicMode flag. setTopicMode does not refresh the list, so it only shows on the next bind.
 */
package com.oblefen.androidclient.yywHome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.i_2;
import com.oblefen.androidclient.Base.BaseListAdapter;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.R;
import com.main.partner.message.helper.ImageUrlHelper;
import com.oblefen.androidclient.image.transform.RoundedCornerTransform;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.TimeFormatter;
import com.oblefen.androidclient.yywHome.model.StarUserList;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class HomeStarUserAdapter extends BaseListAdapter<StarUserList.StarUser> {

    public HomeStarUserAdapter(Context context) {
        super(context);
    }

    /**
     * Every row uses one layout, so there is a single view type, numbered 0.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.home_star_user_adapter_layout;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new VH(view);
    }

    /**
     * Only the first item whose userId equals uid is changed. Items with a null userId are
     * skipped, and a null or unknown uid changes nothing and triggers no refresh.
     */
    public void setItemStatus(String uid, int status) {
        for (int i = 0; i < getList().size(); i++) {
            StarUserList.StarUser item = getItem(i);
            if (item.userId == null) {
                continue;
            }
            if (item.userId.equals(uid)) {
                item.status = status;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Removing while indexing is fine here because the loop breaks right after the removal.
     */
    public void removeItem(String uid) {
        for (int i = 0; i < getList().size(); i++) {
            StarUserList.StarUser item = getItem(i);
            if (item.userId == null) {
                continue;
            }

            if (item.userId.equals(uid)) {
                getList().remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void addItems(List<StarUserList.StarUser> items) {
        // Appended items win over older ones with the same id. For example, [a, b] plus [a]
        // becomes [a, b, a], and dedup then deletes index 0, leaving [b, a].
        list.addAll(items);
        removeDuplicates();
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<StarUserList.StarUser> items) {
        list.clear();
        list.addAll(items);
        removeDuplicates();
        notifyDataSetChanged();
    }

    /**
     * When true, the bottom line shows the topic count instead of the last-update time.
     */
    private boolean topicMode;

    public void setTopicMode(boolean topicMode) {
        this.topicMode = topicMode;
    }

    /**
     * Removes earlier entries whose id repeats a later one.
     */
    private void removeDuplicates() {
        if(list==null){
            return;
        }
        // The set holds the ids already seen while scanning from the end.
        HashSet<String> set = new HashSet<>(list.size());
        LinkedList<Integer> toBeDeleteIndexList = new LinkedList<>();
        // Scanning backwards keeps the last occurrence of each id. Null or empty ids are never
        // counted as duplicates, so all of them stay.
        for (int i = list.size() - 1; i >= 0; i--) {
            String tid = list.get(i).userId;
            if (!TextUtils.isEmpty(tid)) {
                if (!set.contains(tid)) {
                    set.add(tid);
                } else {
                    toBeDeleteIndexList.add(i);
                }
            }
        }
        // Indices were collected in descending order, so each removal leaves the indices still
        // pending unshifted. intValue selects remove(int) rather than remove(Object).
        for (Integer index : toBeDeleteIndexList) {
            list.remove(index.intValue());
        }
    }

    public class VH extends BaseViewHolder {

        @BindView(R.id.head_iv)
        ImageView head_iv;
        @BindView(R.id.name_tv)
        TextView name_tv;
        @BindView(R.id.star_iv)
        ImageView star_iv;
        @BindView(R.id.introduction_tv)
        TextView introduction_tv;
        @BindView(R.id.topics_tv)
        TextView topics_tv;

        public VH(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int i) {

            StarUserList.StarUser item = list.get(i);

            // Anonymous users always get the default face, because the anonymous flag is passed as
            // isSmall.
            loadHeadImage(head_iv, item.avatar, item.anonymous);

            if (!item.anonymous) {
                name_tv.setText(item.getDisplayName());
            } else {
                // Anonymous users show their user id, or an empty string, instead of a display
                // name.
                name_tv.setText(TextUtils.isEmpty(item.userId) ? "" : item.userId);
            }

            introduction_tv.setText(TextUtils.isEmpty(item.userId) ? "" : item.userId);

            // The line is shown when there is an update time, or in topic mode when topics exist.
            // For example, topicMode false, lastUpdateTime 0 and topicCount 3 hides it. In topic
            // mode, a positive time with topicCount 0 still shows a count of 0.
            if (item.lastUpdateTime > 0 || (topicMode && item.topicCount > 0)) {

                // Both strings are built on every bind, but only the one chosen by topicMode is
                // displayed. The time is multiplied by 1000 before it goes to the formatter.
                String timeString = String.format(context.getResources().getString(R.string.home_star_categoty_user_new), TimeFormatter.getInstance().formatTime(item.lastUpdateTime * 1000));
                String topicCntString = context.getString(R.string.home_personal_topics, item.topicCount);
                topics_tv.setText(!topicMode ? timeString : topicCntString);
                topics_tv.setVisibility(View.VISIBLE);
            } else {
                topics_tv.setVisibility(View.GONE);
            }

        }

        /**
         * An empty path or the isSmall flag shows the face_default drawable right away. Otherwise
         * the URL built from the path is loaded through the i_2 chain, which gets face_default, a
         * c_2 built from the path and a 4 dp rounded-corner transform before the target view.
         */
        private void loadHeadImage(ImageView headImageView, String path, boolean isSmall) {
            if (TextUtils.isEmpty(path) || isSmall) {
                headImageView.setImageResource(R.drawable.face_default);
                return;
            }
            i_2.b(context)
                    .a(ImageUrlHelper.getInstance().getImageUrl(path))
                    .b(R.drawable.face_default)
                    .d()
                    .a(new com.bumptech.glide.h.c_2(path))
                    .a(new RoundedCornerTransform(context, ClickUtils.dp2px(context, 4f), 0))
                    .a(headImageView);

        }
    }
}
