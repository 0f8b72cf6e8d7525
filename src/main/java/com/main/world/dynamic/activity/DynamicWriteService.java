/*
 * Takes post requests from start intents and sends them one at a time, queueing any that arrive
 * while a send is still in flight. For a new post, a send first announces a pending model by
 * broadcast and event. A request that already carries an entry model skips that step. Local images
 * are then uploaded through ImageUploader, their results are copied onto the attachments, and
 * everything is published through CommentActionPresenter. Upload and publish results come back as
 * messages on ServiceHandler. Each success or failure branch in handleMessage ends in
 * finishSending, which starts the next queued request or stops the service.
 */
package com.main.world.dynamic.activity;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.main.common.component.base.ActivityHandler;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NotificationUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.NetworkUtils2;
import com.main.partner.user.model.Account2;
import com.main.world.circle.post.ImageUploader;
import com.main.world.dynamic.presenter.CommentActionPresenter;
import com.main.world.dynamic.db.DynamicDbHelper;
import com.main.world.dynamic.event.CommentLoadEvent;
import com.main.world.dynamic.event.DynamicAddedEvent;
import com.main.world.dynamic.model.DynamicEntryModel;
import com.main.world.dynamic.model.DynamicModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.domain.PicturePreviewInfo;
import com.oblefen.androidclient.domain.AttachmentInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class DynamicWriteService extends IntentService {

    private Context context;
    private CommentActionPresenter publisher;
    private Account2 account;
    /**
     * One row of four strings per image (file id, file name, sha1, pick code), rebuilt for each
     * send and passed to publishDynamic.
     */
    private ArrayList<ArrayList<String>> imageLists = new ArrayList<ArrayList<String>>();
    private ArrayList<String> asList = new ArrayList<String>();
    private String ccId;
    private String link = "";
    private String title = "";
    private String icon = "";
    /**
     * Every attachment of the current send, remote ones included, in their original order;
     * addImageEntries turns this list into imageLists.
     */
    private ArrayList<AttachmentInfo> images = new ArrayList<AttachmentInfo>();
    /**
     * Local attachments keyed by path; each value is a list because the same path can appear more
     * than once in one post.
     */
    private HashMap<String, ArrayList<AttachmentInfo>> imagesByGroup = new HashMap<String, ArrayList<AttachmentInfo>>();
    /**
     * Set together with timestamp from the "current_time" extra; it tags every broadcast and event
     * so listeners can match them to the pending post.
     */
    private long currentTime;
    private DynamicDbHelper statsHelper;
    private long timestamp;
    /**
     * Extras of requests that arrived during a send, taken oldest first by finishSending.
     */
    private ArrayList<Bundle> queuedSends = new ArrayList<Bundle>();
    private boolean sendingInProgress;
    /**
     * Given to the presenter and the uploader so their results are delivered to handleMessage.
     */
    Handler handler = new ServiceHandler(this);

    /**
     * Passes an empty worker name to IntentService.
     */
    public DynamicWriteService() {
        this("");
    }

    public DynamicWriteService(String name) {
        super(name);
    }

    /**
     * Builds the extras that startSending reads; the "images" key is left out when the list is
     * null or empty, so startSending then sees null.
     */
    public static Intent newIntent(Context context, Account2 account, String ccId, ArrayList<AttachmentInfo> images, long time) {
        Intent intent = new Intent(context, DynamicWriteService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("account", account);
        bundle.putString("cc", ccId);
        if (images != null && images.size() > 0)
            bundle.putSerializable("images", images);
        bundle.putLong("current_time", time);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // The presenter reports publish success or failure back through handler.
        publisher = new CommentActionPresenter(context, handler);
        statsHelper = new DynamicDbHelper(context);
        // The sending notification uses id 2222, the same id the result branches cancel or
        // replace.
        NotificationUtils.showSendingNotification(context, getString(R.string.dynamic_sending),
                context.getString(R.string.app_name), getString(R.string.dynamic_sending),
                2222, MainBossActivity.class, 100);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    /**
     * Because this override never calls super, intents are handled here on the main thread instead
     * of being passed to onHandleIntent.
     */
    @SuppressWarnings("unchecked")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // With START_STICKY the system can restart the service with a null intent; there is
        // nothing to send then.
        if (intent == null) {
            return START_STICKY;
        }

        Bundle data = intent.getExtras();

        // Only one send runs at a time; later requests wait in queuedSends.
        if (sendingInProgress) {
            queuedSends.add(data);
        } else {
            beginSending(data);
        }
        return START_STICKY;
    }

    /**
     * Reads the account before startSending needs it for publishing; the flag is set before the
     * send so messages arriving later see a send in flight.
     */
    private void beginSending(Bundle data) {
        try {
            account = (Account2) data.get("account");
            sendingInProgress = true;
            startSending(data);
        } catch (Exception e) {
            // An exception thrown while starting leaves the flag cleared, so the loop in
            // finishSending moves on to the next queued request.
            sendingInProgress = false;
            com.google.a.a.a.a.a.a_2.a(e);
        }
    }

    private void finishSending() {
        sendingInProgress = false;
        // beginSending sets the flag again when a send starts, which ends the loop. Example: with
        // two queued requests where the first throws, the second is started and the service keeps
        // running.
        while (!sendingInProgress && !queuedSends.isEmpty()) {
            beginSending(queuedSends.remove(0));
        }
        // The service stops only when the queue is empty and no send has started.
        if (!sendingInProgress) {
            stopForeground(true);
            stopSelf();
        }
    }

    /**
     * Runs on the handler's thread for every result of the uploader and the presenter. Each
     * terminal branch calls finishSending exactly once.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Upload finished: obj is the list of uploaded pictures, each carrying its local path
            // and server ids.
            case 11071:
                ArrayList<PicturePreviewInfo> imageInfos = (ArrayList<PicturePreviewInfo>) msg.obj;
                LogUtils.log("upload", "TopicPublisherController.UPLOAD_IMAGE_FINISH : size=" + imageInfos.size());

                // copy each upload result onto the first still pending image with the same path
                for (PicturePreviewInfo info : imageInfos) {
                    ArrayList<AttachmentInfo> attachInfos = imagesByGroup.get(info.getPath());
                    // Example: two attachments share the path a.jpg, so the first result fills the
                    // first one and removes it, the second result fills the other, and then the
                    // key is dropped.
                    if (attachInfos != null && attachInfos.size() > 0) {
                        AttachmentInfo attach = attachInfos.get(0);
                        if (attach != null) {
                            attach.setFileId(info.getFileId());
                            attach.setSha1(info.getSha1());
                            attach.setPickCode(info.getPickCode());
                        }
                        attachInfos.remove(0);
                        if (attachInfos.size() == 0)
                            imagesByGroup.remove(info.getPath());
                    }
                }

                // All images go into imageLists, remote ones with the ids they already had, and
                // the post is then published.
                addImageEntries(images);
                publisher.publishDynamic(ccId, imageLists, asList, link, title, icon, account, timestamp);
                break;
            // Publish failure: the generic message is replaced by the network message, and the
            // sending notification is cancelled, only when no network is available.
            case 2:
                String error = context.getString(R.string.dynamic_send_fail);
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    error = getString(R.string.network_exception_message);
                    NotificationUtils.cancelNotification(context, 2222);
                }

                ToastUtils.showText(context, error);
                // Status 2 and currentTime let subscribers mark the matching pending post as
                // failed.
                de.greenrobot.event.EventBus.getDefault().post(new CommentLoadEvent(2, error, currentTime));
                Intent intentFail = new Intent("com.melverel.dynamic.write.fail");
                intentFail.putExtra("current_time", this.currentTime);
                sendBroadcast(intentFail);
                finishSending();
                break;
            case 23:
                // A toast is shown only for posts with a non-empty link; the notification below is
                // shown in every case.
                if (!TextUtils.isEmpty(link))
                    ToastUtils.showText(this, getString(R.string.dynamic_send_success));

                NotificationUtils.cancelNotification(context, 2222);
                NotificationUtils.showResultNotification(context, getString(R.string.dynamic_send_success), context.getString(R.string.app_name), getString(R.string.dynamic_send_success), 2222, MainBossActivity.class, 100);
                Intent intent = new Intent("com.melverel.dynamic.write.success");
                intent.putExtra("current_time", this.currentTime);
                // The entry model returned by the publisher travels with the success broadcast.
                intent.putExtra("model", (DynamicEntryModel) msg.obj);
                sendBroadcast(intent);
                // Passes the send time and the numeric user id to deleteByTime; parseInt throws if
                // the account's user id is not numeric.
                statsHelper.deleteByTime(this.currentTime, Integer.parseInt(account.getUserId()));
                NotificationUtils.cancelNotification(context, 2222);
                finishSending();
                break;
            // Image upload failure ends the send without publishing anything.
            case 11070:
                ToastUtils.showMessage(context, R.string.dynamic_upload_picture_fail);
                NotificationUtils.cancelNotification(context, 2222);
                de.greenrobot.event.EventBus.getDefault().post(new CommentLoadEvent(2, getString(R.string.dynamic_upload_picture_fail), currentTime));
                Intent intentImageFail = new Intent("com.melverel.dynamic.write.fail");
                intentImageFail.putExtra("current_time", this.currentTime);
                sendBroadcast(intentImageFail);
                finishSending();
                break;
        }
    }

    /**
     * Builds the model shown in the list before the server replies, using only the extras and the
     * application's current account.
     */
    private DynamicModel buildDynamicModel(Bundle data) {
        DynamicModel model = new DynamicModel();
        ArrayList<AttachmentInfo> images = (ArrayList<AttachmentInfo>) data.getSerializable("images");
        ArrayList<DynamicModel.DynamicImage> imagesDydaicAdd = new ArrayList<>();
        if (images != null) {
            DynamicModel.DynamicImage dynamicImage;
            for (AttachmentInfo info : images) {
                dynamicImage = new DynamicModel.DynamicImage();
                dynamicImage.setFileId(info.getFileId());
                dynamicImage.setSha1(info.getSha1());
                dynamicImage.setPickCode(info.getPickCode());
                dynamicImage.setFileName(info.getFileName());
                // Each local path is used for all four image sizes, so the picture can be shown
                // before it is uploaded.
                dynamicImage.setSmallUrl(info.getPath());
                dynamicImage.setOriginalUrl(info.getPath());
                dynamicImage.setMiddleUrl(info.getPath());
                dynamicImage.setLargeUrl(info.getPath());
                imagesDydaicAdd.add(dynamicImage);
            }
        }
        model.setImages(imagesDydaicAdd);
        model.setContent(data.getString("cc"));
        // getContent is null when "cc" is missing, so the extra must be present; content over 500
        // characters is flagged as long.
        model.setLongContent(model.getContent().length() > 500);
        model.setTitle(data.getString("title"));
        model.setLink(data.getString("l"));
        model.setFeedType(data.getInt("feed_type"));
        // For this feed type, a non-empty "ic" extra wins; otherwise isLbLink chooses between two
        // bundled drawables.
        if (model.getFeedType() == 109) {
            if (data.containsKey("ic") && !"".equals(data.getString("ic"))) {
                model.setIcon(data.getString("ic"));
            } else if (data.getBoolean("isLbLink")) {
                model.setIcon("drawable://" + R.drawable.img_go_lianbao);
            } else {
                model.setIcon("drawable://" + R.drawable.img_invite_lianbao);
            }
        }
        long curTime = data.getLong("current_time");
        model.setTime(curTime);
        // Formatted in the device locale and time zone from the same millisecond value stored by
        // setTime.
        model.setFormattedTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(curTime)));
        model.setTimeString(String.valueOf(curTime));
        Account2 account = DiskApplication.getInstance().getAccount();
        model.setUserId(Integer.parseInt(account.getUserId()));
        model.setUserName(account.getUserName());
        model.setSmallFace(account.getAvatarUrl());
        model.setMiddleFace(account.getAvatarUrl());
        model.setLargeFace(account.getAvatarUrl());
        model.setSendFailed(false);
        return model;
    }

    /**
     * Resets all per-send state from the extras and then either uploads local images or publishes
     * straight away.
     */
    private void startSending(Bundle data) {
        timestamp = currentTime = data.getLong("current_time");
        ArrayList<AttachmentInfo> imagesDynamic = new ArrayList<>();
        // Without a "model" extra this is a new post, so it is announced and its images are taken
        // from the extras; with one, the attachments are rebuilt from the model's pictures.
        if (!data.containsKey("model")) {
            Intent intent = new Intent("com.melverel.dynamic.write.begin");
            intent.putExtras(data);
            sendBroadcast(intent);
            DynamicModel dynamicModel = buildDynamicModel(data);
            dynamicModel.sendTime = timestamp;
            dynamicModel.setSending(true);
            de.greenrobot.event.EventBus.getDefault().post(new DynamicAddedEvent(0, dynamicModel));
            imagesDynamic = (ArrayList<AttachmentInfo>) data.getSerializable("images");
        } else {
            DynamicEntryModel model = (DynamicEntryModel) data.getSerializable("model");
            if (model.getPictures() != null) {
                for (DynamicEntryModel.PictureItem attach : model.getPictures()) {
                    // A picture counts as remote when its URL starts with "http", so only local
                    // pictures are uploaded again.
                    AttachmentInfo info = new AttachmentInfo(attach.getFileId(), attach.getUrl(), attach.getUrl(), attach.getSha1(), attach.getFileName(), attach.getPickCode(), attach.getUrl().startsWith("http"));
                    info.setType("3");
                    info.setFolderId("-2");
                    imagesDynamic.add(info);
                }
            }
        }
        // Per-send fields used by both publish paths; they stay as they are until the next send
        // overwrites them.
        ccId = data.getString("cc");
        link = data.getString("l");
        title = data.getString("title");
        icon = data.getString("ic");

        ArrayList<AttachmentInfo> needUploadImageInfos = new ArrayList<>();
        // Cleared so that the rows and groups of an earlier send are not published again.
        imageLists.clear();
        images.clear();
        imagesByGroup.clear();
        if (imagesDynamic != null && imagesDynamic.size() > 0) {
            images.addAll(imagesDynamic);
            // images not yet on the server are grouped by path to match the upload results later
            for (AttachmentInfo attach : images) {
                if (!attach.isRemote()) {
                    needUploadImageInfos.add(attach);
                    ArrayList<AttachmentInfo> tmpLists = imagesByGroup.get(attach.getPath());
                    if (tmpLists == null) {
                        tmpLists = new ArrayList<>();
                    }
                    tmpLists.add(attach);
                    imagesByGroup.put(attach.getPath(), tmpLists);
                }
            }
        }
        // Local images must be uploaded before publishing; the upload result arrives as a message
        // and publishing continues in handleMessage.
        if (needUploadImageInfos.size() > 0) {
            ImageUploader imageUploader = new ImageUploader();
            imageUploader.setHandler(handler);
            imageUploader.upload(handler, needUploadImageInfos);
        } else {
            addImageEntries(images);
            // ccId.trim throws if "cc" was missing from the extras.
            publisher.publishDynamic(ccId.trim(), imageLists, asList, link, title, icon, account, timestamp);
        }
    }

    /**
     * Writes the four values in the same order for every row.
     */
    private void addImageEntry(AttachmentInfo info) {
        ArrayList<String> image = new ArrayList<>();
        image.add(info.getFileId());
        image.add(info.getFileName());
        image.add(info.getSha1());
        image.add(info.getPickCode());
        imageLists.add(image);
    }

    private void addImageEntries(ArrayList<AttachmentInfo> needUploadImageInfos) {
        for (AttachmentInfo info : needUploadImageInfos) {
            addImageEntry(info);
        }
    }

    /**
     * Routes each message to the service: handleMessageProcess calls dispatchMessage, which calls
     * the service's handleMessage.
     */
    private static class ServiceHandler extends ActivityHandler<DynamicWriteService> {

        public void handleMessageProcess(Message msg, DynamicWriteService obj) {
            dispatchMessage(msg, obj);
        }

        public ServiceHandler(DynamicWriteService activity) {
            super(activity);
        }

        /**
         * This overload takes the service as a second argument, so it does not replace
         * Handler.dispatchMessage(Message).
         */
        public void dispatchMessage(Message msg, DynamicWriteService activity) {
            activity.handleMessage(msg);
        }
    }
}
