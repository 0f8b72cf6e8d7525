/*
 * Binds a file-activity row whose item carries a list of RemoteFile entries. It shows title and
 * date, hosts the list in a nested RecyclerView, and sets a behaviour icon that select mode then
 * replaces with the selection state. While selecting, picks in the nested list, row taps and taps
 * on the optional "more" text all go to onItemRemoved. Otherwise a file pick reaches
 * onFileSelected with the whole list, and a row tap opens LifeMoreDetailsActivity for the item's
 * behaviour and date. Long presses report onItemLoaded.
 */
package com.main.disk.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.ViewHolderBase;
import com.main.life.lifetime.activity.LifeMoreDetailsActivity;
import com.main.life.lifetime.model.LifetimeItem;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeDataAdapter$CoreFileHolder extends ViewHolderBase {
    @BindView(R.id.rl_content_layout)
    View rl_content_layout;
    @BindView(R.id.tv_date)
    TextView mDate;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_filter_2nd)
    TextView tvType;
    @BindView(R.id.space)
    View space;
    @BindView(R.id.tv_more)
    @Nullable
    TextView tvMore;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    /**
     * Supplies data, context, selectMode and the callback, and wires the "more" text through
     * bindClickListeners.
     */
    final HomeDataAdapter adapter;

    HomeDataAdapter$CoreFileHolder(HomeDataAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        LifetimeItem it = adapter.getItem(position);
        if (it == null) return;
        List list = it.getItems();
        // An item with no file list, or an empty one, returns before any view is touched, so the
        // row keeps what it showed last.
        if (list == null || list.size() == 0) return;
        tvType.setText(String.format("%s ", it.getTabTitle()));
        mDate.setText(String.format("%s ", it.getDateText()));
        // A new nested adapter and layout manager are built on every bind, so the inner list shows
        // this item's files and not those of the row's previous item.
        FileTractListAdapter fileAdapter = new FileTractListAdapter(adapter.context, list);
        rvContent.setLayoutManager(new LinearLayoutManager(adapter.context));
        rvContent.setAdapter(fileAdapter);
        fileAdapter.setListener(new FileTractListener() {
            @Override
            public void onItemSelected(RemoteFile item) {
                if (adapter.selectMode) {
                    if (adapter.callback != null) {
                        adapter.callback.onItemRemoved(it);
                    }
                    return;
                }
                if (adapter.callback != null) {
                    adapter.callback.onFileSelected(item, list);
                }
            }

            @Override
            public void onItemAction() {
                if (adapter.callback != null) {
                    adapter.callback.onItemLoaded(it);
                }
            }
        });
        if (position == adapter.getCount() - 1) {
            space.setVisibility(View.GONE);
        } else {
            space.setVisibility(View.VISIBLE);
        }
        // 状态图标
        switch (it.getBehaviorType()) {
            default:
            case "upload_file":
                ivIcon.setImageResource(R.mipmap.locus_file);
                break;
            case "browse_audio":
            case "browse_video":
            case "browse_document":
                ivIcon.setImageResource(R.mipmap.locus_eye);
                break;
        }
        // This runs after the behaviour icon is set, so in select mode the selection icon replaces
        // it, and the "more" text is hidden.
        if (adapter.selectMode) {
            if (it.isSelected()) {
                ivIcon.setImageResource(R.drawable.file_selected);
            } else {
                ivIcon.setImageResource(R.drawable.file_not_selectedt);
            }
            // tvMore is optional, so it is null checked here as it is below.
            if (tvMore != null) tvMore.setVisibility(View.GONE);
        } else {
            if (tvMore != null) tvMore.setVisibility(View.VISIBLE);
        }
        if (tvMore != null) {
            // Tap on "more" goes through the adapter's openDetail and a long press through
            // onMenuClick, matching this holder's own row handlers.
            adapter.bindClickListeners(tvMore, it);
        }
        RxView.clicks(getView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> openDetail(it, v));
        RxView.longClicks(getView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> onItemClick(it, v));
    }

    /**
     * Row tap. It reports removal in select mode; otherwise it opens the details screen titled by
     * the item's action title resource, for its behaviour type and date.
     */
    private void openDetail(LifetimeItem item, Void v) {
        if (adapter.selectMode) {
            if (adapter.callback != null) {
                adapter.callback.onItemRemoved(item);
            }
            return;
        }
        LifeMoreDetailsActivity.launch(
                adapter.context,
                adapter.context.getString(item.getActionTitleRes()),
                item.getDateText(),
                item.getBehaviorType(),
                item.getDateString()
        );
    }

    /**
     * Long press forwards the item to onItemLoaded when a callback is set.
     */
    private void onItemClick(LifetimeItem it, Void v) {
        if (adapter.callback != null) {
            adapter.callback.onItemLoaded(it);
        }
    }
}
