/*
 * Posts a dynamic in the background. Each start request carries a Bundle, which is sent at once or
 * queued while another send is running. startSending fills the per-send fields (text, link, title,
 * icon, image lists), uploads any images not yet uploaded through CircleLoader, and passes the
 * final data to DynamicDataLoader.sendDynamic. Both loaders are given handler, and handleResult
 * turns each outcome into toasts, notifications, EventBus events and broadcasts. It then calls
 * finishSending, which starts the next queued Bundle or stops the service; because the fields are
 * shared, only one send runs at a time.
 */
package com.oblefen.androidclient.dynamic.activity;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.circle.controller.CircleLoader;
import com.oblefen.androidclient.domain.AttachmentInfo;
import com.oblefen.androidclient.domain.CloudFile;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.dynamic.controller.DynamicDataLoader;
import com.oblefen.androidclient.dynamic.db.DynamicStore;
import com.oblefen.androidclient.dynamic.event.DynamicDeletedEvent;
import com.oblefen.androidclient.dynamic.event.DynamicErrorEvent2;
import com.oblefen.androidclient.dynamic.model.DynamicAddEvent;
import com.oblefen.androidclient.dynamic.model.DynamicModel;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.NotificationHelper;
import com.main.common.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 动态发布投递服务
 *
 */
public class DynamicWriteService extends IntentService {
    /**
     * Rows of image fields passed to sendDynamic, each built by addImageRow in the order fileId,
     * fileName, sha1, pickCode; cleared at the start of each send.
     */
    private ArrayList<ArrayList<String>> imageInfos = new ArrayList<ArrayList<String>>();
    private ArrayList<String> imageNames = new ArrayList<String>();
    private String content;
    private String title;
    private String body;
    private String icon;
    private Context context;
    private Account2 account;
    private DynamicDataLoader uploader;
    private long sendTime;
    private long currentTime;
    private DynamicStore dynamicStore;
    private ArrayList<AttachmentInfo> imageItems=new ArrayList<AttachmentInfo>();
    /**
     * Attachments still waiting for upload, grouped by local path so that attachments sharing a
     * path are filled one by one, first in, first out, by upload results for that path.
     */
    private HashMap<String,ArrayList<AttachmentInfo>> pendingImages=new HashMap<String, ArrayList<AttachmentInfo>>();
    /**
     * Bundles that arrived while sendingInProgress was true; finishSending starts them in arrival
     * order.
     */
    private ArrayList<Bundle> queuedSends = new ArrayList<Bundle>();
    /**
     * True from beginSending until a result case calls finishSending; onStartCommand uses it to
     * decide whether to queue a Bundle or start it.
     */
    private boolean sendingInProgress;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public DynamicWriteService(String name) {
        super(name);
        body = "";
        title="";
        icon="";
    }

    public DynamicWriteService() {
        super("");
        body = "";
        title="";
        icon="";
    }

