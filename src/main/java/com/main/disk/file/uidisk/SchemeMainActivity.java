/*
 * Routes deep-link URIs to screens. onCreate first checks login; when a login is needed it parks
 * the URI with the application, opens the login screen and finishes. Otherwise handleSchemeType
 * dispatches on the URI's scheme and prefix: custom-scheme links open app screens, magnet links
 * open the offline-task screen, and file or content URIs naming a .torrent file are submitted to
 * OfflineTaskPresenter. For a torrent the activity stays open, and handleMessage drives the shared
 * progress dialog and finishes it; other paths finish at the end of handleSchemeType, after the
 * URI is cleared from the intent and the pending slot.
 */
package com.main.disk.file.uidisk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.disk.file.file.activity.BridgeFileListActivity;
import com.main.disk.file.lixian.DiskOfflineTaskAddActivity;
import com.main.disk.file.lixian.TorrentInfoPreviewActivity;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.uidisk.event.PairEvent;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.disk.file.uidisk.operation.FileInfoRequest;
import com.main.disk.file.uidisk.parser.DiskFileInfoParser;
import com.main.disk.file.uidisk.presenter.OfflineTaskPresenter;
import com.main.disk.file.uidisk.view.CustomProgressDialog;
import com.oblefen.androidclient.settings.activity.FeedbackActivity;
import com.main.partner.user.activity.LogActivity;
import com.main.partner.user.browserauth.BrowserAuthActivity;
import com.main.partner.user.browserauth.OfficeAppAuthActivity;
import com.main.partner.user.browserauth.Y114laAppAuthActivity;
import com.main.partner.user.browserauth.Y114laAppAuthActivity2;
import com.main.partner.user.browserauth.result.AuthTokenResult;
import com.main.partner.user.model.ScanLoginModel;
import com.main.partner.user.user.activity.FriendDetailsActivity;
import com.main.partner.vip.vip.activity.VipMainActivity;
import com.main.world.circle.activity.CreateCircleWebActivity;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.fragment.CircleRenewalDialogFragment;
import com.main.world.circle.format.CircleLinkHandler;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.TaskModel;
import com.main.world.legend.activity.YYWHomeDetailActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.WebBrowserActivity;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.UploadFile;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sets no content view; it routes the incoming intent and normally finishes during the same
 * onCreate pass.
 */
public class SchemeMainActivity extends AppCompatActivity {
    /**
     * Intent extra key read in onCreate to pick the handling mode; when the extra is absent the
     * value is SCHEME_TYPE_DEFAULT.
     */
    public static final String SCHEME_TYPE = "scheme_type";
    /**
     * handleSchemeType only parses the URI when the type is -1, so with this value it goes
     * straight to finish.
     */
    public static final int SCHEME_TYPE_LB = 0;
    public static final int SCHEME_TYPE_DEFAULT = -1;

