/*
 * Feeds the home activity list. It holds LifetimeItem data and maps each item's tab index through
 * LifetimeItem.ACTION_KEYS to a layout and to one of the holder classes. It also keeps the state
 * those holders read on every bind: selectMode, the callback, the context, a Handler and a
 * FileOperationHelper. Each selection change here calls notifyDataSetChanged so rows rebind with
 * the new icons. It further offers helpers the holders call: sync-count text, record type names,
 * "more" click wiring, and thumbnail binding whose image taps fetch a file list through
 * FilePresenter before previewing.
 */
package com.main.disk.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.model.BrowseListModel;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.utils.FileOperationHelper;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.life.lifetime.activity.LifeMoreDetailsActivity;
import com.main.life.lifetime.model.LifetimeItem;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeDataAdapter extends MultiTypeListAdapter<LifetimeItem> {
    // viewType的取值与ACTION_KEYS所定义key的顺序对应
    private static final int viewTypeCount = LifetimeItem.ACTION_KEYS.length;
    // 事件处理器
    HomeDataCallback callback;
    /**
     * Package-visible so holders read it directly during bind; a change shows on screen only after
     * the next rebind.
     */
    boolean selectMode = false;
    /**
     * Created in the constructor as a HomeDataHandler and shared with fileHelper and with the file
     * preview started from image taps.
     */
    public Handler handler;
    /**
     * Built from the same context and handler; it opens image previews in onImageClick.
     */
    final FileOperationHelper fileHelper;

    public boolean isSelectMode() {
        return selectMode;
    }

    public void toggleSelectMode() {
        // XOR with true flips the flag, so false becomes true and true becomes false. The full
        // refresh redraws every row's icon for the new mode.
        selectMode ^= true;
        notifyDataSetChanged();
    }

    public void selectAll(boolean isSelected) {
        // Every item is marked, the footer included; getSelectedItems filters the footer out
        // again.
        for (LifetimeItem it : getData()) {
            it.setSelected(isSelected);
        }
        notifyDataSetChanged();
    }

    public void removeItems(List<LifetimeItem> items) {
        // List.removeAll drops every element equal to any in items, so duplicates in the data are
        // all removed.
        data.removeAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the selected items in list order, skipping the footer row. Each item's behaviour
     * type must be non-null, because equals is called on it.
     */
    public List<LifetimeItem> getSelectedItems() {
        List<LifetimeItem> items = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            LifetimeItem it = data.get(i);
            if (it.isSelected() && !it.getBehaviorType().equals("footer_complete_text")) {
                items.add(it);
            }
        }
        return items;
    }

    /**
     * Returns every item except the footer, in list order, under the same non-null behaviour-type
     * rule.
     */
    public List<LifetimeItem> getContentItems() {
        List<LifetimeItem> items = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            LifetimeItem it = data.get(i);
            if (!it.getBehaviorType().equals("footer_complete_text")) {
                items.add(it);
            }
        }
        return items;
    }

    public void addFooter() {
        // The footer is an ordinary data item tagged "footer_complete_text", which getLayoutResId
        // and createViewHolder map to the footer layout and holder.
        LifetimeItem footer = new LifetimeItem("footer_complete_text");
        addItem(footer);
        notifyDataSetChanged();
    }

    public HomeDataAdapter(Context context) {
        super(context);
        this.handler = new HomeDataHandler(this);
        // The context is cast to Activity, so constructing with any other Context throws
        // ClassCastException. The handler is created first because the helper is built with it.
        this.fileHelper = new FileOperationHelper((Activity) context, handler);
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The tab index is the view type, so it must lie within 0 to ACTION_KEYS.length - 1 to
        // match getViewTypeCount and to index the array below.
        return getItem(position).getTabIndex();
    }

    @Override
    public int getLayoutResId(int viewType) {
        String key = LifetimeItem.ACTION_KEYS[viewType];
        // A null key becomes "life_none", which no case lists, so it falls to the default file
        // layout.
        if (key == null) key = "life_none";
        switch (key) {
            // For example "upload_image_file" gets the image grid layout and "publish_home" the
            // text item layout. Keys not listed, such as "upload_file", get the file layout.
            case "browse_image":
            case "move_image_file":
            case "upload_image_file":
            case "backup_album":
                return R.layout.life_module_image;
            case "publish_record":
            case "publish_calendar":
            case "publish_home":
                return R.layout.life_module_text_item;
            case "account_security":
                return R.layout.life_module_device_item;
            case "import_contact":
            case "add_yun_contact":
            case "share_contact":
            case "edit_yun_contact":
            case "merge_contact":
            case "sd_import_contact":
            case "sim_import_contact":
            case "deal_yun_txl":
            case "deal_local_txl":
            case "deal_not_number_contact":
            case "deal_yun_local_txl":
            case "sync_communication":
                return R.layout.life_module_contacts;
            case "footer_complete_text":
                return R.layout.layout_home_footer_complete_text;
            default:
                return R.layout.life_module_file;
        }
    }

    @Override
    public ViewHolderBase createViewHolder(View view, int viewType) {
        // This switch must group keys exactly as getLayoutResId does, since each holder binds the
        // views of one layout. For example "account_security" pairs the device layout with
        // AccountSecurityHolder.
        String key = LifetimeItem.ACTION_KEYS[viewType];
        if (key == null) key = "life_none";
        switch (key) {
            case "browse_image":
            case "move_image_file":
            case "upload_image_file":
            case "backup_album":
                return new HomeDataAdapter$CorePhotoHolder(this, view);
            case "publish_record":
                return new HomeDataAdapter$PublishRecordHolder(this, view);
            case "publish_calendar":
                return new HomeDataAdapter$PublishCalendarHolder(this, view);
            case "publish_home":
                return new HomeDataAdapter$PublishHomerHolder(this, view);
            case "import_contact":
            case "add_yun_contact":
            case "share_contact":
            case "edit_yun_contact":
            case "merge_contact":
            case "sd_import_contact":
            case "sim_import_contact":
            case "deal_yun_txl":
            case "deal_local_txl":
            case "deal_not_number_contact":
            case "deal_yun_local_txl":
            case "sync_communication":
                // All contact keys, "sync_communication" included, go to ContactsHolder, matching
                // the shared contacts layout.
                return new HomeDataAdapter$ContactsHolder(this, view);
            case "account_security":
                return new HomeDataAdapter$AccountSecurityHolder(this, view);
            case "footer_complete_text":
                return new HomeDataViewHolder(this, view);
        }
        // Unlisted keys, including "life_none", reach CoreFileHolder, matching the default file
        // layout.
        return new HomeDataAdapter$CoreFileHolder(this, view);
    }

    public void setCallback(HomeDataCallback callback) {
        this.callback = callback;
    }

    /**
     * Renders add, delete and update counts as HTML, picking the string resource that matches
     * which counts are positive (add with update uses the three-count form); with all three at
     * zero the text is set empty.
     */
    void showSyncCounts(TextView tv, int add, int del, int up) {
        // Each count is wrapped in a font tag so Html.fromHtml below renders the numbers in that
        // colour.
        String contactAdd = "<font color ='#1a2734'>" + add + "</font>";
        String contactdel = "<font color ='#1a2734'>" + del + "</font>";
        String contactUpdate = "<font color ='#1a2734'>" + up + "</font>";
        String contact_record = "";
        // Branch order decides the form. add 3, del 2, up 0 gives the two-count add/delete form
        // with "3" and "2". add 1, del 0, up 4 takes the first branch, which still prints del as
        // "0".
        if (add > 0 && up > 0) {
            contact_record = String.format(context.getResources().getString(R.string.contact_local_yun_change_record),
                    contactAdd, contactdel, contactUpdate);
        } else if (add > 0 && del > 0) {
            contact_record = String.format(context.getResources().getString(R.string.contact_local_yun_change_record2),
                    contactAdd, contactdel);
        } else if (up > 0 && del > 0) {
            contact_record = String.format(context.getResources().getString(R.string.contact_local_yun_change_record6),
                    contactUpdate, contactdel);
        } else if (add > 0) {
            contact_record = String.format(context.getResources().getString(R.string.contact_local_yun_change_record3),
                    contactAdd);
        } else if (del > 0) {
            contact_record = String.format(context.getResources().getString(R.string.contact_local_yun_change_record4),
                    contactdel);
        } else if (up > 0) {
            contact_record = String.format(context.getResources().getString(R.string.contact_local_yun_change_record5),
                    contactUpdate);
        }
        tv.setText(Html.fromHtml(contact_record));
    }

    /**
     * Types 1 to 4 map to their own strings, and any other value gives an empty string, so callers
     * then show only the text that follows the name.
     */
    public String getRecordTypeName(int type) {
        if (type == 1) {
            return context.getString(R.string.record_type_1);
        } else if (type == 2) {
            return context.getString(R.string.record_type_2);
        } else if (type == 3) {
            return context.getString(R.string.record_type_3);
        } else if (type == 4) {
            return context.getString(R.string.record_type_4);
        }
        return "";

    }

    /**
     * Wires the "more" text: a throttled tap goes to openDetail and a throttled long press to
     * onMenuClick, each letting one event through per 500 ms.
     */
    void bindClickListeners(TextView moreTv, LifetimeItem it) {
        RxView.clicks(moreTv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> openDetail(it, v));
        RxView.longClicks(moreTv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> onMenuClick(it, v));
    }

    /**
     * Tap on "more". It reports removal in select mode; otherwise it opens the details screen for
     * the item's behaviour type and date.
     */
    private void openDetail(LifetimeItem item, Void v) {
        if (selectMode) {
            if (callback != null) {
                callback.onItemRemoved(item);
            }
            return;
        }
        LifeMoreDetailsActivity.launch(
                context,
                context.getString(item.getActionTitleRes()),
                item.getDateText(),
                item.getBehaviorType(),
                item.getDateString()
        );
    }

    /**
     * Long press on "more" forwards the item to onItemLoaded when a callback is set.
     */
    private void onMenuClick(LifetimeItem item, Void v) {
        if (callback != null) {
            callback.onItemLoaded(item);
        }
    }

    void bindImage(LifetimeItem it, RemoteFile f, List<RemoteFile> list, ImageView view) {
        // Videos get a fixed video drawable without loading any URL; other files load their
        // thumbnail URL with the jpeg icon as placeholder.
        if (f.isVideo()) {
            ImageLoader.loadResId(context, view, R.drawable.cloud_file_video);
        } else {
            ImageLoader.loadWithNoListener(context, f.getThumbUrl(), view, R.drawable.ic_parttern_icon_jpeg);
        }
        // Plain listeners replace whatever a reused image view had, so each slot always acts on
        // the file bound last.
        view.setOnClickListener(v -> {
            onImageClick(it, f, list, v);
        });
        view.setOnLongClickListener(v -> {
            return onImageLongClick(it, v);
        });
    }

    /**
     * Image tap. It reports removal in select mode and stops without network. Otherwise it asks
     * FilePresenter for the item's file list and opens a preview once that list arrives through
     * the forwarder.
     */
    private void onImageClick(LifetimeItem item, RemoteFile file, List list, View v) {
        if (selectMode) {
            if (callback != null) {
                callback.onItemRemoved(item);
            }
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }

        FileActionForwarder forwarder = new FileActionForwarder() {
            @Override
            public void onFileEvent(BrowseListModel event) {
                // A video is handed to onFileSelected with the row's own list; other files open
                // the default preview over the files returned in the event.
                if (file.isVideo()) {
                    callback.onFileSelected(file, list);
                } else {
                    fileHelper.openFilePreviewDefault(file, event.getFiles(), "", true, "", "", handler);
                }

            }
        };
        FilePresenter presenter = new FilePresenter(forwarder, new FileRemoteRepository(context));
        // The preview opens only when the presenter reports back, so nothing is shown at tap time;
        // the request names the item's behaviour type and date string.
        presenter.moveToFolder(item.getBehaviorType(), 0, item.getDateString(), 100);

    }

    /**
     * Returning true consumes the long press, so Android does not also deliver a click for the
     * same touch.
     */
    private boolean onImageLongClick(LifetimeItem item, View v) {
        if (callback != null) {
            callback.onItemLoaded(item);
        }
        return true;
    }
}