    /**
     * Packs the extras that startSending reads: the account, the text under "cc", and the send
     * time under "current_time", which later tags the broadcasts and keys the stored entry. The
     * images extra is left out when the list is null or empty, so startSending then reads null and
     * sends without images.
     */
    public static Intent buildIntent(Context context, Account2 account, String cc, ArrayList<AttachmentInfo> images, long current_time) {
        Intent intent = new Intent(context, DynamicWriteService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("account", account);
        bundle.putString("cc", cc);
        if (images != null && images.size() > 0) {
            bundle.putSerializable("images", images);
        }
        bundle.putLong("current_time", current_time);

        intent.putExtras(bundle);
        return intent;
    }

    public void onCreate() {
        super.onCreate();
        this.context = this;
        // handler is a field set during construction, so it already exists when the loader is
        // created here; the ongoing notification uses id 2222, the same id the result cases cancel
        // or replace.
        uploader = new DynamicDataLoader(context, handler);
        dynamicStore = new DynamicStore(context);
        NotificationHelper.showOngoingNotification(context, getString(R.string.dynamic_sending), context.getString(R.string.app_name), getString(R.string.dynamic_sending), 2222, MainBossActivity.class, 100);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    /**
     * A null intent, as on a sticky restart, is ignored. Requests are queued instead of run
     * together because every send writes the same fields.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (sendingInProgress) {
                queuedSends.add(bundle);
            } else {
                beginSending(bundle);
            }
        }
        return START_STICKY;
    }

    /**
     * The flag is set before startSending so that a result reaching the handler finds a send in
     * progress; if startSending throws, the flag is cleared and this Bundle is dropped.
     */
    private void beginSending(Bundle bundle) {
        try {
            account = (Account2) bundle.get("account");
            sendingInProgress = true;
            startSending(bundle);
        } catch (Exception e) {
            sendingInProgress = false;
            e.printStackTrace();
        }
    }

    /**
     * Drains the queue until one Bundle starts: a Bundle whose startSending throws leaves the flag
     * false, so the loop moves on to the next. When nothing has started, the foreground
     * notification is removed and the service stops itself.
     */
    private void finishSending() {
        sendingInProgress = false;
        while (!sendingInProgress && !queuedSends.isEmpty()) {
            beginSending(queuedSends.remove(0));
        }
        if (!sendingInProgress) {
            stopForeground(true);
            stopSelf();
        }
    }


    /**
     * Forwards every message to handleResult on the target service.
     */
    private static class ServiceHandler extends BaseHandler {

        public ServiceHandler(DynamicWriteService activity) {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, Object target) {
            dispatch(msg, (DynamicWriteService) target);
        }

        public void dispatch(Message msg, DynamicWriteService activity) {
            activity.handleResult(msg);
        }
    }

    Handler handler = new ServiceHandler(this);

    /**
     * Routes the outcomes of the upload and send calls. The sent, failed and upload-failed cases
     * end in finishSending, while the upload-finished case issues the send and waits for its
     * result.
     */
    public void handleResult(Message msg) {
        Intent intent;
        switch (msg.what) {
            // dynamic sent
            case 23:
                // body holds the "l" extra, so the success toast appears only when that extra was
                // non-empty.
                if (!TextUtils.isEmpty(body)) {
                    ToastUtils.show(this, getString(R.string.dynamic_send_success));
                }
                NotificationHelper.cancelNotification(context, 2222);
                NotificationHelper.showNotification(context, getString(R.string.dynamic_send_success), context.getString(R.string.app_name), getString(R.string.dynamic_send_success), 2222, MainBossActivity.class, 100);
                intent = new Intent("com.melverel.dynamic.write.success");
                intent.putExtra("current_time", currentTime);
                intent.putExtra("model", (DynamicAddEvent) msg.obj);
                sendBroadcast(intent);
                // Removes the stored entry keyed by this send's time and the account's user id,
                // parsed as an int.
                dynamicStore.remove(currentTime, Integer.parseInt(account.getUserId()));
                NotificationHelper.cancelNotification(context, 2222);
                finishSending();
                break;
            // sending failed
            case 2:
                String msgStr;
                // The ongoing notification is cancelled only when the network is down; listeners
                // receive the send time so they can mark the matching post as failed.
                if (NetworkUtils3.isNetworkAvailable(context)) {
                    msgStr = getString(R.string.dynamic_send_fail);
                } else {
                    msgStr = getString(R.string.network_exception_message);
                    NotificationHelper.cancelNotification(context, 2222);
                }
                ToastUtils.show(context, msgStr);
                de.greenrobot.event.EventBus.getDefault().post(new DynamicErrorEvent2(2,msgStr,currentTime));
                intent = new Intent("com.melverel.dynamic.write.fail");
                intent.putExtra("current_time", currentTime);
                sendBroadcast(intent);
                finishSending();
                break;
            // image upload failed
            case 11070:
                ToastUtils.showFormat(context, R.string.dynamic_upload_picture_fail);
                NotificationHelper.cancelNotification(context, 2222);
                de.greenrobot.event.EventBus.getDefault().post(new DynamicErrorEvent2(2,getString(R.string.dynamic_upload_picture_fail),currentTime));
                intent = new Intent("com.melverel.dynamic.write.fail");
                intent.putExtra("current_time", currentTime);
                sendBroadcast(intent);
                finishSending();
                break;
            // images uploaded, now send the dynamic
            case 11071:
                ArrayList<CloudFile> infos = (ArrayList<CloudFile>) msg.obj;
                LogUtils.debug("upload" ,"TopicPublisherController.UPLOAD_IMAGE_FINISH : size=" + infos.size());
                // Each uploaded file fills the first pending attachment with the same local path.
                // Example: attachments a and b share path P; the first result for P fills a and
                // leaves [b], and the second fills b and removes P. These attachments are the same
                // objects held in imageItems, so addImageRows below sees the new ids.
                for(CloudFile info:infos){
                    ArrayList<AttachmentInfo> items=pendingImages.get(info.getLocalPath());
                    if(items!=null&&items.size()>0){
                        AttachmentInfo item=items.get(0);
                        if(item!=null){
                            item.setFileId(info.getFileId());
                            item.setFileName(info.getFileName());
                            item.setSha1(info.getSha1());
                        }
                        items.remove(0);
                        if(items.size()==0){
                            pendingImages.remove(info.getLocalPath());
                        }
                    }
                }
                addImageRows(imageItems);
                uploader.sendDynamic(content,imageInfos,imageNames,body,title,icon,account,sendTime);
                break;
        }
    }


    /**
     * Builds the local preview shown while sending. Every image size path points at the local
     * file, and longText is true above 500 characters, so 501 characters of "cc" gives true.
     * feed_type reads 0 when absent; only type 109 gets an icon, taken from "ic" when non-empty
     * and otherwise one of two drawable URIs chosen by isLbLink. The user fields come from the
     * application's current account, not from the Bundle.
     */
    private DynamicModel buildDynamicPost(Bundle data) {
        DynamicModel post = new DynamicModel();
        ArrayList<AttachmentInfo> images = (ArrayList<AttachmentInfo>) data.getSerializable("images");
        ArrayList<DynamicModel.DynamicImage> postImages = new ArrayList<DynamicModel.DynamicImage>();
        if (images != null) {
            for (AttachmentInfo image : images) {
                DynamicModel.DynamicImage postImage = new DynamicModel.DynamicImage();
                postImage.setFileId(image.getFileId());
                postImage.setSha1(image.getSha1());
                postImage.setPickCode(image.getPickCode());
                postImage.setFileName(image.getFileName());
                postImage.setPath(image.getLocalPath());
                postImage.setThumbPath(image.getLocalPath());
                postImage.setMiddlePath(image.getLocalPath());
                postImage.setLargePath(image.getLocalPath());
                postImages.add(postImage);
            }
        }
        post.setImages(postImages);
        post.setContent(data.getString("cc"));
        post.setLongText(post.getContent().length() > 500);
        post.setTitle(data.getString("title"));
        post.setLink(data.getString("l"));
        post.setFeedType(data.getInt("feed_type"));
        if (post.getFeedType() == 109) {
            if (data.containsKey("ic") && !(data.getString("ic").equals(""))) {
                post.setIcon(data.getString("ic"));
            } else {
                post.setIcon(data.getBoolean("isLbLink") ? "drawable://2130838227" : "drawable://2130838228");
            }
        }
        long current_time = data.getLong("current_time");
        post.setTime(current_time);
        post.setTimeText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(current_time)));
        post.setTimeKey(String.valueOf(current_time));
        Account2 userAccount = DiskApplication.getInstance().getAccount();
        post.setUserId(Integer.parseInt(userAccount.getUserId()));
        post.setUserName(userAccount.getUserName());
        post.setUserFace(userAccount.getFaceUrl());
        post.setUserFaceMiddle(userAccount.getFaceUrl());
        post.setUserFaceLarge(userAccount.getFaceUrl());
        post.setFailed(false);


        return post;
    }


