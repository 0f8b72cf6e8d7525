/*
 * List adapter for circle search results. Each row shows a circle's avatar, its name with the
 * search keyword highlighted, member and topic counts, a description, and a join button that is
 * hidden for circles the user already belongs to. Membership can be updated by circle id or by
 * position. Join clicks are throttled and passed, with the row's position, membership and id, to
 * the registered CircleItemClickListener.
 */
package com.main.world.circle.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.view.circleimage.CircleImageView;
import com.main.world.circle.model.CircleModel;
import com.main.world.legend.menu.HighlightHelper;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.ListBaseAdapter;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 搜索圈子界面的列表适配器
 */
public class CircleSearchAdapter extends ListBaseAdapter<CircleModel> {

    /**
     * Empty means names are shown plain; the description is passed to highlight either way.
     */
    private String keyword = "";
    /**
     * May stay null, and then join clicks are ignored.
     */
    public CircleItemClickListener listener;

    public CircleSearchAdapter(Activity context) {
        super(context);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4; // 图片的宽高都为原来的1/4，图片为原来的1/16
    }

    public void setOnItemClickListener(CircleItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the first circle with the same gid, compared case-sensitively, and copies only its
     * membership flag. The list is invalidated even when no gid matched, and a null item does
     * nothing.
     */
    public void updateItem(CircleModel item) {
        if (item == null) return;

        int count = items.size();
        for (int i = 0; i < count; i++) {
            CircleModel temp = (CircleModel) items.get(i);
            if (temp.gid.equals(item.gid)) {
                temp.setMember(item.isMember());
                break;
            }
        }

        notifyDataSetInvalidated();
    }

    /**
     * Out-of-range positions are ignored.
     */
    public void setItemChecked(int position, boolean isJoined) {
        if (position >= 0 && position < items.size()) {
            CircleModel data = (CircleModel) items.get(position);
            data.setMember(isJoined);

            notifyDataSetChanged();
        }
    }

    /**
     * Sets the list together with the keyword that getView highlights.
     */
    public void setDataWithKeyword(ArrayList<CircleModel> items, String keyword) {
        replaceItems(items);
        this.keyword = keyword;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        CircleSearchViewHolder circleSearchViewHolder = null;
        // A new row inflates the layout and caches its views in a holder stored as the tag;
        // recycled rows reuse that holder.
        if (view == null) {
            circleSearchViewHolder = new CircleSearchViewHolder();
            view = activity.getLayoutInflater().inflate(R.layout.item_of_circle_searchcircleresult, null);
            circleSearchViewHolder.iconView = (CircleImageView) view.findViewById(R.id.item_icon);
            circleSearchViewHolder.joinView = (TextView) view.findViewById(R.id.itemOfsearchCircleResult_joinQ);
            circleSearchViewHolder.titleView = (TextView) view.findViewById(R.id.item_title);
            circleSearchViewHolder.resCountView = (TextView) view.findViewById(R.id.item_rescount);
            circleSearchViewHolder.topicCountView = (TextView) view.findViewById(R.id.item_topiccount);
            circleSearchViewHolder.descriptionView = (TextView) view.findViewById(R.id.item_description);
            view.setTag(circleSearchViewHolder);
        } else {
            circleSearchViewHolder = (CircleSearchViewHolder) view.getTag();
        }

        final CircleModel item = (CircleModel) getItem(position);
        ImageLoader.loadDefaultLoading(activity, item.getAvatar(), circleSearchViewHolder.iconView);

        if (!TextUtils.isEmpty(keyword)) {
            String name = item.getName();
            // Names use buildHighlightedText with the name first, while descriptions use highlight
            // with the keyword first.
            circleSearchViewHolder.titleView.setText(HighlightHelper.getInstance().buildHighlightedText(name, keyword));
        } else {
            circleSearchViewHolder.titleView.setText(item.getName());
        }
        // The count strings are format patterns, filled with the circle's member and topic counts.
        circleSearchViewHolder.resCountView.setText(String.format(activity.getResources().getString(R.string.circle_member_count), item.getMembers()));
        circleSearchViewHolder.topicCountView.setText(String.format(activity.getResources().getString(R.string.circle_topic_count), item.getTopics()));

        if (!TextUtils.isEmpty(item.getDesc())) {
            circleSearchViewHolder.descriptionView.setText(HighlightHelper.getInstance().highlight(keyword, item.getDesc()));
            circleSearchViewHolder.descriptionView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the description's space in the layout when it is
            // empty.
            circleSearchViewHolder.descriptionView.setVisibility(View.INVISIBLE);
        }
        if (item.isMember()) {
            circleSearchViewHolder.joinView.setVisibility(View.GONE);
        } else {
            circleSearchViewHolder.joinView.setVisibility(View.VISIBLE);
        }

        // Each bind subscribes a new click stream on the join view. throttleFirst passes the first
        // click and drops any others within one second. The lambda captures this row's position
        // and item.
        RxView.clicks(circleSearchViewHolder.joinView)
                 .throttleFirst(1000, TimeUnit.MILLISECONDS)
                 .subscribe(v -> onJoinClicked(position, item, v));

        return view;
    }

    /**
     * Sends the membership the item has at click time, which updateItem or setItemChecked may have
     * changed since binding.
     */
    private void onJoinClicked(int position, CircleModel data, Void v) {
        if (listener != null)
            listener.onItemClick(position, data.isMember(), data.getGid());
    }

}
