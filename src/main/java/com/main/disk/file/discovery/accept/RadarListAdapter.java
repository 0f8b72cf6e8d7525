/*
 * Shows radar-received items of several kinds in one list with one row layout: shared files, gift
 * packages, friend adds, cards, circle follows, Q cards and shared music. addItemIfAbsent drops an
 * item whose per-kind key is already listed, and otherwise inserts it and re-sorts. getView binds
 * each row by kind and attaches click lambdas, which open a single shared receive-confirmation
 * dialog, call back into RadarItemListener, or start screens directly. Touch listeners block taps
 * while offline. Messages posted to the RadarHandler reach handleMessage, which forwards friend
 * results to the listener.
 */
package com.main.disk.file.discovery.accept;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.circleimage.CircleImageView;
import com.main.disk.music.activity.MusicMainListActivity;
import com.main.disk.music.database.MusicListDao;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.message.model.FriendInfo;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.ListBaseAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 雷达通道与 APP 对接的文件列表适配器
 */
public class RadarListAdapter extends ListBaseAdapter<DiscoveryItem> {
    private static final int DEFAULT_SHOW_MAX_LINE = 0;
    private final int mCurrentMode = DEFAULT_SHOW_MAX_LINE;
    private RadarItemListener listener;
    /**
     * Non-null only while a receive dialog exists; showReceiveDialog refuses to open a second one
     * and onDialogDismissed clears it.
     */
    private AlertDialog mConfirmDialog;

    /**
     * Messages posted to this handler come back to handleMessage through RadarHandler.
     */
    private Handler handler = new RadarHandler(this);
    private int pendingCount = 0;

    public RadarListAdapter(Activity context) {
        super(context);
        // The activity inflates rows, resolves strings, hosts dialogs and starts the screens
        // opened from clicks.
        this.activity = context;
    }

