/*
 * Binds a published note row, which may hold an ordinary note or a record of merged messages.
 * Location text fills the optional content line unless the location is empty or the item is a
 * merged message. The optional title gets two lines when there is no location and one otherwise.
 * While selecting, a tap reports onItemRemoved. Otherwise, with network, it opens either the
 * merged-message view, passing the location as chat content, or the note detail for the target id;
 * without network it only shows a toast.
 */
package com.main.disk.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.lifetime.model.LifetimeItem;
import com.main.life.note.activity.NoteChatLogIntentBuilder;
import com.main.life.note.activity.NoteDetailActivity;
import com.main.life.note.activity.NoteEditIntentBuilder;
import com.main.life.note.activity.NoteMultiMergeMsgDetailActivity;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class HomeDataAdapter$PublishRecordHolder extends ViewHolderBase {
    @BindView(R.id.rl_content_layout)
    View rl_content_layout;
    @BindView(R.id.tv_date)
    TextView mDate;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    @Nullable
    TextView tvTitle;
    @BindView(R.id.tv_content)
    @Nullable
    TextView tvContent;
    @BindView(R.id.tv_user_follow)
    View mIvMore;
    @BindView(R.id.space)
    View space;
    @BindView(R.id.tv_filter_2nd)
    TextView tvType;
    final HomeDataAdapter adapter;

    public HomeDataAdapter$PublishRecordHolder(HomeDataAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        LifetimeItem it = adapter.getItem(position);
        if (it == null) return;
        // 状态图标
        if (adapter.selectMode) {
            if (it.isSelected()) {
                ivIcon.setImageResource(R.drawable.file_selected);
            } else {
                ivIcon.setImageResource(R.drawable.file_not_selectedt);
            }
        } else {
            ivIcon.setImageResource(R.mipmap.life_publish_small);
        }
        tvType.setText(String.format("%s ", it.getTabTitle()));
        // The content line stays hidden for an empty location or a merged message. When tvContent
        // is absent the Optional is empty and nothing is hidden.
        if (TextUtils.isEmpty(it.getLocation()) || isMergedMessage(it) || tvContent == null) {
            com.annimon.stream.Optional.ofNullable(tvContent).ifPresent(v -> hideView(v));
        } else {
            tvContent.setText(it.getLocation());
            tvContent.setVisibility(View.VISIBLE);
        }
        mDate.setText(String.format("%s ", it.getDateText()));
        if (tvTitle != null) {
            tvTitle.setText(it.getTitle());
            // With no location under it, the title may take two lines; with a location shown, it
            // is kept to one.
            if (TextUtils.isEmpty(it.getLocation())) {
                tvTitle.setMaxLines(2);
            } else {
                tvTitle.setMaxLines(1);
            }
        }
        RxView.longClicks(getView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> onItemClick(it, v));
        RxView.clicks(getView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> openDetail(it, v));
        // The last row hides its bottom spacer.
        if (position == adapter.getCount() - 1) {
            space.setVisibility(View.GONE);
        } else {
            space.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static helper passed into Optional.ifPresent so hiding runs only for a present view.
     */
    private static void hideView(TextView view) {
        view.setVisibility(View.GONE);
    }

    private void onItemClick(LifetimeItem it, Void v) {
        if (adapter.callback != null) {
            adapter.callback.onItemLoaded(it);
        }
    }

    /**
     * Tap handler. While selecting it reports removal, without network it shows a toast and opens
     * nothing, and otherwise it picks the detail screen by isMergedMessage.
     */
    private void openDetail(LifetimeItem item, Void v) {
        if (adapter.selectMode) {
            if (adapter.callback != null) {
                adapter.callback.onItemRemoved(item);
            }
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
            ToastUtils.showNetworkError(adapter.context);
            return;
        }
        if (isMergedMessage(item)) {
            // For a merged message the location holds the chat-log content and the title its
            // heading, shown in NoteMultiMergeMsgDetailActivity.
            new NoteChatLogIntentBuilder(adapter.context)
                    .setChatLogContent(item.getLocation())
                    .setChatLogTitle(item.getTitle())
                    .setUid(item.getUserIdValue())
                    .setTargetClass(NoteMultiMergeMsgDetailActivity.class)
                    .launch();
        } else {
            // For an ordinary note the target id is the note id, opened in NoteDetailActivity with
            // an empty category id.
            new NoteEditIntentBuilder(adapter.context)
                    .setCategoryId("")
                    .setNid(item.getTargetId())
                    .setUid(item.getUserIdValue())
                    .setTargetClass(NoteDetailActivity.class)
                    .launch();
        }
    }

    /**
     * 消息类型且categoryId为-15的条目，表示它是合并消息的记录
     */
    private boolean isMergedMessage(LifetimeItem detail) {
        // The constant sits on the left, so a null category id gives false instead of throwing.
        return "-15".equals(detail.getCategoryId()) && detail.isMessage();
    }
}
