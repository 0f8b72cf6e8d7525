/*
 * Runs a location-based radar screen that repeatedly asks a server for shares sent to the device's
 * position and lets the user claim them, all driven by messages on the handler this class
 * inherits. Scanning starts with a delayed start message; each location update or timer tick then
 * sends a radar request with the stored session id. Each successful result adds new items to the
 * list adapter and schedules the next poll after the interval the server returns. Tapping an item
 * asks the RadarManager to receive it, and the receive result comes back as another message whose
 * share type picks the follow-up: a folder dialog, a music dialog, a card view, a circle refresh
 * or a toast. Retry counters, the session id, the chosen item and the target folder are fields
 * shared between these message cases and the dialog click handlers.
 */
package com.oblefen.androidclient.discovery.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MyFileActivity;
import com.oblefen.androidclient.UI.CustomerDialog;
import com.oblefen.androidclient.UI.event.MainTabEvent;
import com.oblefen.androidclient.circle.event.CircleRefreshEvent3;
import com.oblefen.androidclient.discovery.adapter.RadarResultAdapter;
import com.oblefen.androidclient.discovery.adapter.RadarResultItem;
import com.oblefen.androidclient.discovery.manager.RadarManager;
import com.oblefen.androidclient.discovery.model.RadarCardData;
import com.oblefen.androidclient.discovery.model.RadarCircleData;
import com.oblefen.androidclient.discovery.model.RadarData;
import com.oblefen.androidclient.discovery.model.RadarFileData;
import com.oblefen.androidclient.discovery.model.RadarGiftData;
import com.oblefen.androidclient.discovery.model.RadarMusicData;
import com.oblefen.androidclient.discovery.model.RadarReceiveResult;
import com.oblefen.androidclient.discovery.model.RadarResult;
import com.oblefen.androidclient.domain.FileListResult;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.lb.model.VcardResult;
import com.oblefen.androidclient.message.model.MessageInfo;
import com.oblefen.androidclient.uidisk.loader.DiskDataLoader;
import com.oblefen.androidclient.utils.AlertUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.ErrorDialogBuilder;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.UserSession;
import com.main.partner.user.user.activity.FriendDetailsActivity;
import com.melverel.music.MusicPlayer;
import com.melverel.music.activity.MusicPlayerActivity;
import com.melverel.musicv2.activity.MusicMainListActivity;
import com.melverel.musicv2.model.MusicAlbum;
import com.melverel.musicv2.model.MusicInfo;
import com.melverel.musicv2.player.MusicPlayerManager;
import com.melverel.musicv2.store.MusicAlbumStore;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 类描述:雷达发现界面界面
 * 
 * 
 */
public class RadarDiscoverActivity extends BaseRadarActivity implements View.OnClickListener
{

    /**
     * Handler code posted 2 seconds after the scan starts; its case checks the network and then
     * starts location updates.
     */
    private final int msgStartRadar = 0x88;
    /**
     * Handler code whose case finishes the activity; case 121 schedules it between folder polls,
     * and cases 120 and 121 and the loading cancel button remove it.
     */
    private final int msgTimeout = 0x99;
    private TextView discoverCountView;
    private LinearLayout loadingLayout;
    private ListView resultListView;
    private RadarManager radarManager;
    private RadarResultAdapter radarAdapter;
    private DiskDataLoader fileTransferHelper;
    /**
     * Item the user last chose to receive; the share_music success branch and the music dialog
     * read it, so it is set in operate before the receive request goes out.
     */
    private RadarResultItem currentItem;

    /**
     * Session id from the last successful radar result, sent back with each request; it stays
     * empty until the first success.
     */
    private String radarSessionId = "";
    /**
     * Consecutive failures reported by 4005 or 4006; any 4004 result sets it back to zero.
     */
    private int retryCount = 0;
    /**
     * Adapter size when the count text and alert sound were last updated, so the alert fires only
     * when a poll adds items.
     */
    int lastResultCount = 0;
    /**
     * Alert player for the share_pop raw sound, built lazily and set to null when preparing fails,
     * so a later result tries again.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Kept as fields so onClick can read the tag on the browse button to tell a music dialog from
     * a folder dialog.
     */
    private TextView browserContentView;
    private TextView cancelBrowserView;
    /**
     * Target of the last receive dialog; case 121 opens MyFileActivity with these three values.
     */
    private String targetFolderId;
    private String targetFolderName;
    private String targetPickCode;
    /**
     * Empty folder listings seen by case 121; the count is compared against 20.
     */
    private int pollCount = 0;
    /**
     * Created on first use and reused, unlike popDialog, which is rebuilt for each receive.
     */
    private CustomerDialog loadingDialog;
    private CustomerDialog popDialog;