    /**
     * Created lazily by showProgress and reused for every progress update while a torrent is
     * parsed; released in onDestroy.
     */
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Office-auth login and cancel callbacks are routed even while logged out. Any other URI
        // is saved as pending so it can be read back via getPendingUri, which handleSchemeType
        // falls back to when the intent carries no data.
        if (DiskApplication.getInstance().needsLogin() && !isOfficeAuthUri(getIntent().getData())) {
            DiskApplication.getInstance().setPendingUri(getIntent().getData());
            // The three auth-request prefixes matched by isAuthSchemeUri are not kept: the pending
            // slot is cleared right after being set, so those links are dropped.
            if (isAuthSchemeUri(getIntent().getData())) {
                DiskApplication.getInstance().setPendingUri((Uri) null);
            }
            ActivityLauncher.startActivity(this, LogActivity.class);
            // Finishing here keeps this routing activity out of the back stack once the login
            // screen is up.
            finish();
        } else {
            int schemeType = getIntent().getIntExtra(SCHEME_TYPE, SCHEME_TYPE_DEFAULT);
            // Disables the transition animation so passing through this activity is not visible.
            overridePendingTransition(0, 0);
            handleSchemeType(schemeType);
        }
    }

    /**
     * Routes the intent's URI, or the pending URI saved before login, to a target screen;
     * subclasses override it for other intent types. toFinish stays true unless a torrent parse is
     * started with the network available, in which case handleMessage finishes the activity later.
     */
    protected void handleSchemeType(int schemeType) {
        boolean toFinish = true;
        if (schemeType == -1) {
            Uri uri = getIntent().getData();
            if (uri == null) {
                uri = DiskApplication.getInstance().getPendingUri();
            }
            if (uri != null) {
                String scheme = uri.getScheme();
                if (!TextUtils.isEmpty(scheme)) {

                    // Custom links are matched by prefix of the whole URI string, so the specific
                    // circle prefixes (post, renewal, create) must be tested before the bare
                    // circle prefix, which would otherwise capture them.
                    if ("oof.disk".equals(scheme)) {
                        String schemeUrl = uri.toString();
                        // Path segments exclude the host: for circle/post/42 they are [post, 42],
                        // so two-level routes read the id at index 1 and single-level routes at
                        // index 0.
                        List<String> segments = uri.getPathSegments();
                        if (schemeUrl.startsWith("oof.disk://home")) {
                            // Only the exact add URI, compared case-insensitively, opens the home
                            // tab; any other home/<id> link opens that item's detail page.
                            if ("oof.disk://home/add".equalsIgnoreCase(schemeUrl)) {
                                Intent intent = new Intent(this, MainBossActivity.class);
                                intent.putExtra("home", "home_topic");
                                startActivity(intent);
                            } else if (segments.size() >= 1) {
                                String id = segments.get(0);
                                YYWHomeDetailActivity.launch(this, id);
                            }
                        } else if (schemeUrl.startsWith("oof.disk://tab/life")) {
                            Intent intent = new Intent(this, MainBossActivity.class);
                            intent.putExtra("life_position", true);
                            startActivity(intent);
                        } else if (schemeUrl.startsWith("oof.disk://circle/post")) {
                            String tid = segments.get(1);
                            PostMainActivity.launch(this, tid);
                        } else if (schemeUrl.startsWith("oof.disk://circle/renewal")) {
                            String cid = segments.get(1);
                            Intent intent = new Intent(this, MainBossActivity.class);
                            startActivity(intent);
                            CircleRenewalDialogFragment.showByGid(this, cid);
                        } else if (schemeUrl.startsWith("oof.disk://VIP") || schemeUrl.startsWith("oof.disk://vip")) { //开通会员
                            VipMainActivity.launch(this, "", 1);
                        } else if (schemeUrl.startsWith("oof.disk://circle/create")) {
                            CreateCircleWebActivity.launch(SchemeMainActivity.this);
                        } else if (schemeUrl.startsWith("oof.disk://circle")) {
                            // circle/<cid>/<tid> opens a post inside a circle; circle/<cid> alone
                            // opens the circle as a guest.
                            if (segments != null && segments.size() > 0) {
                                if (segments.size() > 1) {
                                    String cid = segments.get(0);
                                    String tid = segments.get(1);
                                    CircleLinkHandler.openPostByIds(this, cid, tid, true);
                                } else {
                                    String cid = segments.get(0);
                                    CircleModel circle = new CircleModel();
                                    circle.setGid(cid);
                                    circle.setGuest(true);
                                    CircleLinkHandler.openCircle(this, circle, 4);
                                }
                            }
                        } else if (schemeUrl.startsWith("oof.disk://wl")) {
                            if (segments != null && segments.size() > 0) {
                                String friendId = segments.get(0);
                                Intent intent = new Intent(this, FriendDetailsActivity.class);
                                intent.putExtra("target_user_id", friendId);
                                startActivity(intent);
                            }
                        } else if (schemeUrl.startsWith("oof.disk://lx/")) {
                            // Everything after the prefix, still URL-encoded, is the payload; an
                            // empty payload does nothing, and on a decode failure the raw text is
                            // kept.
                            String address = schemeUrl.replace("oof.disk://lx/", "");
                            if (address.length() > 0) {
                                try {
                                    address = URLDecoder.decode(address, "UTF-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A trailing /<digits> is split off as a second value at the last
                                // slash: a/b/12 posts (a/b, 12). Without such a suffix the whole
                                // address is posted with null.
                                if (address.matches("(.*)/[0-9]+")) {
                                    PairEvent.post(address.substring(0, address.lastIndexOf("/")), address.substring(address.lastIndexOf("/") + 1));
                                } else {
                                    PairEvent.post(address, null);
                                }
                            }
                        } else if (schemeUrl.startsWith("oof.disk://url/")) {
                            // If decoding fails, the still-encoded text is parsed as the URI to
                            // open in the in-app browser.
                            String address = schemeUrl.replace("oof.disk://url/", "");
                            if (address.length() > 0) {
                                try {
                                    address = URLDecoder.decode(address, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(this, WebBrowserActivity.class);
                                intent.setData(Uri.parse(address));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        } else if (schemeUrl.startsWith("oof.disk://openurl/")) {
                            // Same payload handling as the url route, but the address is opened
                            // through WebViewUtils.openUrl.
                            String address = schemeUrl.replace("oof.disk://openurl/", "");
                            if (address.length() > 0) {
                                try {
                                    address =  URLDecoder.decode(address, "UTF-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                WebViewUtils.openUrl(this, address, true);
                            }
                        } else if (schemeUrl.startsWith("oof.disk://task")) {
                            // Expects task/<cid>/<tid>-<state>, split at the first hyphen, which
                            // needs text on both sides: 88-2 gives tid 88 and state 2. A
                            // non-numeric state throws and is only logged.
                            if (segments != null && segments.size() > 1) {
                                String cid = segments.get(0);
                                String idAndState = segments.get(1);
                                int lastIndex = idAndState.indexOf("-");
                                if (lastIndex > 0 && lastIndex < idAndState.length() - 1) {
                                    try {
                                        String tid = idAndState.substring(0, lastIndex);
                                        int state = Integer.valueOf(idAndState.substring(lastIndex + 1));
                                        TaskModel taskModel = new TaskModel(cid, state, tid);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (schemeUrl.startsWith("oof.disk://sq")) {
                            // The text after sq/ is appended to a fixed short-link base and opened
                            // with sharing support.
                            String shortCutId = schemeUrl.replace("oof.disk://sq/", "");
                            String address = "http://short.example/" + shortCutId;
                            CommonUtils.openWebPageWithShare(this, address);
                        } else if (schemeUrl.startsWith("oof.disk://file")) {
                            // file/0/<cid> opens the bridge file list with no account check.
                            // file/<uid>/<cid>[/<publicId>] requires uid to be the signed-in user,
                            // and a publicId of 0 also selects the file tab.
                            if (segments != null && segments.size() > 1) {
                                String uid = segments.get(0);
                                if ("0".equals(uid)) {
                                    BridgeFileListActivity.launch(this, "1", segments.get(1), "");
                                } else {
                                    // checkUserFromUid shows its own toast on a mismatch, so
                                    // nothing else happens here.
                                    if (checkUserFromUid(uid)) {
                                        String cid = segments.get(1);
                                        String publicId = "";
                                        if (segments.size() > 2) {
                                            publicId = segments.get(2);
                                        }
                                        Intent intent = new Intent(this, MainBossActivity.class);
                                        if ("0".equals(publicId)) {
                                            intent.putExtra("file", "file_topic");
                                        }
                                        intent.putExtra("cid", cid);
                                        startActivity(intent);
                                    }
                                }
                            }
                        } else if (schemeUrl.startsWith("oof.disk://openfile")) {
                            // Needs uid, cid and parentId; cid is passed to fetchFileInfo as the
                            // pick code.
                            if (segments != null && segments.size() > 2) {
                                String uid = segments.get(0);
                                if (checkUserFromUid(uid)) {
                                    String cid = segments.get(1);
                                    final String parentId = segments.get(2);
                                    com.common.log.Logger.b("cid" + cid);
                                    // The lookup runs on an IO thread and delivers its result on
                                    // the main thread. handleSchemeType still finishes this
                                    // activity straight away; the subscriber runs afterwards and
                                    // starts the main screen with the parsed file.
                                    Observable.create((Observable.OnSubscribe<FileListResult>) subscriber -> fetchFileInfo(cid, subscriber))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Subscriber<FileListResult>() {

                                                @Override
                                                public void onError(Throwable e) {
                                                    // Failures from fetchFileInfo are only logged; the
                                                    // user sees no message.
                                                    if (e != null) {
                                                        com.common.log.Logger.b(e.getMessage());
                                                    }
                                                }

                                                @Override
                                                public void onNext(FileListResult result) {
                                                    // A successful result carries the file's JSON in
                                                    // getData, which is re-parsed into a RemoteFile and
                                                    // passed to the main screen; a failed one shows the
                                                    // server's error text.
                                                    if (result.isState()) {
                                                        DiskFileInfoParser parser = new DiskFileInfoParser();
                                                        try {
                                                            RemoteFile remoteFile = parser.parseFileItem(new JSONObject(result.getData().toString()));
                                                            Intent intent = new Intent(SchemeMainActivity.this, MainBossActivity.class);
                                                            // A parentId of 0 also selects the file tab, as in
                                                            // the file route.
                                                            if("0".equals(parentId)){
                                                                intent.putExtra("file", "file_topic");
                                                            }
                                                            intent.putExtra("remoteFile", remoteFile);
                                                            startActivity(intent);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                        onCompleted();
                                                    } else {
                                                        ToastUtils.show(DiskApplication.getInstance(), result.getError(), 2);
                                                    }
                                                }

                                                @Override
                                                public void onCompleted() {

                                                }
                                            });
                                }
                            }
                        } else if (schemeUrl.startsWith("oof.disk://receive")) {
                            // Only the uid at index 0 is used, but a second segment must still be
                            // present.
                            if (segments != null && segments.size() > 1) {
                                String uid = segments.get(0);
                                if (checkUserFromUid(uid)) {
                                    TransferActivity.launchToReceive(this);
                                }
                            }
                        } else if (schemeUrl.startsWith("oof.disk://upload")) {
                            com.common.log.Logger.b("schemeUrl:" + schemeUrl);
                            if (segments != null && segments.size() > 0) {
                                String cid = segments.get(0);
                                // Asks the transfer controller to refresh if its queue is empty
                                // before opening the transfer screen for cid.
                                TransferManager.getInstance().getTransferController().refreshIfQueueEmpty();
                                TransferActivity.launch(this, cid);
                            }
                        } else if (schemeUrl.startsWith("oof.disk://brauth/")) {
                            //授权
                            if (segments != null && segments.size() > 0) {
                                String appId = segments.get(0);
                                BrowserAuthActivity.launch(this, appId);
                            }
                        } else if (schemeUrl.startsWith("oof.disk://officeauth/")) {
                            // officeauth/login/<info> posts the auth info, officeauth/cancel shows
                            // a cancelled toast, and officeauth/<appId> opens the office auth
                            // screen. The login and cancel forms are the ones isOfficeAuthUri lets
                            // through while logged out.
                            if (segments != null && segments.size() > 0) {
                                String status = segments.get(0);
                                if ("login".equals(status)) {
                                    if (segments.size() > 1) {
                                        String authInfo = segments.get(1);
                                        AuthTokenResult.postAuth(authInfo);
                                    }
                                } else if ("cancel".equals(status)) {
                                    ToastUtils.showResource(this, R.string.login_auth_cancel, 3);
                                } else {
                                    String appId = segments.get(0);
                                    OfficeAppAuthActivity.launch(this, appId);
                                }
                            }
                        } else if (schemeUrl.startsWith("oof.disk://114la_auth/")) {
                            if (segments != null && segments.size() > 0) {
                                String appId = segments.get(0);
                                Y114laAppAuthActivity.launch(this, appId);
                            }
                        } else if (schemeUrl.startsWith("oof.disk://114la_auth_ex/")) {
                            if (segments != null && segments.size() > 0) {
                                String appId = segments.get(0);
                                Y114laAppAuthActivity2.launch(this, appId);
                            }
                        }
                    } else if ("magnet".equals(scheme)) {
                        // The whole magnet URI is passed as the task content.
                        DiskOfflineTaskAddActivity.launchWithContentAndLock(this, uri.toString(), true);
                    } else if ("file".equals(scheme)) {
                        // Bare % signs not followed by two hex digits become %25, so URLDecoder
                        // does not throw on them: 50%off becomes 50%25off and decodes back to
                        // 50%off.
                        String torrent = uri.toString().replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                        try {
                            torrent = URLDecoder.decode(torrent, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String path = torrent.substring(7);

                        if (path.endsWith(".torrent")) {
                            // The activity stays open until handleMessage acts on the presenter's
                            // result.
                            toFinish = false;
                            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                                showProgress(getString(R.string.offline_parsing_torrent, ""));
                                // The presenter is given the activity's handler; progress and
                                // result messages are the codes handleMessage switches on.
                                new OfflineTaskPresenter(handler).submit(path);
                            } else {
                                ToastUtils.showNetworkError(SchemeMainActivity.this);
                                finish();
                            }
                        }
                    } else if ("off.disk".equals(scheme)) {
                        // This second custom scheme opens feedback whatever the rest of the URI
                        // contains.
                        FeedbackActivity.launch(this, null);
                    } else if ("content".equals(scheme)) {
                        String originUri = uri.toString();
                        String torrent = "";
                        try {
                            // Rebuilds a storage path by skipping the first path segment and
                            // resolving the rest under external storage: /root/Download/a.torrent
                            // gives <external>/Download/a.torrent. If there is no second slash,
                            // indexOf returns -1, indexEnd becomes 0 and the whole path is kept.
                            torrent = URLDecoder.decode(originUri, "UTF-8");
                            Uri u = Uri.parse(torrent);
                            String authroty = u.getEncodedPath();
                            int indexEnd = authroty.indexOf('/', 1) + 1;
                            Uri.decode(authroty.substring(indexEnd));
                            String realPath = Uri.decode(authroty.substring(indexEnd));
                            torrent = Environment.getExternalStorageDirectory() + "/" + realPath;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        if (torrent.endsWith(".torrent")) {
                            toFinish = false;
                            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                                showProgress(getString(R.string.offline_parsing_torrent, ""));
                                new OfflineTaskPresenter(handler).submit(torrent);
                            } else {
                                ToastUtils.showNetworkError(SchemeMainActivity.this);
                                finish();
                            }
                        }
                    }
                }
                // Clearing both the intent data and the pending URI stops the same link from being
                // routed again on a later pass that falls back to the pending slot.
                getIntent().setData(null);
                DiskApplication.getInstance().setPendingUri((Uri) null);
            }
        }

        if (toFinish) {
            finish();
        }
    }
    /**
     * Runs on the subscribing thread (the IO scheduler above), looks a file up by pick code and
     * emits a single result. It never calls onCompleted, and any exception from the request is
     * passed to onError.
     */
    private static void fetchFileInfo(String pickCode, Subscriber subscriber) {
        try {
            FileInfoRequest fileInfoRequest = new FileInfoRequest(DiskApplication.getInstance());
            FileListResult data = fileInfoRequest.getFileByPickCode(pickCode);
            subscriber.onNext(data);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    /**
     * Built with a reference to this activity and passed to each OfflineTaskPresenter created in
     * handleSchemeType.
     */
    private Handler handler = new OfflineTaskHandler(this);

    /**
     * Ignores messages once the activity is finishing. Every listed code except 6 finishes the
     * activity. Code 6 only rewrites the dialog text with a percentage: obj 40 shows the parsing
     * message with 40%.
     */
    public void handleMessage(Message msg) {
        if (isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 12:
                dismissProgress();
                ToastUtils.show(SchemeMainActivity.this, msg.obj.toString(), 2);
                finish();
                break;
            case 6:
                updateProgress(getString(R.string.offline_parsing_torrent, msg.obj.toString() + "%"));
                break;
            case 7:
                dismissProgress();
                // Builds a minimal RemoteFile from the uploaded torrent's pick code and SHA-1 for
                // the preview screen.
                UploadFile file = (UploadFile) msg.obj;
                RemoteFile remoteFile = new RemoteFile();
                remoteFile.setPickCode(file.getPickCode());
                remoteFile.setSha1(file.getSha1());
                Intent intent = new Intent(SchemeMainActivity.this, TorrentInfoPreviewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("file", remoteFile);
                startActivity(intent);
                finish();
                break;
            case 65827:
                dismissProgress();
                ScanLoginModel scanLoginModel = (ScanLoginModel) msg.obj;
                // A null or failed result shows the server error if there is one, otherwise a
                // generic failure; a successful result finishes silently.
                if (scanLoginModel == null || !scanLoginModel.isState()) {
                    if (scanLoginModel != null && !TextUtils.isEmpty(scanLoginModel.getError())) {
                        ToastUtils.show(SchemeMainActivity.this, scanLoginModel.getError(), 2);
                    } else {
                        ToastUtils.show(SchemeMainActivity.this, getString(R.string.receive_fail), 2);
                    }
                }
                finish();
                break;
            case 65828:
                String errorMsg = (String) msg.obj;
                ToastUtils.show(SchemeMainActivity.this, errorMsg, 2);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing once finishing, so no dialog is shown on a closing window. The dialog cannot be
     * cancelled, so it stays up until a result message dismisses it.
     */
    private void showProgress(String hint) {
        if (isFinishing()) {
            return;
        }

        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(hint);
        progressDialog.show();
    }

    /**
     * No-op when the dialog was never created or is already hidden.
     */
    private void dismissProgress() {
        if (isFinishing()) {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only changes text on a dialog that is currently visible; it never shows one.
     */
    private void updateProgress(String text) {
        if (isFinishing()) {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(text);
        }
    }

    /**
     * 根据当前scheme启动相应的界面
     */
    public static void launch(Context context, String scheme) {
        // Sends an implicit VIEW intent, so the system picks the handler from the URI's scheme;
        // NEW_TASK allows a non-activity context.
        Intent intent = new Intent();
        intent.setData(Uri.parse(scheme));
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Matches the three auth-request prefixes whose URIs onCreate drops instead of keeping as
     * pending; null gives false.
     */
    private boolean isAuthSchemeUri(Uri uri){
        if(uri == null){
            return false;
        }
        String url = uri.toString();
        if(url.startsWith("oof.disk://brauth/")
                || url.startsWith("oof.disk://114la_auth/")
                || url.startsWith("oof.disk://114la_auth_ex/")){
            return true;
        }

        return false;
    }

    /**
     * Only the login and cancel callbacks match, not officeauth/<appId>.
     */
    private boolean isOfficeAuthUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String url = uri.toString();
        return url.startsWith("oof.disk://officeauth/login") || url.startsWith("oof.disk://officeauth/cancel");
    }

    /**
     * True only when uid equals the signed-in user's id. An empty or different id shows the same
     * not-found toast and returns false.
     */
    public boolean checkUserFromUid(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            if (uid.equals(AccountManager2.getUserId())) {
                return true;
            } else {
                ToastUtils.show(this, DiskApplication.getInstance().getString(R.string.uid_noexit), 2);
            }
        } else {
            ToastUtils.show(this, DiskApplication.getInstance().getString(R.string.uid_noexit), 2);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so its window does not outlive the activity
        // mid-parse.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
