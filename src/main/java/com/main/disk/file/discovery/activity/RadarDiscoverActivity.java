/*
 * Runs a location-based radar scan and turns what it finds into a list of actions the user can
 * take on shared items. Two seconds after start it checks the network and calls retryLocation,
 * then repeatedly reports the device's coordinates and the current keyword, and merges each
 * successful page into the list adapter. Every step is a message on the shared handler, dispatched
 * by its what code in onRadarMessage. The scanning flag, retryCount, pollCount and foundCount
 * carry state from one message to the next. Tapping a list item starts a presenter search; the
 * 13398 reply then opens a receive dialog, a music dialog or a web page, or shows a toast,
 * depending on the item's action. A short chime plays whenever the list grows.
 */
package com.main.disk.file.discovery.activity;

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

import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.NotificationHelper2;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.disk.file.discovery.accept.DiscoveryItem;
import com.main.disk.file.discovery.accept.RadarItemListener;
import com.main.disk.file.discovery.accept.RadarListAdapter;
import com.main.disk.file.discovery.manager.FileDiscoveryHandler;
import com.main.disk.file.discovery.share.DiscoveryAwardModel;
import com.main.disk.file.discovery.share.DiscoveryDetailModel;
import com.main.disk.file.discovery.share.DiscoveryPageModel;
import com.main.disk.file.discovery.share.DiscoveryTextModel;
import com.main.disk.file.discovery.share.MusicInfo2;
import com.main.disk.file.discovery.share.ShakeResultModel;
import com.main.disk.file.discovery.share.ShareActionData;
import com.main.disk.file.discovery.share.ShareCardInfo;
import com.main.disk.file.file.activity.BridgeFileListActivity;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.uidisk.presenter.FileOperationPresenter;
import com.main.disk.music.activity.MusicMainListActivity;
import com.main.disk.music.database.MusicListDao;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.BusinessCard;
import com.main.partner.user.user.activity.FriendDetailsActivity;
import com.main.world.circle.event.VisibilityToggleEvent;
import com.main.world.message.model.FriendInfo;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.CustomerDialog;
import com.oblefen.androidclient.UI.event.ResultEvent;
import com.oblefen.androidclient.domain.FileListResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RadarDiscoverActivity extends AbsRadarBaseActivity implements View.OnClickListener {
    /**
     * The two dialog buttons are reassigned by each showReceiveDialog call and routed to onClick.
     */
    private TextView countsText, sizeText, confirmText, cancelText;
    private ListView resultList;

    private CustomerDialog mainDialog, loadingDialog;

    private FileOperationPresenter uiDiskHelper;
    /**
     * Keyword taken from the last successful page and sent with every location report; it stays
     * empty until the first success.
     */
    private String targetPath = "";

    private LinearLayout loadingLayout;
    FileDiscoveryHandler presenter;
    private RadarListAdapter resultAdapter;

    // 有声音
    private MediaPlayer player;
    /**
     * fileCode, fileName and filePath hold the second, third and fourth arguments of the last
     * showReceiveDialog call. Case 121 passes them to BridgeFileListActivity.launch.
     */
    private String fileCode;
    private String fileName;
    private String filePath;

    /**
     * Handling searchMsgWhat checks the network and calls retryLocation. Handling timeoutMsgWhat
     * finishes the activity, so cases 120 and 121 and the loading-dialog cancel button remove
     * pending copies of it.
     */
    private final int searchMsgWhat = 0x88;
    private final int timeoutMsgWhat = 0x99;

    /**
     * Counts consecutive 4005/4006 failures. Case 4004 resets it to 0, and the sixth failure in a
     * row stops the radar.
     */
    private int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.radar);
        bindViews();
        // This call must follow bindViews, because it reads resultList and, through
        // startRadarSearch, countsText.
        applyStatusBarInset();
    }

    /**
     * Creates the presenter and file helper on the shared handler, attaches the adapter and its
     * item callbacks, and then starts the scan.
     */
    private void applyStatusBarInset() {
        presenter = new FileDiscoveryHandler(handler);
        uiDiskHelper = new FileOperationPresenter(this, handler);
        resultAdapter = new RadarListAdapter(this);
        resultList.setAdapter(resultAdapter);

        resultAdapter.setListener(new RadarItemListener() {
            @Override
            public void operate(DiscoveryItem mItem) {
                // The item is kept so the share_music reply and openMusic can write to it and read
                // from it later.
                selectedItem = mItem;
                presenter.startSearch(mItem, mItem.getTitle(), mItem.getContent(), mItem.getImageUrl());
                // The panel shown here is hidden again when case 13398 handles a ShareActionData
                // reply.
                showLoading();
            }

            @Override
            public void FriendSendMessage(FriendInfo friendInfo) {
                // A null friend is reported with the no-network message, and the activity stays
                // open.
                if (friendInfo == null) {
                    ToastUtils.show(RadarDiscoverActivity.this, getResources().getString(R.string.message_load_network_none));
                } else {
                    CommonUtils.startChat(RadarDiscoverActivity.this, friendInfo);
                    finish();
                }
            }

            @Override
            public void FriendGoToCard(String targeId) {
                Intent intent = new Intent(RadarDiscoverActivity.this, FriendDetailsActivity.class);
                intent.putExtra("target_user_id", targeId);
                intent.putExtra("isDynamicFrom", false);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFileViewClick(DiscoveryItem mItem) {
                finish();
                TransferActivity.launchToReceive(RadarDiscoverActivity.this);
            }

            @Override
            public void onPackageClick(DiscoveryItem mItem) {

                Intent intent = new Intent(RadarDiscoverActivity.this, BridgeFileListActivity.class);
                // REORDER_TO_FRONT brings an existing list screen forward instead of stacking a
                // new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("", mItem.getLabel());
                intent.putExtra("", mItem.getSubText());
                intent.putExtra("name", getString(R.string.my_lb_folder));
                startActivity(intent);
                finish();
            }

            @Override
            public void vcard(String cardUrl) {
                CommonUtils.openWebPageShare(RadarDiscoverActivity.this, cardUrl, false);
            }
        });
        startRadarSearch();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void bindViews() {
        countsText = (TextView) findViewById(R.id.discover_find_counts);
        sizeText = (TextView) findViewById(R.id.discover_find_file_size);
        resultList = (ListView) findViewById(R.id.find_results);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
    }

    @Override
    protected void onRadarReady() {
        reportLocation();
    }

    /**
     * Sets scanning before posting, because cases 4004 and 13399 only act while it is true. The
     * first searchMsgWhat fires after 2000 ms.
     */
    private void startRadarSearch() {
        scanning = true;
        countsText.setText(getString(R.string.radar_running_tip));
        handler.sendEmptyMessageDelayed(searchMsgWhat, 2000);
    }

    @Override
    protected void onRadarMessage(Message m) {
        switch (m.what) {
            // Cancels any pending finish and re-posts the payload as a 154 message, so its text is
            // shown as a toast.
            case 120:
                handler.removeMessages(timeoutMsgWhat);

                Message timeoutMsg = new Message();
                timeoutMsg.what = 154;
                timeoutMsg.obj = m.obj;
                handler.sendMessage(timeoutMsg);

                break;
            case 121:
                // A start above 0 means the listing is ready, so the listing screen opens.
                // Otherwise the poll is counted; on the 20th empty reply a bare 154 shows the
                // generic try-later toast, and before that a finish message is re-posted 2000 ms
                // later.
                if (((FileListResult) m.obj).getStart() > 0) {
                    handler.removeMessages(timeoutMsgWhat);
                    dismissLoadingDialog();
                    BridgeFileListActivity.launch(RadarDiscoverActivity.this, fileCode, fileName, filePath);
                    finish();
                } else {
                    pollCount++;
                    if (pollCount >= 20) {
                        handler.removeMessages(timeoutMsgWhat);
                        handler.sendEmptyMessage(154);
                    } else {
                        handler.sendEmptyMessageDelayed(timeoutMsgWhat, 2000);
                    }
                }
                break;
            case 154:
                // A null or empty payload falls back to the generic message. Any other payload is
                // shown through toString.
                if ("".equals(m.obj) || m.obj == null) {
                    ToastUtils.show(this, getString(R.string.please_try_later_tip), 3);
                } else {
                    ToastUtils.show(RadarDiscoverActivity.this, m.obj.toString());
                }
                break;
            case timeoutMsgWhat:
                finish();
                break;
            case searchMsgWhat:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    retryLocation();
                } else {
                    ToastUtils.showNetworkError(RadarDiscoverActivity.this);
                }
                break;
            // A page reply resets retryCount. On success it stores the keyword, merges items only
            // while scanning, and schedules the next report after getPage() seconds; for example,
            // page 5 gives a 5000 ms delay. On failure it stops scanning, shows the server message
            // and closes the activity.
            case 4004:
                retryCount = 0;
                DiscoveryPageModel pageModel = (DiscoveryPageModel) m.obj;
                if (pageModel.isSuccess()) {
                    targetPath = pageModel.getKeyword();
                    if (scanning) {
                        handleSearchResult(pageModel);
                    }

                    handler.sendEmptyMessageDelayed(13399, pageModel.getPage() * 1000);

                } else {
                    try {
                        scanning = false;
                        ToastUtils.show(this, pageModel.getMessage(), 2);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 4005:
            case 4006:
                // Up to five retries are made, each 3000 ms apart through 13399. After that the
                // radar stops, and a String payload is shown, or network_exception if the payload
                // is empty.
                if (retryCount < 5) {
                    retryCount++;
                    handler.sendEmptyMessageDelayed(13399, 3000);
                } else {
                    stopRadar();
                    if (m.obj instanceof String) {
                        ToastUtils.show(this, TextUtils.isEmpty(m.obj.toString()) ? getString(R.string.network_exception) : m.obj.toString());
                    }
                }
                break;
            // Reply to an item action started from the list.
            case 13398:
                hideLoading();
                ShareActionData responseModel = (ShareActionData) m.obj;
                if (responseModel.isSuccess()) {
                    String aId = responseModel.getToAid();
                    String cId = responseModel.getToCid();

                    // For both file actions the returned aId and cId are written back onto the
                    // item before the dialog opens. The gift variant also passes the music flag,
                    // where 1 switches the dialog to album wording.
                    if ("share_file".equals(responseModel.getShareItem().getAction())) {
                        if (!TextUtils.isEmpty(aId) && !TextUtils.isEmpty(cId)) {
                            responseModel.getShareItem().setAid(aId);
                            responseModel.getShareItem().setCid(cId);
                            showReceiveDialog(getString(R.string.radar_file_receive_success), aId, cId, getString(R.string.my_receive_folder));
                        }
                    } else if ("share_file_gift".equals(responseModel.getShareItem().getAction())) {
                        if (!TextUtils.isEmpty(aId) && !TextUtils.isEmpty(cId)) {
                            responseModel.getShareItem().setAid(aId);
                            responseModel.getShareItem().setCid(cId);
                            showReceiveDialog(getString(R.string.radar_file_receive_success), aId, cId, getString(R.string.my_lb_folder), responseModel.getShareItem().getMusicFlag());
                        }
                    } else if ("add_friend".equals(responseModel.getShareItem().getAction())) {
                        ToastUtils.showResource(RadarDiscoverActivity.this, R.string.radar_add_friend_success_tip, 1);
                    } else if (responseModel.getShareItem() != null && "share_card".equals(responseModel.getShareItem().getAction())) {
                        if (responseModel.isSuccess() && responseModel.getPayload() != null) {
                            CommonUtils.openWebPageShare(RadarDiscoverActivity.this,
                                    ((BusinessCard) responseModel.getPayload()).getShareUrl(), false);
                        } else {
                            ToastUtils.showResource(getApplicationContext(), R.string.vcard_view_error1, 2);
                        }
                    } else if ("follow_q".equals(responseModel.getShareItem().getAction())) {
                        // The join toast appears only for a new membership, but the visibility
                        // event is posted in either case.
                        if (responseModel.isNew()) {
                            ToastUtils.show(this, getString(R.string.radar_join_circle_success, responseModel.getShareItem().getCircleName()), 1);
                        }
                        de.greenrobot.event.EventBus.getDefault().post(new VisibilityToggleEvent());

                    } else if ("share_music".equals(responseModel.getShareItem().getAction())) {

                        // The topic id and music id are stored on the tapped item as its detail
                        // text and link before the music dialog opens.
                        MusicInfo2 musicInfo = (MusicInfo2) responseModel.getPayload();
                        selectedItem.setDetailText(musicInfo.getTopicId());
                        selectedItem.setDetailLink(musicInfo.getMusicId());

                        showShareMusicDialog(musicInfo);
                    }

                    // Any successful reply marks the item as operated and refreshes the list so
                    // the row can show that.
                    responseModel.getShareItem().setOperated(true);
                    resultAdapter.notifyDataSetChanged();
                } else {
                    // Failure handling: TYPE_TWO shows a network error, TYPE_THREE does nothing,
                    // and CODE_NOT_FOUND shows a generic error. Any other failure with code 10023
                    // opens the VIP dialog; otherwise a non-empty server message is toasted.
                    if (responseModel.getType2() == ShareActionData.TYPE_TWO) {
                        ToastUtils.showNetworkError(RadarDiscoverActivity.this);

                    } else if (responseModel.getType2() == ShareActionData.TYPE_THREE) {

                    } else if (responseModel.getType2() == ShareActionData.CODE_NOT_FOUND) {
                        ToastUtils.show(RadarDiscoverActivity.this, getString(R.string.unknown_error));
                    } else {
                        if ("add_friend".equals(responseModel.getShareItem().getAction())) {
                            ToastUtils.show(RadarDiscoverActivity.this, responseModel.getMessage());
                            resultAdapter.notifyDataSetChanged();

                        } else if ("share_music".equals(responseModel.getShareItem().getAction())) {
                            if(!"10023".equals(responseModel.getCodeText())){
                                ToastUtils.show(RadarDiscoverActivity.this, responseModel.getMessage());
                                resultAdapter.notifyDataSetChanged();
                            }

                        }
                        if ("10023".equals(responseModel.getCodeText())) {
                            new VipDialogBuilder(this).setType(2).setSource("Android_kongjian").show();

                        }else {
                            if(!TextUtils.isEmpty(responseModel.getMessage())){
                                ToastUtils.show(RadarDiscoverActivity.this, responseModel.getMessage());
                            }
                        }

                    }
                }
                break;
            // Reports only while scanning, so clearing the flag ends the report loop.
            case 13399:
                if (scanning) {
                    reportLocation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A receive dialog with isMusic 0, which uses the folder-viewing button texts.
     */
    private void showReceiveDialog(String msg, String c, String n, String p) {
        showReceiveDialog(msg, c, n, p, 0);
    }

    private void showReceiveDialog(String msg, String c, String n, String p, int isMusic) {

        // No dialog is built once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        // These values are stored for case 121, which opens the listing after the transfer poll
        // succeeds.
        fileCode = c;
        fileName = n;
        filePath = p;

        mainDialog = null;
        // The dialog is attached to the parent activity when this screen is hosted inside one.
        mainDialog = new CustomerDialog(getParent() == null ? this : getParent(), R.style.customer_dialog);
        View contextView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_of_popwindow_dialog, null);
        ((TextView) contextView.findViewById(R.id.show_text)).setText(msg);
        confirmText = (TextView) contextView.findViewById(R.id.browser_content);
        cancelText = (TextView) contextView.findViewById(R.id.cancel_browser);
        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        mainDialog.setCanceledOnTouchOutside(false);
        mainDialog.setContentView(contextView);
        mainDialog.setCancelable(true);

        if (confirmText != null && cancelText != null) {
            if (isMusic == 1) {
                confirmText.setText(getString(R.string.radar_listen_music_album));
                // The tag records which wording was applied; both buttons go to onClick either
                // way.
                confirmText.setTag("music");
                cancelText.setText(getString(R.string.radar_listen_music_albun_later));
            } else {
                confirmText.setText(getString(R.string.radar_look_lb));
                confirmText.setTag("notmusic");
                cancelText.setText(getString(R.string.radar_look_lb_later));
            }

        }

        mainDialog.show();

        ResultEvent.post(0, "", this);

    }

    private void dismissMainDialog() {
        if (mainDialog != null && mainDialog.isShowing()) {
            mainDialog.dismiss();
        }
    }

    /**
     * The loading dialog is built once and reused. Its cancel button only clears a pending finish
     * and dismisses the dialog.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new CustomerDialog(getParent() == null ? this : getParent(), R.style.customer_dialog);
            View contextView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_of_loading_dialog, null);
            contextView.findViewById(R.id.cancel_loading).setOnClickListener(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(contextView);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.show();
    }

    /**
     * Unlike showReceiveDialog, the buttons here are wired with lambdas rather than onClick. Open
     * calls openMusic, and cancel only dismisses the dialog.
     */
    private void showShareMusicDialog(MusicInfo2 musicInfo) {
        mainDialog = new CustomerDialog(this, R.style.customer_dialog);
        View contextView = LayoutInflater.from(getApplicationContext()).inflate
                (R.layout.layout_of_popwindow_dialog, null);
        ((TextView) contextView.findViewById(R.id.show_text)).setText(R.string.radar_file_receive_success);
        TextView openButton = (TextView) contextView.findViewById(R.id.browser_content);
        TextView cancelButton = (TextView) contextView.findViewById(R.id.cancel_browser);

        ResultEvent.post(0, "", this);
        openButton.setOnClickListener(view -> openMusic(musicInfo, view));
        cancelButton.setOnClickListener(view -> onHomeClicked(view));

        mainDialog.setCanceledOnTouchOutside(false);
        mainDialog.setContentView(contextView);
        mainDialog.setCancelable(true);

        mainDialog.show();
    }


    /**
     * Item last tapped in the list; it stays null until the first tap.
     */
    DiscoveryItem selectedItem;

    /**
     * An empty music id means a whole topic. The cached topic for the current user is cleared, and
     * an album with that id is opened; it gets sort "0" and a name from the item's detail link
     * when detail info exists. A non-empty id opens the single track instead. Both paths then
     * close the dialog and the activity.
     */
    private void openMusic(MusicInfo2 musicInfo, View view) {

        if (TextUtils.isEmpty(musicInfo.getMusicId())) {
            String topicId = musicInfo.getTopicId();
            MusicListDao.getInstance().clearTopic(AccountManager2.getUserId(), topicId);

            MusicAlbum mAlbum = new MusicAlbum();
            mAlbum.setId(topicId);
            selectedItem.getDetailInfo();
            if (selectedItem.getDetailInfo() != null) {
                mAlbum.setSort("0");
                mAlbum.setName(selectedItem.getDetailLink());
            }
            MusicMainListActivity.launchFromRadar(RadarDiscoverActivity.this, topicId, mAlbum, true);

        } else {

            MusicPlayerManager.getInstance().openRadarDetail(this, MusicInfo.createWithMusicId(musicInfo.getMusicId()));

        }
        mainDialog.dismiss();
        finish();


    }

    private void onHomeClicked(View view) {
        mainDialog.dismiss();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Largest list size seen so far. Counters and the chime update only when the list grows past
     * it.
     */
    int foundCount;

    /**
     * Converts each result group into list rows according to its action; unknown actions are
     * skipped. addItemIfAbsent returns true only when a row is added, and only then does the list
     * scroll to the top.
     */
    private void handleSearchResult(DiscoveryPageModel entity) {
        if (entity.isSuccess()) {
            List<ShakeResultModel> list = entity.getItems();
            for (ShakeResultModel item : list) {
                if ("share_file".equals(item.getAction())) {// 发送文件
                    // Several files collapse into one summary row built on the first file's model:
                    // show type 3, count n, and the summed size. For example, sizes "100" and
                    // "250" give a fileSize of "350".
                    if (item.getItems().size() > 1) {

                        DiscoveryDetailModel mDetailModel = (DiscoveryDetailModel) item.getItems().get(0);
                        mDetailModel.setShowType(3);
                        mDetailModel.setCount(item.getItems().size());
                        long size = 0l;
                        for (int i = 0; i < item.getItems().size(); i++) {
                            // Each file size must be a decimal string, because Long.valueOf throws
                            // on anything else.
                            size += Long.valueOf(((DiscoveryDetailModel) item.getItems().get(i)).getFileSize());
                        }
                        mDetailModel.setFileSize(String.valueOf(size));
                        mDetailModel.setTitle(mDetailModel.getFileName());
                        mDetailModel.setCount(item.getItems().size());

                        DiscoveryItem mItem = new DiscoveryItem(item.getPushareId(), item.getAction(), item.getSign(), item.getStime(), mDetailModel);
                        boolean isNewDate = resultAdapter.addItemIfAbsent(mItem);
                        if (isNewDate) {
                            resultList.smoothScrollToPosition(0);
                        }
                    } else if (item.getItems().size() == 1) {
                        DiscoveryItem mItem = new DiscoveryItem(item.getPushareId(), item.getAction(), item.getSign(), item.getStime(), item.getItems().get(0));
                        boolean isNewDate = resultAdapter.addItemIfAbsent(mItem);
                        if (isNewDate) {
                            resultList.smoothScrollToPosition(0);
                        }
                    }

                } else if ("share_file_gift".equals(item.getAction())) {
                    for (DiscoveryAwardModel mAwardModel : (ArrayList<DiscoveryAwardModel>) item.getItems()) {
                        DiscoveryItem mItem = new DiscoveryItem(item.getPushareId(), item.getAction(), item.getSign(), item.getStime(), mAwardModel);
                        boolean isNewDate = resultAdapter.addItemIfAbsent(mItem);
                        if (isNewDate) {
                            resultList.smoothScrollToPosition(0);
                        }
                    }
                } else if ("share_card".equals(item.getAction())) {
                    for (ShareCardInfo mShareCardInfo : (ArrayList<ShareCardInfo>) item.getItems()) {

                        DiscoveryItem mItem = new DiscoveryItem(item.getPushareId(), item.getAction(), item.getSign(), item.getStime(), mShareCardInfo);
                        boolean isNewDate = resultAdapter.addItemIfAbsent(mItem);
                        if (isNewDate) {
                            resultList.smoothScrollToPosition(0);
                        }
                    }
                } else if ("follow_q".equals(item.getAction())) {
                    for (DiscoveryTextModel mTextModel : (ArrayList<DiscoveryTextModel>) item.getItems()) {
                        DiscoveryItem mItem = new DiscoveryItem(item.getPushareId(), item.getAction(), item.getSign(), item.getStime(), mTextModel);
                        boolean isNewDate = resultAdapter.addItemIfAbsent(mItem);
                        if (isNewDate) {
                            resultList.smoothScrollToPosition(0);
                        }
                    }

                } else if ("q_card".equals(item.getAction())) {
                    for (ShareCardInfo mShareCardInfo : (ArrayList<ShareCardInfo>) item.getItems()) {

                        DiscoveryItem mItem = new DiscoveryItem(item.getPushareId(), item.getAction(), item.getSign(), item.getStime(), mShareCardInfo);
                        boolean isNewDate = resultAdapter.addItemIfAbsent(mItem);
                        if (isNewDate) {
                            resultList.smoothScrollToPosition(0);
                        }
                    }

                } else if ("share_music".equals(item.getAction())) {

                    for (MusicInfo2 mMusicInfo : (ArrayList<MusicInfo2>) item.getItems()) {

                        DiscoveryItem mItem = new DiscoveryItem(item.getPushareId(), item.getAction(),
                                item.getSign(), item.getStime(), mMusicInfo);
                        boolean isNewDate = resultAdapter.addItemIfAbsent(mItem);
                        if (isNewDate) {
                            resultList.smoothScrollToPosition(0);
                        }
                    }

                }
            }
            // Shows the new total in both labels, raises the alert and plays the chime. The player
            // is created lazily on the first growth.
            if (resultAdapter.getItems().size() > foundCount) {
                foundCount = resultAdapter.getItems().size();
                countsText.setText(getString(R.string.radar_running_tip, foundCount));
                sizeText.setText(getString(R.string.radar_search_result, foundCount));

                NotificationHelper2.playAlertSilentMode(this, false, true);
                if (player == null) {
                    initPlayer();
                }

                if (player != null) {
                    playSound();
                }
            }
        } else {
            ToastUtils.show(this, entity.getMessage());
        }
    }

    /**
     * Prepares the bundled share_pop sound at half volume on the music stream. After an
     * IOException the player is reset to null, so no sound plays and the next growth tries again.
     */
    private void initPlayer() {
        if (player == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AssetFileDescriptor fd = getResources().openRawResourceFd(R.raw.share_pop);
            try {
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
                player.setVolume(0.5f, 0.5f);
                player.prepare();
            } catch (IOException ioe) {
                player = null;
            }
        }
    }

    private void playSound() {
        if (player != null) {
            try {
                player.start();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }

    final void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    private void reportLocation() {
        // With no fix, or a latitude or longitude of exactly 0, another attempt is made 3000 ms
        // later through 13399. Without an account nothing is sent and no retry is scheduled.
        if (locationData == null || locationData.getLatitude() == 0 || locationData.getLongitude() == 0) {
            handler.sendEmptyMessageDelayed(13399, 3000);
        } else {
            Account2 account2 = DiskApplication.getInstance().getAccount();
            if (account2 != null)
                radarDataSource.sendLocation(locationData.getLongitude(), locationData.getLatitude(), targetPath, account2.getUserId());
        }
    }

    @Override
    protected void onDestroy() {
        // The radar is stopped and the player released before the data source is cancelled and
        // super runs.
        stopRadar();
        if (player != null) {
            player.release();
            player = null;
        }
        if (radarDataSource != null)
            radarDataSource.cancel();

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm in the receive dialog starts the transfer flow only when the network is
            // available.
            case R.id.browser_content:
                dismissMainDialog();
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.showNetworkError(RadarDiscoverActivity.this);
                } else {
                    receiveFromTransfer();
                    showLoadingDialog();
                }
                break;
            case R.id.cancel_browser:
                dismissMainDialog();
                break;
            case R.id.cancel_loading:
                // Removing the pending finish keeps the activity open once loading is cancelled.
                handler.removeMessages(timeoutMsgWhat);
                dismissLoadingDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Resets the poll counter, posts an immediate finish message and opens the transfer receive
     * screen.
     */
    private void receiveFromTransfer() {
        pollCount = 0;
        handler.sendEmptyMessage(timeoutMsgWhat);
        TransferActivity.launchToReceive(RadarDiscoverActivity.this);
    }

    /**
     * Counts 121 replies with a start of 0. It is reset by receiveFromTransfer, and the poll gives
     * up at 20.
     */
    private int pollCount = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_radar_discover;
    }

}