    public void setListener(RadarItemListener itemListener) {
        this.listener = itemListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Share-file rows report type 0 and every other kind 1; both kinds inflate the same layout
        // in getView, and getViewTypeCount returns 2 to cover these two values.
        return getItems().get(position).isShareFile() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    private int sortIndex = 0;

    /**
     * 按类型去重，不重复时插入到列表头部并排序
     *
     * @param item
     * @return 是否添加成功
     */
    public boolean addItemIfAbsent(DiscoveryItem item) {
        // A null item is refused without touching the list.
        if (item == null)
            return false;

        ArrayList<DiscoveryItem> holder = getItems();


        // Starts true, so an action missing from the switch below is added with no duplicate
        // check.
        boolean addSuc = true;
        switch (item.getAction()) {
            // Shared files count as duplicates when an existing share_file item has an equal sha1;
            // the first match ends the scan.
            case "share_file": {
                String sha1 = item.getFileInfo().sha1;
                for (int i = 0; i < holder.size(); i++) {
                    if ("share_file".equals(holder.get(i).getAction())) {
                        if (holder.get(i).getFileInfo().sha1.equals(sha1)) {
                            addSuc = false;
                            break;
                        }
                    }
                }
                break;
            }
            // Gift packages are keyed by gatherId.
            case "share_file_gift": {
                String gartherId = item.getGiftInfo().gatherId;
                for (int i = 0; i < holder.size(); i++) {
                    if ("share_file_gift".equals(holder.get(i).getAction())) {
                        if (holder.get(i).getGiftInfo().gatherId.equals(gartherId)) {
                            addSuc = false;
                            break;
                        }
                    }
                }
                break;
            }
            // Friend requests are keyed by the card's userId, so a second request from the same
            // user is dropped.
            case "add_friend": {
                String uid = item.getCardInfo().userId;
                for (int i = 0; i < holder.size(); i++) {
                    if ("add_friend".equals(holder.get(i).getAction())) {
                        if (holder.get(i).getCardInfo().userId.equals(uid)) {
                            addSuc = false;
                            break;
                        }
                    }
                }
                break;
            }
            // Shared cards are keyed by cardId.
            case "share_card": {
                String albumCode = item.getMusicInfo().cardId;
                int len = holder.size();
                for (int i = 0; i < len; i++) {
                    if ("share_card".equals(holder.get(i).getAction())) {
                        if (holder.get(i).getMusicInfo().cardId.equals(albumCode)) {
                            addSuc = false;
                            break;
                        }
                    }
                }
                break;
            }
            // Q cards compare whole DiscoveryMusicItem objects with equals, so the result follows
            // however that class defines equality.
            case "q_card": {
                DiscoveryMusicItem qCard = item.getMusicInfo();
                for (DiscoveryItem existing : holder)
                    if ("q_card".equals(existing.getAction()) && existing.getMusicInfo().equals(qCard)) {
                        addSuc = false;
                        break;
                    }

                break;
            }
            // Circle follows are keyed by circleId.
            case "follow_q": {
                String qID = item.getQInfo().circleId;
                for (int i = 0, len = holder.size(); i < len; i++) {
                    if ("follow_q".equals(holder.get(i).getAction())) {
                        if (holder.get(i).getQInfo().circleId.equals(qID)) {
                            addSuc = false;
                            break;
                        }
                    }
                }
                break;
            }
            // Shared music uses isSameItem: music ids when the new item has one, topic ids for
            // albums without one. This is the last case, so it needs no break.
            case "share_music": {
                DiscoveryDetailItem shareMusic = item.getDetailInfo();
                for (DiscoveryItem existing : holder)
                    if ("share_music".equals(existing.getAction()) && shareMusic.isSameItem(existing.getDetailInfo())) {
                        addSuc = false;
                        break;
                    }
            }
        }

        // Example: with a share_file of sha1 "a" listed, adding another "a" returns false and
        // leaves the list and view alone; adding "b" inserts it at index 0 before sorting.
        if (addSuc) {
            holder.add(0, item);
            // The final position comes from DiscoveryItem's natural order. Collections.sort is
            // stable, so the head insertion only decides order among items the comparison ranks
            // equal, where the new one comes first.
            Collections.sort(holder);
            // Only a real insertion refreshes the list.
            notifyDataSetChanged();
        }
        return addSuc;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadarViewHolder holder;
        // Rows are inflated once and their children cached in a RadarViewHolder stored as the
        // view's tag. Recycled views keep earlier visibility, text and listeners, so each kind
        // below sets them again.
        if (convertView == null) {
            holder = new RadarViewHolder();
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.item_of_accept_adapter_list, parent, false);
            holder.wholeLayout = (RelativeLayout) convertView.findViewById(R.id.item_of_accept_whole_layout);
            holder.typeImage = (ImageView) convertView.findViewById(R.id.accept_press_image_type);
            holder.videoIconText = (TextView) convertView.findViewById(R.id.video_ico_text);
            holder.circleImage = (CircleImageView) convertView.findViewById(R.id.accept_press_image_type_circle);
            holder.attachName = (TextView) convertView.findViewById(R.id.accept_press_attach_text);
            holder.attachSize = (TextView) convertView.findViewById(R.id.accept_press_attach_size);
            holder.folderText = (TextView) convertView.findViewById(R.id.accept_press_folder);
            holder.actionButton = (TextView) convertView.findViewById(R.id.accept_press_attach_button);
            convertView.setTag(holder);
        } else {
            holder = (RadarViewHolder) convertView.getTag();
        }
        DiscoveryItem discoveryItem = getItems().get(position);
        // Both touch listeners consume ACTION_UP while offline, which stops the click listeners
        // set below from firing and shows a network toast instead.
        holder.wholeLayout.setOnTouchListener(this::onWholeItemTouch);
        // The video label is hidden by default and shown again only for videos whose videoDef is
        // 0.
        holder.videoIconText.setVisibility(View.GONE);
        holder.actionButton.setOnTouchListener(this::onButtonTouch);
        if (discoveryItem.isShareFile()) {
            // 显示/隐藏相关的控件
            holder.circleImage.setVisibility(View.GONE);
            holder.typeImage.setVisibility(View.VISIBLE);
            holder.attachName.setVisibility(View.VISIBLE);
            holder.attachSize.setVisibility(View.VISIBLE);

            // Share files pick their icon and size line by fileType: 0 takes an icon from the
            // name's extension, 3 shows a group entry, and any other value shows a video or type
            // icon.
            String name = discoveryItem.getFileInfo().name;
            int filetype = discoveryItem.getFileInfo().fileType;
            if (filetype == 0) {
                final String ext = CommonUtils.getFileExtensionOrBlank(name);
                int resId = CommonUtils.getFileIconRes(filetype, ext, 1);
                holder.typeImage.setImageResource(resId);
                holder.folderText.setVisibility(View.GONE);
                holder.attachName.setText(name);
                holder.attachSize.setText("大小：" + CommonUtils.formatFileSizeString(discoveryItem.getFileInfo().size));
            } else if (filetype == 3) {
                holder.folderText.setVisibility(View.GONE);
                holder.attachName.setText(name + "...等");
                String str = CommonUtils.formatFileSizeString(discoveryItem.getFileInfo().totalSize);
                // A total size that formats to exactly "0B" hides the size line instead of showing
                // an empty total.
                if ("0B".equals(str)) {
                    holder.attachSize.setVisibility(View.GONE);
                } else {
                    holder.attachSize.setVisibility(View.VISIBLE);
                    holder.attachSize.setText(
                            "共" + discoveryItem.getFileInfo().fileCount + "个文件\t大小：" + str
                    );
                }
                holder.typeImage.setImageResource(R.mipmap.radar_more);
            } else {
                // coverRes stays 0 when no icon resolves, and then setImageResource is skipped.
                int coverRes = 0;
                if (discoveryItem.getFileInfo().videoFlag == 1) {
                    // Videos take the icon for their videoDef; with videoDef 0 the extension is
                    // also printed on the video label.
                    coverRes = CommonUtils.getVideoDefIcon(discoveryItem.getFileInfo().videoDef);
                    if (discoveryItem.getFileInfo().videoDef == 0) {
                        holder.videoIconText.setVisibility(View.VISIBLE);
                        holder.videoIconText.setText(discoveryItem.getFileInfo().ext);
                    }
                } else {
                    coverRes = CommonUtils.getFileIconRes(1, discoveryItem.getFileInfo().ext, 1);
                }
                if (coverRes != 0) {
                    holder.typeImage.setImageResource(coverRes);
                }
                holder.folderText.setVisibility(View.GONE);
                holder.attachName.setText(name);
                holder.attachSize.setText("大小：" + CommonUtils.formatFileSizeString(discoveryItem.getFileInfo().size));
            }

            // Before receiving, the button opens the receive confirmation; afterwards it shows
            // "look" and hands the item to onFileViewClick. The row itself is not clickable in
            // either state.
            if (!discoveryItem.isSelected()) {// 未接收该文件
                holder.actionButton.setText(R.string.receive);
                holder.wholeLayout.setOnClickListener(null);
                holder.actionButton.setOnClickListener(v -> onReceiveFileClick(discoveryItem, v));
                holder.actionButton.setBackgroundResource(R.drawable.shape_item_of_accept_btn_blue);
            } else {// 已经接收该文件
                holder.actionButton.setText(R.string.look);
                // 禁用点击整个Item
                holder.wholeLayout.setOnClickListener(null);
                holder.actionButton.setOnClickListener(v -> onLookFileClick(discoveryItem, v));
                holder.actionButton.setBackgroundResource(R.drawable.shape_item_of_accept_btn_blue2);
            }
        } else if (discoveryItem.isShareFileGift()) {
            // 显示/隐藏相关的控件，同 FileInfo
            holder.circleImage.setVisibility(View.GONE);
            holder.typeImage.setVisibility(View.VISIBLE);
            holder.attachName.setVisibility(View.VISIBLE);
            holder.attachSize.setVisibility(View.VISIBLE);

            holder.folderText.setVisibility(View.GONE);
            // Gift rows show the package name and its formatted size, always with the
            // folder-package icon.
            holder.attachName.setText(discoveryItem.getGiftInfo().name);
            holder.attachSize.setText(CommonUtils.formatFileSizeString(discoveryItem.getGiftInfo().size));
            holder.typeImage.setImageResource(R.drawable.ic_parttern_icon_folder_libao);
            // An unreceived gift opens the confirmation from both the row and the button; a
            // received one only reacts to the button, which calls onPackageClick.
            if (!discoveryItem.isSelected()) {// 未接收该文件
                holder.actionButton.setText(R.string.receive);
                holder.wholeLayout.setOnClickListener(v -> onGiftItemClick(discoveryItem, v));
                holder.actionButton.setOnClickListener(v -> onGiftReceiveClick(discoveryItem, v));
                holder.actionButton.setBackgroundResource(R.drawable.shape_item_of_accept_btn_blue);
            } else {// 已经接收该文件
                holder.actionButton.setText(R.string.look);
                // 禁用整个Item
                holder.wholeLayout.setOnClickListener(null);
                holder.actionButton.setOnClickListener(v -> onPackageLookClick(discoveryItem, v));
                holder.actionButton.setBackgroundResource(R.drawable.shape_item_of_accept_btn_blue2);
            }
        } else if (discoveryItem.isAddFriend()) {
            // 显示/隐藏相关的控件，同 FileInfo
            holder.circleImage.setVisibility(View.GONE);
            holder.typeImage.setVisibility(View.VISIBLE);
            holder.attachName.setVisibility(View.VISIBLE);
            holder.attachSize.setVisibility(View.VISIBLE);

            holder.folderText.setVisibility(View.GONE);
            // The size line carries the userId under the user name, and the avatar loads into
            // typeImage with a default face as placeholder.
            holder.attachName.setText(discoveryItem.getCardInfo().userName);
            holder.attachSize.setText(discoveryItem.getCardInfo().userId);
            ImageLoader.loadWithNoListener(activity, discoveryItem.getCardInfo().faceUrl, holder.typeImage, R.drawable.face_default);
            holder.actionButton.setBackgroundResource(R.drawable.shape_item_of_accept_btn_red);
            // Only selected add_friend items get text and listeners. Unselected ones get an empty
            // button and no click listeners.
            if (discoveryItem.isSelected()) {// 发送消息
                holder.actionButton.setText(R.string.dynamic_send_message);
                holder.wholeLayout.setOnClickListener(v -> onAddFriendItemClick(discoveryItem, v));
                // The button's listener does nothing; the row click opens the friend's card
                // through FriendGoToCard.
                holder.actionButton.setOnClickListener(v -> onEmptyClick(v));
            } else {
                holder.actionButton.setText("");
                holder.wholeLayout.setOnClickListener(null);
                holder.actionButton.setOnClickListener(null);
            }
        } else if (discoveryItem.isShareCard()) {
            holder.circleImage.setVisibility(View.GONE);
            holder.typeImage.setVisibility(View.VISIBLE);
            holder.attachName.setVisibility(View.VISIBLE);
            holder.attachSize.setVisibility(View.VISIBLE);

            holder.folderText.setVisibility(View.GONE);
            // Card rows show the cardId on the size line; row and button share the same
            // vcard-or-operate choice.
            holder.attachName.setText(discoveryItem.getMusicInfo().name);
            holder.attachSize.setText(discoveryItem.getMusicInfo().cardId);
            ImageLoader.loadWithNoListener(activity, discoveryItem.getMusicInfo().faceUrl, holder.typeImage, R.drawable.face_default);

            holder.actionButton.setText(activity.getString(R.string.look_vcard));
            holder.actionButton.setBackgroundResource(R.drawable.shape_item_of_accept_btn_yellow);
            holder.wholeLayout.setOnClickListener(v -> onVcardItemClick(discoveryItem, v));
            holder.actionButton.setOnClickListener(v -> onVcardButtonClick(discoveryItem, v));
        } else if (discoveryItem.isFollowQ()) {
            // Q 的相关处理
            holder.circleImage.setVisibility(View.VISIBLE);
            // Circle rows show the round circleImage in place of typeImage and hide the size line.
            holder.typeImage.setVisibility(View.GONE);

            DiscoveryQItem qInfo = discoveryItem.getQInfo();
            holder.attachName.setVisibility(View.VISIBLE);
            holder.attachSize.setVisibility(View.GONE);
            holder.folderText.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);
            ImageLoader.loadWithNoListener(activity, qInfo.getCircleFace(), holder.circleImage, R.drawable.circle_info_normal);
            holder.attachName.setText(qInfo.getCircleName());
            holder.actionButton.setText(R.string.enter_circle_short);
            holder.actionButton.setBackgroundResource(R.drawable.shape_item_of_accept_btn_orange);

            // Row and button both call operateAndLaunchCircle, so either one reports the item and
            // then opens the circle.
            holder.wholeLayout.setOnClickListener(v -> onCircleItemClick(discoveryItem, qInfo, v));
            holder.actionButton.setOnClickListener(v -> onCircleButtonClick(discoveryItem, qInfo, v));
        } else if (discoveryItem.isQCard()) {
            // Q 的名片
            holder.circleImage.setVisibility(View.GONE);
            holder.typeImage.setVisibility(View.VISIBLE);
            holder.attachName.setVisibility(View.VISIBLE);
            holder.attachSize.setVisibility(View.VISIBLE);

            holder.folderText.setVisibility(View.GONE);
            // Q cards show the description on the size line; row and button both report the item
            // and open its vcardUrl in a web page.
            holder.attachName.setText(discoveryItem.getMusicInfo().name);
            holder.attachSize.setText(discoveryItem.getMusicInfo().description);
            ImageLoader.loadWithNoListener(activity, discoveryItem.getMusicInfo().faceUrl, holder.typeImage, R.drawable.face_default);

            holder.actionButton.setText(activity.getString(R.string.look_vcard));
            holder.actionButton.setBackgroundResource(R.drawable.shape_item_of_accept_btn_yellow);
            holder.wholeLayout.setOnClickListener(v -> onWebVcardItemClick(discoveryItem, v));
            holder.actionButton.setOnClickListener(v -> onWebVcardButtonClick(discoveryItem, v));
        } else if (discoveryItem.isShareMusic()) {
            holder.circleImage.setVisibility(View.GONE);
            // Music rows set attachSize visibility only through the fileSize test below.
            holder.typeImage.setVisibility(View.VISIBLE);
            holder.attachName.setVisibility(View.VISIBLE);
            holder.folderText.setVisibility(View.GONE);
            holder.attachName.setText(discoveryItem.getDetailInfo().getName());
            // A fileSize of exactly the string "0" hides the size line; any other value is
            // formatted and shown after the size label.
            if ("0".equals(discoveryItem.getDetailInfo().getFileSize())) {
                holder.attachSize.setVisibility(View.GONE);
            } else {
                holder.attachSize.setVisibility(View.VISIBLE);
                holder.attachSize.setText(activity.getResources().getString(R.string.size) + " " +
                        CommonUtils.formatFileSizeString(discoveryItem.getDetailInfo().getFileSize()));
            }
            // The placeholder image tells single tracks, which have a musicId, apart from albums,
            // which have none.
            ImageLoader.loadWithNoListener(activity, discoveryItem.getDetailInfo().getUrl(), holder.typeImage,
                    discoveryItem.getDetailInfo().hasMusicId() ? R.mipmap.radar_music_share_dq : R.mipmap.radar_music_share_td);
            holder.wholeLayout.setOnClickListener(null);
            Logger.debug("setShareMusicTopicId1", "id=" + discoveryItem.getDetailInfo().getTopicId());
            // Unreceived music opens the confirmation, with the wording picked in
            // onMusicReceiveClick; received music opens the album list or the player in
            // onMusicLookClick.
            if (!discoveryItem.isSelected()) {// 未接收
                holder.actionButton.setText(activity.getString(R.string.receive));
                holder.actionButton.setBackgroundResource(R.drawable.shape_item_of_accept_btn_blue);
                holder.actionButton.setOnClickListener(v -> onMusicReceiveClick(discoveryItem, v));
            } else {// 已经接收
                holder.actionButton.setText(activity.getString(R.string.look));
                holder.actionButton.setBackgroundResource(R.drawable.shape_item_of_accept_btn_blue2);
                holder.actionButton.setOnClickListener(v -> onMusicLookClick(discoveryItem, v));
            }
        }
        return convertView;
    }

    /**
     * Returning true on an offline ACTION_UP consumes the gesture so no click follows; every other
     * event returns false and reaches the normal press and click handling.
     */
    private boolean onWholeItemTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showNetworkError(activity);
                return true;
            }
        }
        return false;
    }

    /**
     * Same offline check for the action button, which takes touches apart from the row and so
     * needs its own listener.
     */
    private boolean onButtonTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showNetworkError(activity);
                return true;
            }
        }
        return false;
    }

    private void onReceiveFileClick(DiscoveryItem discoveryItem, View view) {
        // listener.operate runs only if the user then presses OK in the dialog.
        showReceiveDialog(activity.getString(R.string.accept_receive_tip), discoveryItem);
    }

    private void onLookFileClick(DiscoveryItem discoveryItem, View view) {
        // Without a listener, taps on received items do nothing.
        if (listener != null) {
            listener.onFileViewClick(discoveryItem);
        }
    }

    private void onGiftItemClick(DiscoveryItem discoveryItem, View view) {
        showReceiveDialog(activity.getString(R.string.accept_receive_tip), discoveryItem);
    }

    private void onGiftReceiveClick(DiscoveryItem discoveryItem, View view) {
        showReceiveDialog(activity.getString(R.string.accept_receive_tip), discoveryItem);
    }

    private void onPackageLookClick(DiscoveryItem discoveryItem, View view) {
        if (listener != null) {
            listener.onPackageClick(discoveryItem);
        }
    }

    private void onAddFriendItemClick(DiscoveryItem discoveryItem, View view) {
        if (listener != null) {
            listener.FriendGoToCard(discoveryItem.getCardInfo().userId);
        }
    }

    private static void onEmptyClick(View view) {

    }

    /**
     * Example: an empty or null vcardUrl calls operate(item), while a URL calls vcard(url)
     * instead; never both.
     */
    private void onVcardItemClick(DiscoveryItem discoveryItem, View view) {
        if (listener != null) {
            if (TextUtils.isEmpty(discoveryItem.getMusicInfo().vcardUrl))
                listener.operate(discoveryItem);
            else listener.vcard(discoveryItem.getMusicInfo().vcardUrl);
        }
    }

    /**
     * Same choice as onVcardItemClick, for the button.
     */
    private void onVcardButtonClick(DiscoveryItem discoveryItem, View view) {
        if (listener != null) {
            if (TextUtils.isEmpty(discoveryItem.getMusicInfo().vcardUrl))
                listener.operate(discoveryItem);
            else listener.vcard(discoveryItem.getMusicInfo().vcardUrl);
        }
    }

    private void onCircleItemClick(DiscoveryItem discoveryItem, DiscoveryQItem qInfo, View v) {
        operateAndLaunchCircle(discoveryItem, qInfo);
    }

    private void onCircleButtonClick(DiscoveryItem discoveryItem, DiscoveryQItem qInfo, View v) {
        operateAndLaunchCircle(discoveryItem, qInfo);
    }

    /**
     * operate is called only when a listener is set, but the web page opens either way.
     */
    private void onWebVcardItemClick(DiscoveryItem discoveryItem, View view) {
        if (listener != null)
            listener.operate(discoveryItem);
        CommonUtils.openWebPageWithShare(activity, discoveryItem.getMusicInfo().vcardUrl);
    }

    private void onWebVcardButtonClick(DiscoveryItem discoveryItem, View view) {
        if (listener != null)
            listener.operate(discoveryItem);

        CommonUtils.openWebPageWithShare(activity, discoveryItem.getMusicInfo().vcardUrl);
    }

    private void onMusicReceiveClick(DiscoveryItem discoveryItem, View v) {
        // Items for which isDetailEnabled is true get the general receive tip; the others get the
        // album tip.
        showReceiveDialog(activity.getString(discoveryItem.isDetailEnabled() ? R.string.accept_receive_tip : R.string.accept_receive_album_tip), discoveryItem);
    }

    /**
     * Items failing isDetailEnabled open as albums: they need an albumId set after receiving,
     * clear the stored topic for the current user, and launch the music list with an album named
     * from getDetailLink and sort "0". The others open in the player by fileId. A missing id in
     * either path returns silently.
     */
    private void onMusicLookClick(DiscoveryItem discoveryItem, View v) {
        //打开音乐列表
        if (!discoveryItem.isDetailEnabled()) {
            String albumId = discoveryItem.getDetailInfo().getAlbumId();
            if (TextUtils.isEmpty(albumId)) return;
            MusicListDao.getInstance().clearTopic(AccountManager2.getUserId(), albumId);
            MusicAlbum album = new MusicAlbum();
            album.setId(albumId);
            if (discoveryItem.getDetailInfo() != null) {
                album.setSort("0");
                album.setName(discoveryItem.getDetailLink());
            }
            MusicMainListActivity.launch(activity, albumId, album, true);
        } else {
            // musicId here holds the fileId, which is what the player is opened with.
            String musicId = discoveryItem.getDetailInfo().getFileId();
            if (TextUtils.isEmpty(musicId)) return;
            MusicPlayerManager.getInstance().openRadarDetail(activity, MusicInfo.createWithMusicId(discoveryItem.getDetailInfo().getFileId()));
        }

    }


    private void operateAndLaunchCircle(DiscoveryItem item, DiscoveryQItem qInfo) {
        // The item is reported to the listener at once, while the circle screen opens 1500 ms
        // later through a Handler created on the calling thread's looper.
        if (listener != null) {
            listener.operate(item);
        }
        // 打开 Q 动态列表
        //通知成功状态，延时1500毫秒打开动态列表
        new Handler().postDelayed(() -> launchCircle(qInfo), 1500);
    }

    private void launchCircle(DiscoveryQItem qInfo) {
        PostMainActivity.launch(activity, qInfo.getCircleId());
    }

    private void showReceiveDialog(String msg, DiscoveryItem item) {
        // Only one dialog at a time: while one exists, the call is ignored together with its
        // message and item. Example: tapping receive on A and then on B before A's dialog closes
        // leaves A's dialog up, and OK still reports A.
        if (mConfirmDialog == null) {
            // The OK handler captures the item given here, so the dialog always confirms the item
            // that opened it; cancel only closes it.
            mConfirmDialog = new AlertDialog.Builder(activity).setMessage(msg)
                    .setPositiveButton(R.string.ok, (dialog, which) -> onReceiveConfirmed(item, dialog, which)).
                            setNegativeButton(R.string.cancel, null).create();
            // Dismissal after OK, cancel or back clears mConfirmDialog, which lets the next tap
            // open a new dialog. Tapping outside does not dismiss it.
            mConfirmDialog.setOnDismissListener(this::onDialogDismissed);
            mConfirmDialog.setCanceledOnTouchOutside(false);
            mConfirmDialog.show();
        }
    }

    /**
     * Only OK reaches the listener; the dialog closes on its own after either button.
     */
    private void onReceiveConfirmed(DiscoveryItem item, DialogInterface dialog, int i) {
        if (listener != null)
            listener.operate(item);
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        mConfirmDialog = null;
    }

    /**
     * Code 43 passes its obj as a FriendInfo, and 44 and 45 both pass null. Any other code is
     * ignored, as is every message when no listener is set.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 43:
                if (listener != null) {
                    listener.FriendSendMessage((FriendInfo) msg.obj);
                }
                break;
            case 44:
            case 45:
                if (listener != null) {
                    listener.FriendSendMessage(null);
                }
                break;
        }
    }
}
