/*
 * Runs a location-based card share and collects nearby results. Once a location fix exists, it
 * sends either a quick card (name, mobile, url, icon) or a regular card (account user name, url).
 * Messages on the inherited handler drive a polling loop: 117 tries for a location again, and a
 * successful 4013 reply merges the cards and friends found, updates the counts and schedules the
 * next round. The keyword in each reply becomes the token for the next send. Tapping a result
 * fetches its share info or opens a receive folder. Back or destroy resets the counts and stops
 * the radar.
 */
package com.main.disk.file.discovery.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.main.common.utils.AlertPlayer;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NotificationHelper2;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.discovery.accept.DiscoveryItem;
import com.main.disk.file.discovery.accept.RadarItemListener;
import com.main.disk.file.discovery.accept.RadarListAdapter;
import com.main.disk.file.discovery.manager.FileDiscoveryHandler;
import com.main.disk.file.discovery.share.DiscoveryInfoModel;
import com.main.disk.file.discovery.share.DiscoveryPageModel;
import com.main.disk.file.discovery.share.ShakeResultModel;
import com.main.disk.file.discovery.share.ShareActionData;
import com.main.disk.file.discovery.share.ShareCardInfo;
import com.main.disk.file.file.activity.BridgeFileListActivity;
import com.main.partner.user.model.BusinessCard;
import com.main.world.message.model.FriendInfo;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class RadarVcardActivity extends AbsRadarBaseActivity implements RadarItemListener, View.OnClickListener {

    public static final String SHARE_TYPE = "shareType";
    private String cardName;
    private String cardMobile;
    private String cardUrl;
    private String cardIcon;

    /**
     * High-water marks of people found and cards received. They only grow during a share, so each
     * increase triggers an alert, and resetCounts sets them back to zero.
     */
    private int nearbyCount = 0;
    private int receiveCount = 0;

    /**
     * Starts empty and is replaced by the keyword of each successful 4013 reply, so every later
     * send carries the last token the server returned.
     */
    private String shareToken = "";

    private TextView shareLabel;
    private TextView shareCounts;
    private ListView resultList;
    private RadarListAdapter resultAdapter;
    private ProgressBar loadingBar;
    private AlertPlayer notifier;
    /**
     * 1 selects quick-card mode, which reads the qCard_ extras; any other value, including the
     * default 0, uses the vcard_ extras.
     */
    private int shareType = 0;
    private FileDiscoveryHandler cardSender;
    /**
     * Distinct titles from add_friend results; the contains-check makes a title that repeats
     * across polls count only once.
     */
    private List<String> friendNames = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views and adapter must be bound before startShare, which writes to shareCounts and
        // shareLabel; readIntent must also run first so cardName is set for the label.
        applyStatusBarInset();
        readIntent();
        startShare();
    }

    @Override
    protected void onRadarReady() {
        // without a location fix, try again later
        if (locationData == null || locationData.getLatitude() == 0 || locationData.getLongitude() == 0) {
            // A coordinate of exactly 0 counts as missing; message 117 is handled by retryLocation
            // in onRadarMessage.
            handler.sendEmptyMessage(117);
        } else {
            // Quick-card mode sends name, mobile, url and icon; the regular mode sends the
            // signed-in account's user name and the share url, not cardName.
            if (shareType == 1) {
                radarDataSource.sendQCard(locationData.getLongitude(), locationData.getLatitude(), shareToken, cardName, cardMobile, cardUrl, cardIcon);
            } else {
                radarDataSource.shareCard(locationData.getLongitude(), locationData.getLatitude(), shareToken, DiskApplication.getInstance().getAccount().getUserName(), cardUrl);
            }
        }
    }

    private void applyStatusBarInset() {
        // Binds the progress bar, both labels and the result list, and attaches the adapter with
        // this activity as its listener, so taps on items come back to operate and the click
        // methods below.
        loadingBar = (ProgressBar) findViewById(R.id.vcard_loadingbar);
        shareLabel = (TextView) findViewById(R.id.vcard_share_label);
        shareCounts = (TextView) findViewById(R.id.vcard_share_counts);
        resultList = (ListView) findViewById(R.id.vcard_find_results);

        resultAdapter = new RadarListAdapter(this);
        resultAdapter.setListener(this);
        resultList.setAdapter(resultAdapter);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.vcard_gen_result_share;
    }

    private void readIntent() {
        // The sender is built on the activity's handler before any lookup can start from operate.
        cardSender = new FileDiscoveryHandler(handler);
        shareType = getIntent().getIntExtra(SHARE_TYPE, 0);
        if (shareType == 1) {
            cardName = getIntent().getStringExtra("qCard_name");
            cardMobile = getIntent().getStringExtra("qCard_mobile");
            cardUrl = getIntent().getStringExtra("qCard_url");
            cardIcon = getIntent().getStringExtra("qCard_icon");
        } else {
            // In regular mode cardMobile and cardIcon stay null; only the quick-card branch sends
            // them.
            cardName = getIntent().getStringExtra("vcard_name");
            cardUrl = getIntent().getStringExtra("vcard_share_url");
        }
    }

    @Override
    protected void onRadarMessage(Message msg) {
        DiscoveryPageModel resultDatas;
        ShareActionData shareData;
        switch (msg.what) {
            // 4013 is the reply code DiscoveryRequestExecutor posts for both shareCard and
            // sendQCard, so the two modes share this branch.
            case 4013:
                resultDatas = (DiscoveryPageModel) msg.obj;
                if (resultDatas.isSuccess()) {
                    shareToken = resultDatas.getKeyword();
                    // While scanning, results are merged and the next round is scheduled after the
                    // absolute page value in seconds, e.g. page -3 waits 3000 ms; once scanning
                    // has stopped, only the count text is refreshed.
                    if (scanning) {
                        handleResponse(resultDatas);
                        handler.sendEmptyMessageDelayed(117, Math.abs(resultDatas.getPage()) * 1000);
                    } else {
                        updateCountText();
                    }
                } else {
                    // A failed reply ends the share: scanning stops, the server message is shown
                    // and the screen closes.
                    scanning = false;
                    ToastUtils.show(this, resultDatas.getMessage(), 2);
                    finish();
                }
                break;
            case 117:
                retryLocation();
                break;
            // 4014 and 4016 are the executor's non-IO and IO failure codes; neither branch stops
            // scanning or schedules another round here.
            case 4014:
                ToastUtils.show(this, getString(R.string.radar_vcard_share_fail), 3);
                break;
            case 4016:
                ToastUtils.showNetworkError(this);
                break;
            // 116 shows the loading bar; 13398, the code CardShareSender posts, hides it and opens
            // the card.
            case 116:
                loadingBar.setVisibility(View.VISIBLE);
                break;
            case 13398:
                loadingBar.setVisibility(View.GONE);
                shareData = (ShareActionData) msg.obj;
                // The payload is cast to BusinessCard, so a success reply must carry that type; a
                // missing payload falls back to the error toast.
                if (shareData.isSuccess() && shareData.getPayload() != null) {
                    CommonUtils.openWebPageShare(this, ((BusinessCard) shareData.getPayload()).getShareUrl(), false);
                } else {
                    ToastUtils.show(this, getString(R.string.vcard_view_error), 2);
                }
                break;
        }
    }

    /**
     * Merges one poll reply into the list and the friend set, then raises alerts when either total
     * grows.
     */
    private void handleResponse(DiscoveryPageModel responseModel) {
        if (!responseModel.isSuccess()) {
            ToastUtils.showResultMessage(responseModel.isSuccess(), this, responseModel.getMessage());
            return;
        }

        for (ShakeResultModel shakeResultModel : responseModel.getItems()) {

            // Each card inside a share_card group becomes its own row that inherits the group's
            // title, extra and urls; the list scrolls to the top only when addItemIfAbsent reports
            // a new row.
            if ("share_card".equals(shakeResultModel.getExtra())) {
                ArrayList<ShareCardInfo> shareCardInfos = shakeResultModel.getItems();
                for (ShareCardInfo shareCardInfo : shareCardInfos) {
                    DiscoveryItem item = new DiscoveryItem(shakeResultModel.getTitle(), shakeResultModel.getExtra(),
                            shakeResultModel.getShareUrl(), shakeResultModel.getLinkUrl(), shareCardInfo);
                    if (resultAdapter.addItemIfAbsent(item)) {
                        resultList.smoothScrollToPosition(0);
                    }
                }
            }

            if ("add_friend".equals(shakeResultModel.getExtra())) {
                ArrayList<DiscoveryInfoModel> infoModels = shakeResultModel.getItems();
                if (infoModels != null) {
                    for (DiscoveryInfoModel infoModel : infoModels) {
                        if (!friendNames.contains(infoModel.getTitle())) {
                            friendNames.add(infoModel.getTitle());
                        }
                    }
                }
            }
        }
        // The nearby total is rows plus distinct friends, e.g. 3 rows and 2 friends give 5; the
        // alert plays only if that beats the previous best, so a smaller reply never lowers the
        // shown count.
        int count = resultAdapter.getCount() + friendNames.size();
        if (count > nearbyCount) {
            nearbyCount = count;
            showNotification();
        }
        // The received count is the size of items2, with null treated as 0, and follows the same
        // grow-only rule; both checks can fire in one reply.
        int getCount = 0;
        if (responseModel.getItems2() != null) {
            getCount = responseModel.getItems2().size();
        }
        if (getCount > receiveCount) {
            receiveCount = getCount;
            showNotification();
        }
        updateCountText();
    }

    private void showNotification() {
        // Lazily creates one AlertPlayer that is reused for every alert and released in onDestroy;
        // a sound that is already playing is not restarted, so two increases in one reply give one
        // sound.
        NotificationHelper2.playAlertSilentMode(this, false, true);
        if (notifier == null)
            notifier = new AlertPlayer(this);
        if (!notifier.isPlaying()) {
            notifier.play();
        }
    }

    private void updateCountText() {
        // Rebuilds the count line from scratch: clears the view, then appends the nearby and
        // received sentences as styled spans.
        String text = (getString(R.string.radar_vcard_nearby_discover, nearbyCount));
        shareCounts.setText("");
        SpannableString spString = new SpannableString(text);
        // The character at index 3 of the nearby text is set to 20dp, bold and white; the
        // formatted string must have at least 4 characters or setSpan throws.
        spString.setSpan(new AbsoluteSizeSpan(20, true), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new StyleSpan(Typeface.BOLD), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shareCounts.append(spString);

        String receiveCountswTextch = (getString(R.string.radar_vcard_nearby_receive, receiveCount));
        SpannableString receive = new SpannableString(receiveCountswTextch);
        // The received text highlights its first character instead, so it must not be empty.
        receive.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        receive.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        receive.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shareCounts.append(receive);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onBackPressed() {
        // resetCounts runs again in onDestroy after finish, so it must cope with a second call.
        resetCounts();
        finish();
    }

    private void startShare() {
        // Scanning is set before the first poll so that 4013 replies are merged rather than only
        // counted.
        scanning = true;
        shareCounts.setText("");
        shareLabel.setText("");
        shareLabel.setText((getString(R.string.radar_vcard_shareing, cardName)));
        // On a fresh screen receiveCount is 0, so the zero counts are drawn before any reply
        // arrives; the first location attempt follows one second later.
        if (receiveCount == 0) {
            updateCountText();
        }
        handler.sendEmptyMessageDelayed(117, 1000);
    }

    private void resetCounts() {
        // Zeroes both high-water marks, empties the list rows and calls stopRadar after setting
        // the inherited mLocalServiceRef flag.
        mLocalServiceRef = true;
        nearbyCount = 0;
        receiveCount = 0;
        resultAdapter.clearItems();
        stopRadar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetCounts();
        radarView = null;
        // Releases the alert player only if showNotification ever created one.
        if (notifier != null) {
            notifier.release();
            notifier = null;
        }
    }


    @Override
    public void operate(final DiscoveryItem itemSingle) {
        // Starts a lookup for the tapped card and shows the bar; the bar is hidden again only when
        // message 13398 arrives.
        cardSender.startSearch(itemSingle, itemSingle.getTitle(), itemSingle.getContent(), itemSingle.getImageUrl());
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFileViewClick(DiscoveryItem item) {
        Intent lbIntent = new Intent(this, BridgeFileListActivity.class);
        // REORDER_TO_FRONT brings an existing folder screen forward instead of stacking a new one;
        // the item's label and subText become the to_aid and to_cid extras.
        lbIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        lbIntent.putExtra("to_aid", item.getLabel());
        lbIntent.putExtra("to_cid", item.getSubText());
        lbIntent.putExtra("name", getString(R.string.my_receive_folder));
        startActivity(lbIntent);
    }

    @Override
    public void onPackageClick(DiscoveryItem item) {
        // Same as onFileViewClick except for the folder title shown.
        Intent lbIntent = new Intent(this, BridgeFileListActivity.class);
        lbIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        lbIntent.putExtra("to_aid", item.getLabel());
        lbIntent.putExtra("to_cid", item.getSubText());
        lbIntent.putExtra("name", getString(R.string.my_lb_folder));
        startActivity(lbIntent);
    }

    @Override
    public void vcard(String url) {
        CommonUtils.openWebPageShare(this, url, false);
    }

    @Override
    public void FriendSendMessage(FriendInfo friendInfo) {

    }

    @Override
    public void FriendGoToCard(String uid) {

    }
}