    /**
     * Has two entry paths. A Bundle without "model" is a new post: a begin broadcast and a
     * DynamicDeletedEvent carrying a sending preview go out, and images come from the Bundle. A
     * Bundle with "model" rebuilds attachments from the model, giving each file type "3", state
     * "-2" and a last constructor argument that is true when the URL starts with http.
     */
    private void startSending(Bundle bundle) {
        // Both time fields take the same value; currentTime tags every result broadcast and event,
        // and sendTime goes to the preview and to sendDynamic.
        sendTime=currentTime = bundle.getLong("current_time");
        ArrayList<AttachmentInfo> images=new ArrayList<AttachmentInfo>();
        if(!bundle.containsKey("model")){
            Intent i = new Intent("com.melverel.dynamic.write.begin");
            i.putExtras(bundle);
            sendBroadcast(i);
            DynamicModel announcePost = buildDynamicPost(bundle);
            announcePost.sendTime = sendTime;
            announcePost.setSending(true);
            de.greenrobot.event.EventBus.getDefault().post(new DynamicDeletedEvent(0,announcePost));
            images = (ArrayList<AttachmentInfo>) bundle.getSerializable("images");
        }else{
            DynamicAddEvent model=(DynamicAddEvent) bundle.getSerializable("model");
            if(model.getAttachments()!=null){
                for(DynamicAddEvent.Attachment attach:model.getAttachments()){
                    AttachmentInfo item = new AttachmentInfo(attach.getFileId(),attach.getUrl(),attach.getUrl(),attach.getFileName(),attach.getSha1(),attach.getPickCode(),attach.getUrl().startsWith("http"));
                    item.setFileType("3");
                    item.setState(String.valueOf(-2));
                    images.add(item);
                }
            }
        }

        content = bundle.getString("cc");
        body = bundle.getString("l");
        title=bundle.getString("title");
        icon=bundle.getString("ic");

        ArrayList<AttachmentInfo> needUploadInfos=new ArrayList<AttachmentInfo>();
        // Shared lists are cleared because the previous send may have filled them.
        imageInfos.clear();
        imageItems.clear();
        pendingImages.clear();
        if (images != null && images.size() > 0) {
            imageItems.addAll(images);
            for(AttachmentInfo info:imageItems){
                // Only attachments not yet uploaded go to the upload; already uploaded ones keep
                // their ids and still reach imageItems and the rows.
                if(!info.isUploaded()){
                    //需要的上传的
                    needUploadInfos.add(info);
                    ArrayList<AttachmentInfo> sameitems=pendingImages.get(info.getLocalPath());
                    if(sameitems==null){
                        sameitems=new ArrayList<AttachmentInfo>();
                    }
                    sameitems.add(info);
                    pendingImages.put(info.getLocalPath(),sameitems);
                }
            }
        }
        // When anything needs uploading, the send is deferred to the handler's upload cases;
        // otherwise the rows are built and the trimmed text is sent at once.
        if(needUploadInfos.size()>0){
            CircleLoader loader=new CircleLoader();
            loader.setHandler(handler);
            loader.uploadImages(handler,needUploadInfos);
        }else{
            addImageRows(imageItems);
            uploader.sendDynamic(content.trim(), imageInfos, imageNames, body,title,icon, account,sendTime);
        }
    }

    /**
     * The row order fileId, fileName, sha1, pickCode is the order in which each row reaches
     * sendDynamic.
     */
    private void addImageRow(AttachmentInfo image) {
        ArrayList<String> arr = new ArrayList<String>();
        arr.add(image.getFileId());
        arr.add(image.getFileName());
        arr.add(image.getSha1());
        arr.add(image.getPickCode());
        imageInfos.add(arr);
    }

    private void addImageRows(ArrayList<AttachmentInfo> images){
        for (AttachmentInfo image : images) {
            addImageRow(image);
        }
    }
}