    @Override
    public int getLayoutResource()
    {
        return R.layout.layout_of_radar_discover;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.radar);
        findViews();
        initAdapterAndListeners();
    }

    /**
     * Both helpers get the same handler, so their results arrive in handleMessage; the scan is
     * started last, after the adapter and its callbacks are attached.
     */
    private void initAdapterAndListeners()
    {
        radarManager = new RadarManager(handler);
        fileTransferHelper = new DiskDataLoader(this, handler);
        radarAdapter = new RadarResultAdapter(this);
        resultListView.setAdapter(radarAdapter);
        radarAdapter.setOnItemOperateListener(new RadarResultAdapter.OnItemOperateListener() {

            @Override
            public void operate(RadarResultItem item) {
                // Remembers the item, asks the manager to claim it with its share id, sender and
                // key, and shows the list loading overlay, which case 13398 hides.
                currentItem = item;
                radarManager.receive(item,
                        item.getShareId(),
                        item.getFromUserId(), item.getShareKey());
                showResultsLoading();
            }

            @Override
            public void FriendSendMessage(MessageInfo mesinfo) {
                // A null message info gets the no-network toast and the radar screen stays open;
                // otherwise the chat opens and the radar closes.
                if (null == mesinfo) {
                    ToastUtils.show(RadarDiscoverActivity.this, getResources().getString(R.string.message_load_network_none));
                } else {
                    NetworkUtils3.openChat(RadarDiscoverActivity.this, mesinfo);
                    finish();
                }
            }

            @Override
            public void FriendGoToCard(String uid) {
                // Opens the sender's detail page with a non-dynamic origin flag, then closes the
                // radar screen.
                Intent intent = new Intent(RadarDiscoverActivity.this, FriendDetailsActivity.class);
                intent.putExtra("target_user_id", uid);//用户的id
                intent.putExtra("isDynamicFrom", false);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFileViewClick(RadarResultItem info) {

                finish();

            }

            @Override
            public void onPackageClick(RadarResultItem info) {
                Intent intent = new Intent(RadarDiscoverActivity.this, MyFileActivity.class);
                // Reorder-to-front brings an existing MyFileActivity instance in the task forward
                // instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("", info.getFolderId());
                intent.putExtra("", info.getPickCode());
                intent.putExtra("name", getString(R.string.my_lb_folder));
                startActivity(intent);
                finish();
            }

            @Override
            public void vcard(String uid) {
                // Shows the vcard without leaving the radar screen, unlike the other callbacks,
                // which finish.
                NetworkUtils3.showVcard(RadarDiscoverActivity.this, uid, false);
            }
        });
        startRadarScan();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void findViews()
    {
        discoverCountView = (TextView)findViewById(R.id.discover_find_counts);
        resultListView = (ListView)findViewById(R.id.find_results);
        loadingLayout = (LinearLayout)findViewById(R.id.loadingLayout);
    }

    @Override
    protected void onLocationUpdated()
    {
        requestRadarWithLocation();
    }

    private void startRadarScan()
    {
        // Scanning is marked active before any request, so case 4004 shows results and 13399 keeps
        // polling; the first request waits for msgStartRadar 2 seconds later.
        isScanning = true;
        discoverCountView.setText(getString(R.string.radar_running_tip));
        handler.sendEmptyMessageDelayed(msgStartRadar, 2000);
    }

    @Override
    protected void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case msgStartRadar:
                // Without a network, location updates never start and no retry is scheduled; only
                // the error toast appears.
                if (NetworkUtils3.isNetworkAvailable(RadarDiscoverActivity.this))
                {
                    startLocation();
                }
                else
                {
                    ToastUtils.showNetworkError(RadarDiscoverActivity.this);
                }
                break;
            case msgTimeout:
                RadarDiscoverActivity.this.finish();
                break;
            case 120:
                // forward the error to the error toast
                handler.removeMessages(msgTimeout);
                // A new Message is built because msg is still being dispatched and cannot be sent
                // again; the pending timeout is removed first so the activity is not finished
                // meanwhile.
                Message errorMessage = new Message();
                errorMessage.what = 154;
                errorMessage.obj = msg.obj;
                handler.sendMessage(errorMessage);
                break;
            case 121:

                // A listing with at least one entry cancels the pending timeout, closes the
                // loading dialog, opens the folder stored by showReceiveDialogWithType and
                // finishes.
                FileListResult fileListResult = (FileListResult) msg.obj;
                if (fileListResult.getCount() > 0) {
                    handler.removeMessages(msgTimeout);
                    dismissLoadingDialog();
                    MyFileActivity.launch(RadarDiscoverActivity.this, targetFolderId, targetPickCode, targetFolderName);
                    RadarDiscoverActivity.this.finish();
                } else {
                    // Each empty listing counts one poll; the first 19 schedule msgTimeout 2
                    // seconds out, while the 20th cancels it and posts 154 with no object, which
                    // shows the generic try-later toast.
                    pollCount++;
                    if (pollCount < 20) {
                        handler.sendEmptyMessageDelayed(msgTimeout, 2000);
                    } else {
                        handler.removeMessages(msgTimeout);
                        handler.sendEmptyMessage(154);
                    }
                }
                break;

            case 154:
                // A missing or empty object falls back to the generic retry text; anything else is
                // shown through toString.
                if (!"".equals(msg.obj) && null != msg.obj) {
                    ToastUtils.show(RadarDiscoverActivity.this, msg.obj.toString());
                } else {
                    ToastUtils.show(RadarDiscoverActivity.this, getString(R.string.please_try_later_tip));
                }
                break;
            case 4004:
                // retry
                retryCount = 0;
                // 4004 carries a radar poll result, and any arrival clears the 4005/4006 failure
                // streak.
                RadarResult radarResult = (RadarResult)msg.obj;
                if (radarResult.isSuccess())
                {
                    radarSessionId = radarResult.getSessionId();
                    // After scanning stops, the session id is still updated and the poll
                    // rescheduled, but no results are added.
                    if (isScanning)
                    {
                        handleRadarResult(radarResult);
                    }
                    // The interval is in seconds; for example, an interval of 5 posts 13399 after
                    // 5000 ms.
                    handler.sendEmptyMessageDelayed(13399, radarResult.getInterval() * 1000);// 轮询雷达结果间隔
                }
                else
                {
                    try {
                        // A failed result ends the scan: isScanning false stops 13399 from
                        // requesting again, and the activity closes after showing the message.
                        isScanning = false;
                        ToastUtils.show(this, radarResult.getMessage(), 2);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case 4005:
            case 4006:
                // Gives up to five retries 3 seconds apart; the sixth consecutive failure stops
                // location instead and shows the message, using the network-exception text when it
                // is empty, and nothing when the object is not a String.
                if (retryCount < 5)
                {
                    retryCount++;
                    handler.sendEmptyMessageDelayed(13399, 3 * 1000);
                    return;
                }
                stopLocation();
                if (msg.obj instanceof String)
                {
                    ToastUtils.show(RadarDiscoverActivity.this, TextUtils.isEmpty((String)msg.obj) ? getString(R.string.network_exception) : ((String)msg.obj));
                }

                break;
            case 13399:
                // Ticks that arrive after scanning stopped do nothing, which ends the polling
                // chain.
                if (isScanning)
                {
                    requestRadarWithLocation();
                }
                break;
            case 13398:
                // Receive result for the item chosen in operate; the overlay shown there is hidden
                // first, whatever the outcome.
                hideResultsLoading();
                RadarReceiveResult receiveData = (RadarReceiveResult)msg.obj;

                if (receiveData.isSuccess())
                {
                    String folderId = receiveData.getFolderId();
                    String filePickCode = receiveData.getPickCode();
                    // For folder-based types, both a folder id and a pick code are needed before
                    // they are stored on the item and offered in a dialog; otherwise no dialog
                    // shows, yet the item is still marked received below.
                    if (receiveData.getItem().getType().equals("share_file"))
                    {
                        if (!TextUtils.isEmpty(folderId) && !TextUtils.isEmpty(filePickCode))
                        {
                            receiveData.getItem().setFolderId(folderId);
                            receiveData.getItem().setPickCode(filePickCode);
                            showReceiveDialog(getString(R.string.radar_file_receive_success),
                                    folderId,
                                    filePickCode,
                                    getString(R.string.my_receive_folder));
                        }
                    }

                    else if (receiveData.getItem().getType().equals("share_file_gift"))
                    {
                        if (!TextUtils.isEmpty(folderId) && !TextUtils.isEmpty(filePickCode))
                        {
                            receiveData.getItem().setFolderId(folderId);
                            receiveData.getItem().setPickCode(filePickCode);
                            // The gift type is passed as the dialog type, so gift type 1 gets the
                            // music labels and tag and any other value gets the folder labels.
                            showReceiveDialogWithType(getString(R.string.radar_file_receive_success),
                                    folderId, filePickCode,
                                    getString(R.string.my_lb_folder), receiveData.getItem().getGiftType());
                        }
                    }
                    else if (receiveData.getItem().getType().equals("add_friend"))
                    {
                        ToastUtils.show(RadarDiscoverActivity.this, getString(R.string.radar_add_friend_success_tip));
                    }
                    else if (receiveData.getItem() != null && "share_card".equals(receiveData.getItem().getType()))
                    {
                        if (receiveData.isSuccess() && receiveData.getData() != null) {
                            NetworkUtils3.showVcard(RadarDiscoverActivity.this, ((VcardResult)receiveData.getData()).getUserId(), false);
                        } else {
                            ToastUtils.show(getApplicationContext(), getString(R.string.vcard_view_error1));
                        }
                    }
                    else if (receiveData.getItem().getType().equals("follow_q"))
                    {
                        // A circle refresh event is posted whether or not the join succeeded; the
                        // toast appears only on success.
                        if (receiveData.isJoinSuccess())
                        {
                            String circleName = receiveData.getItem().getCircleName();
                            ToastUtils.showResource(RadarDiscoverActivity.this, R.string.radar_join_circle_success, circleName);
                        }
                        EventBus.getDefault().post(new CircleRefreshEvent3());
                    }
                    else if (receiveData.getItem().getType().equals("share_music"))
                    {
                        // Copies the album and music ids onto currentItem; the dialog itself uses
                        // the ids from the RadarMusicData and only the topic details from
                        // currentItem.
                        RadarMusicData musicInfo = (RadarMusicData) receiveData.getData();
                        currentItem.setAlbumId(musicInfo.getAlbumId());
                        currentItem.setMusicId(musicInfo.getMusicId());
                        showMusicShareDialog(musicInfo);
                    }

                    // Every successful receive, of any type, marks the item received and redraws
                    // the list.
                    receiveData.getItem().setReceived(true);
                    radarAdapter.notifyDataSetChanged();
                }
                else
                {

                    // Not-found errors show nothing, network and unknown errors show fixed texts,
                    // and all other errors go to the type checks below.
                    if (receiveData.getErrorType() == RadarReceiveResult.ERROR_NETWORK)
                        ToastUtils.show(RadarDiscoverActivity.this, getString(R.string.network_exception_message));
                    else if (receiveData.getErrorType() == RadarReceiveResult.ERROR_NOT_FOUND)
                    {
                    }
                    else if (receiveData.getErrorType() == RadarReceiveResult.ERROR_UNKNOWN)
                        ToastUtils.show(RadarDiscoverActivity.this, getString(R.string.unknown_error));
                    else
                    {
                        if (receiveData.getItem().getType().equals("add_friend"))
                        {
                            ToastUtils.show(RadarDiscoverActivity.this, receiveData.getMessage());
                            radarAdapter.notifyDataSetChanged();
                        }
                        else if (receiveData.getItem().getType().equals("share_music")) {
                            // Code 10023 is left to the error dialog below, so a share_music
                            // failure with that code shows the dialog and no toast.
                            if (!"10023".equals(receiveData.getCode())) {
                                ToastUtils.show(RadarDiscoverActivity.this, receiveData.getMessage());
                                radarAdapter.notifyDataSetChanged();
                            }

                        }

                        // Every other error reaches this check, including add_friend failures that
                        // already got a toast above, so a non-empty add_friend message is shown a
                        // second time unless the code is 10023.
                        if ("10023".equals(receiveData.getCode()))
                        {
                            ErrorDialogBuilder builder = new ErrorDialogBuilder(RadarDiscoverActivity.this);
                            builder.setMessage(receiveData.getMessage()).setFrom("Android_kongjian").show();
                        }
                        else if (!TextUtils.isEmpty(receiveData.getMessage()))
                        {
                            ToastUtils.show(RadarDiscoverActivity.this, receiveData.getMessage());
                        }
                    }
                }
                break;
        }
    }

    private void showReceiveDialog(String text, String folderId, String filePickCode, String folderTitle)
    {
        // Type 0 selects the folder labels and the "notmusic" tag.
        showReceiveDialogWithType(text, folderId, filePickCode, folderTitle, 0);
    }

    private void showReceiveDialogWithType(String text, String folderId, String filePickCode, String folderTitle, int type)
    {
        // While the activity is finishing, neither the dialog nor the target fields are set.
        if (!isFinishing())
        {
            // Case 121 reads these later, when the folder listing comes back non-empty.
            this.targetFolderId = folderId;
            this.targetPickCode = filePickCode;
            this.targetFolderName = folderTitle;
            popDialog = null;
            // Uses the parent activity as the window context when this screen is embedded in one,
            // otherwise this activity.
            popDialog = new CustomerDialog(getParent() == null ? this : getParent(), R.style.customer_dialog);
            LayoutInflater inflate = LayoutInflater.from(getApplicationContext());
            View dlgView = inflate.inflate(R.layout.layout_of_popwindow_dialog, null);
            TextView showTextView = ((TextView)dlgView.findViewById(R.id.show_text));
            showTextView.setText(text);
            browserContentView = (TextView)dlgView.findViewById(R.id.browser_content);
            cancelBrowserView = (TextView)dlgView.findViewById(R.id.cancel_browser);
            // Both buttons route to onClick, which tells them apart by view id.
            browserContentView.setOnClickListener(this);
            cancelBrowserView.setOnClickListener(this);
            popDialog.setCanceledOnTouchOutside(false);
            popDialog.setContentView(dlgView);
            popDialog.setCancelable(true);
            if (browserContentView != null && cancelBrowserView != null)
            {
                if (type == 1)
                {
                    browserContentView.setText(getString(R.string.radar_listen_music_album));
                    // onClick reads this tag to choose between opening the music player and
                    // starting the folder poll.
                    browserContentView.setTag("music");
                    cancelBrowserView.setText(getString(R.string.radar_listen_music_albun_later));
                }
                else
                {
                    browserContentView.setText(getString(R.string.radar_look_lb));
                    browserContentView.setTag("notmusic");
                    cancelBrowserView.setText(getString(R.string.radar_look_lb_later));
                }

            }
            popDialog.show();
            MainTabEvent.send(0, "", this);
        }
    }

    private void dismissPopDialog()
    {
        if (popDialog != null && popDialog.isShowing())
            popDialog.dismiss();
    }

    private void showLoadingDialog()
    {
        // Built once; its cancel button goes to onClick, which removes the pending timeout.
        if (loadingDialog == null)
        {
            loadingDialog = new CustomerDialog(getParent() == null ? this : getParent(), R.style.customer_dialog);
            LayoutInflater inflate = LayoutInflater.from(getApplicationContext());
            View dlgView = inflate.inflate(R.layout.layout_of_loading_dialog, null);
            dlgView.findViewById(R.id.cancel_loading).setOnClickListener(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(dlgView);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.show();
    }

    private void showMusicShareDialog(final RadarMusicData info)
    {

        // Unlike the folder dialog, this one uses the activity itself as context and handles
        // clicks with lambdas on local views, so the fields read by onClick are left untouched.
        popDialog = new CustomerDialog(this, R.style.customer_dialog);
        LayoutInflater inflate = LayoutInflater.from(getApplicationContext());
        View dlgView = inflate.inflate(R.layout.layout_of_popwindow_dialog, null);
        TextView showTextView = ((TextView)dlgView.findViewById(R.id.show_text));
        showTextView.setText(R.string.radar_file_receive_success);
        TextView browserContentView = (TextView)dlgView.findViewById(R.id.browser_content);
        TextView cancelBrowserView = (TextView)dlgView.findViewById(R.id.cancel_browser);
        MainTabEvent.send(0, "", this);
        browserContentView.setOnClickListener(v -> {

            // Without a music id the share is an album: its id is saved as the user's listening
            // album and the album list opens, with the topic name added when currentItem has topic
            // info. With a music id, that track plays at once. Either way the dialog closes and
            // the radar finishes.
            if (TextUtils.isEmpty(info.getMusicId())) {
                String mMusicId = info.getAlbumId();// 专辑ID
                MusicAlbumStore.getInstance().saveAlbumId(UserSession.getUserId(), mMusicId);//存储收听专辑ID
                MusicAlbum album = new MusicAlbum();
                album.setTopicId(mMusicId);
                currentItem.getTopicInfo();
                if (currentItem.getTopicInfo() != null) {
                    album.setTopicSort("0");
                    album.setTopicName(currentItem.getTopicName());
                }
                MusicMainListActivity.launch(this, mMusicId, album, true);
            } else {
                MusicPlayerManager.getInstance().play(this, MusicInfo.createWithId(info.getMusicId()));
            }

            popDialog.dismiss();
            finish();
        });
        // Cancel only closes the dialog and leaves the radar running.
        cancelBrowserView.setOnClickListener(v -> popDialog.dismiss());
        popDialog.setCanceledOnTouchOutside(false);
        popDialog.setContentView(dlgView);
        popDialog.setCancelable(true);
        popDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    private void handleRadarResult(RadarResult radarResult)
    {
        // Turns each server group into adapter items; each true result from addItem, which the
        // inline comments mark as a new item, scrolls the list to the top, and after the loop the
        // count, alert and sound update once if the list grew.
        if (radarResult.isSuccess())
        {
            for (RadarData data : radarResult.getDataList())
            {
                if (data.getType().equals("share_file"))
                {
                    // Several files from one sender become a single item: the first file object is
                    // reused with file type 3 and the sum of all sizes, so sizes "100" and "250"
                    // give "350". A group with no items adds nothing.
                    if (data.getItems().size() > 1)
                    {
                        // combine several files to one share item.
                        RadarFileData fileData = (RadarFileData) data
                                .getItems().get(0);
                        fileData.setFileType(3);
                        long filesSize = 0;
                        for (int index = 0; index < data.getItems().size(); index++)
                        {
                            // Sizes arrive as strings and are parsed with Long.valueOf, so each
                            // must be a decimal integer.
                            filesSize += Long.valueOf((((RadarFileData) data.getItems().get(index))
                                    .getFileSize()));
                        }
                        fileData.setFileSize(String.valueOf(filesSize));
                        RadarResultItem resultItem = new RadarResultItem(
                                data.getFromUserId(), data.getType(), data.getFromUserName(), data.getFromUserFace(), fileData);
                        if (radarAdapter.addItem(resultItem))
                        {
                            // new item added.
                            resultListView.smoothScrollToPosition(0);
                        }
                    }
                    else if (data.getItems().size() == 1)
                    {
                        RadarResultItem resultItem = new RadarResultItem(
                                data.getFromUserId(), data.getType(), data.getFromUserName(), data.getFromUserFace(), data.getItems().get(0));
                        if (radarAdapter.addItem(resultItem))
                        {
                            // new item added.
                            resultListView.smoothScrollToPosition(0);
                        }
                    }
                }

                else if (data.getType().equals("share_file_gift"))
                {
                    // The other types add one item per entry, casting the list to the element
                    // class that matches the type name.
                    for (RadarGiftData giftInfo : (ArrayList<RadarGiftData>) data.getItems())
                    {
                        RadarResultItem resultItem = new RadarResultItem(
                                data.getFromUserId(), data.getType(), data.getFromUserName(), data.getFromUserFace(), giftInfo);
                        if (radarAdapter.addItem(resultItem))
                        {
                            // new item added.
                            resultListView.smoothScrollToPosition(0);
                        }
                    }

                }

                else if ("share_card".equals(data.getType()))
                {
                    for (RadarCardData info : (ArrayList<RadarCardData>) data.getItems())
                    {
                        RadarResultItem resultItem = new RadarResultItem(
                                data.getFromUserId(), data.getType(), data.getFromUserName(), data.getFromUserFace(), info);
                        if (radarAdapter.addItem(resultItem))
                        {
                            // new item added.
                            resultListView.smoothScrollToPosition(0);
                        }

                    }

                }

                else if ("follow_q".equals(data.getType()))
                {
                    for (RadarCircleData info : (ArrayList<RadarCircleData>) data.getItems())
                    {
                        RadarResultItem resultItem = new RadarResultItem(
                                data.getFromUserId(), data.getType(), data.getFromUserName(), data.getFromUserFace(), info);
                        if (radarAdapter.addItem(resultItem))
                        {
                            // new item added.
                            resultListView.smoothScrollToPosition(0);
                        }
                    }

                }

                else if ("q_card".equals(data.getType()))
                {
                    for (RadarCardData info : (ArrayList<RadarCardData>) data.getItems())
                    {
                        RadarResultItem resultItem = new RadarResultItem(
                                data.getFromUserId(), data.getType(), data.getFromUserName(), data.getFromUserFace(), info);
                        if (radarAdapter.addItem(resultItem))
                        {
                            // new item added.
                            resultListView.smoothScrollToPosition(0);
                        }

                    }

                }

                else if ("share_music".equals(data.getType()))
                {
                    for (RadarMusicData info : (ArrayList<RadarMusicData>) data.getItems())
                    {
                        RadarResultItem resultItem = new RadarResultItem(
                                data.getFromUserId(), data.getType(), data.getFromUserName(), data.getFromUserFace(), info);
                        if (radarAdapter.addItem(resultItem))
                        {
                            // new item added.
                            resultListView.smoothScrollToPosition(0);
                        }

                    }

                }

            }

            // Compares against the size at the last alert, so going from 3 to 5 items sets the
            // text to 5 and plays one sound, while a poll that adds nothing stays silent.
            if (radarAdapter.getItems().size() > lastResultCount)
            {
                lastResultCount = radarAdapter.getItems().size();
                discoverCountView.setText(getString(R.string.radar_search_result, lastResultCount));

                AlertUtils.alert(this, false, true);

                // A player that failed to prepare earlier is created again here.
                if (mediaPlayer == null)
                {
                    // try init again.
                    initMediaPlayer();
                }
                if (mediaPlayer != null)
                {
                    playAlertSound();
                }
            }
        }
        else
        {
            ToastUtils.showError(radarResult.getErrorCode(), this, radarResult.getMessage());
        }
    }

    private void initMediaPlayer()
    {
        if (mediaPlayer == null)
        {
            // Volume keys on this screen then adjust the music stream that the alert plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.share_pop);
            try
            {
                // A raw resource is stored inside the package file, so the descriptor's offset and
                // length select just this sound; the descriptor is closed once the player has been
                // given it.
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mediaPlayer.setVolume(0.5f, 0.5f);
                // Prepares synchronously, so start can be called directly when results arrive.
                mediaPlayer.prepare();
            }
            catch (IOException e)
            {
                // Null makes the next growing result try to build the player again.
                mediaPlayer = null;
            }
        }
    }

    private void playAlertSound()
    {
        if (mediaPlayer != null)
        {
            try {
                // start throws IllegalStateException on a player in the wrong state; it is logged
                // and the result handling goes on.
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void showResultsLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideResultsLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    private void requestRadarWithLocation()
    {
        // No fix, or a zero latitude or longitude, counts as no location and retries in 3 seconds
        // via 13399; with a location but no account, nothing is sent and no retry is scheduled.
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0)
        {
            Account2 account = DiskApplication.getInstance().getAccount();
            if (account != null)
                radarRequester.requestRadar(location.getLongitude(), location.getLatitude(), radarSessionId, account.getUserId());
        }
        else // get location again later
        {
            handler.sendEmptyMessageDelayed(13399, 3000);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location, releases the alert player and cancels the radar requester before the
        // base teardown.
        stopLocation();
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (radarRequester != null)
            radarRequester.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_loading:
                // Removing the pending timeout cancels the delayed finish; the loading dialog
                // closes and the activity stays open.
                handler.removeMessages(msgTimeout);
                dismissLoadingDialog();
                break;
            case R.id.browser_content:
                dismissPopDialog();
                // The network is checked after the dialog closes, so without a connection only the
                // error toast remains.
                if (!NetworkUtils3.isNetworkAvailable(RadarDiscoverActivity.this)) {
                    ToastUtils.showNetworkError(RadarDiscoverActivity.this);
                    return;
                }
                // Music dialogs turn on auto play for the queue and open the player; folder
                // dialogs reset the poll and show the loading dialog.
                if (browserContentView != null && "music".equals(browserContentView.getTag())) {
                    MusicPlayer.getInstance().getPlayQueue().setAutoPlay(true);
                    startActivity(new Intent(this, MusicPlayerActivity.class));
                }else
                {
                    resetPolling();
                    showLoadingDialog();
                }
                break;
            case R.id.cancel_browser:
                dismissPopDialog();
                break;
        }
    }

    private void resetPolling() {
        // Sets the empty-listing count back to zero and posts msgTimeout at once, whose case in
        // handleMessage finishes the activity.
        pollCount = 0;
        handler.sendEmptyMessage(msgTimeout);
    }
}
