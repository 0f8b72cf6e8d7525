/*
 * Binds a text-only thread row: title, author and circle name from the item at the position, plus
 * a relative post time.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.TimeFormatter;
import com.main.world.circle.model.ThreadItem;
import com.oblefen.androidclient.R;

class HotDynamicFragmentAdapter$ViewHolderNoImage extends ViewHolderBase {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_author)
    TextView tv_author;
    @BindView(R.id.tv_circle_name)
    TextView tv_circle_name;
    @BindView(R.id.tv_publish_time)
    TextView datetimeTv;

    ThreadItem item;

    final HotDynamicFragmentAdapter adapter;

    public HotDynamicFragmentAdapter$ViewHolderNoImage(HotDynamicFragmentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        item = adapter.getItem(position);
        tv_title.setText(item.getSubject());
        tv_author.setText(item.getAuthorName());
        tv_circle_name.setText(item.getGpName());
        // This holder uses the post time with a 24-hour window, while the image holders use the
        // last post time with a same-day check. Seconds are scaled to milliseconds, and older rows
        // hide the time.
        if(TimeFormatter.getInstance().isWithin24Hours(item.getPostTime()*1000L)){
            datetimeTv.setText(TimeFormatter.getInstance().formatRelativeAgo(item.getPostTime()*1000L));
            datetimeTv.setVisibility(View.VISIBLE);
        }else{
            datetimeTv.setVisibility(View.GONE);
        }
    }
}
