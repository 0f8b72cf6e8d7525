/*
 * Receives deep-link and file-view intents, routes each one to the screen that handles it, and
 * then closes itself. onCreate first checks the login state. When login is needed, except for
 * office-auth login and cancel links, it parks the URI on the application as a pending URI and
 * opens the login screen instead. dispatchScheme reads either the intent's data or that pending
 * URI and branches on the URI scheme. For the app's own scheme it then branches on the URL prefix
 * and the path segments. Torrent files opened through file or content URIs are parsed by
 * TorrentParseTask, which posts progress and results through SchemeHandler to handleMessage; the
 * activity stays open until a progress-ending message arrives.
 */
package com.oblefen.androidclient.uidisk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.MyFileActivity;
import com.oblefen.androidclient.UI.WebBrowserActivity;
import com.oblefen.androidclient.browser.util.BrowserLauncher;
import com.main.world.circle.activity.CreateCircleWebActivity;
import com.oblefen.androidclient.circle.activity.PostMainActivity;
import com.oblefen.androidclient.circle.fragment.CircleRenewalDialogFragment;
import com.oblefen.androidclient.circle.helper.CircleNavigator;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.oblefen.androidclient.circle.model.PostModel;
import com.oblefen.androidclient.circle.model.TaskModel;
import com.main.disk.file.file.model.FileItem2;
import com.oblefen.androidclient.domain.CloudFile;
import com.main.partner.user.activity.CaptureLoginActivity;
import com.oblefen.androidclient.lb.model.CaptureLoginResult;
import com.oblefen.androidclient.lixian.DiskOfflineTaskAddActivity;
import com.oblefen.androidclient.lixian.TorrentInfoPreviewActivity;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.settings.activity.FeedbackActivity;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.file.presenter.FileApi;
import com.oblefen.androidclient.uidisk.task.TorrentParseTask;
import com.oblefen.androidclient.uidisk.parser.FileInfoParser;
import com.main.disk.cloudcollect.model.ApiResponse;
import com.oblefen.androidclient.view.LoadingDialog;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.UserSession;
import com.oblefen.androidclient.yywHome.activity.YYWHomeDetailActivityV3;
import com.main.partner.user.user.activity.FriendDetailsActivity;
import com.main.partner.user.browserauth.BrowserAuthActivity;
import com.main.partner.user.browserauth.OfficeAppAuthActivity;
import com.main.partner.user.browserauth.Y114laAppAuthActivity;
import com.main.partner.user.browserauth.Y114laAppAuthActivity2;
import com.main.partner.user.browserauth.result.AuthTokenResult;
import com.melverel.user2.activity.LogActivity;
import com.melverel.vip.activity.ExpandServiceActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchemeMainActivity extends AppCompatActivity {

    /**
     * Intent extra key that onCreate reads to choose the dispatch type. When the extra is absent,
     * SCHEME_TYPE_DEFAULT is used.
     */
    public static final String SCHEME_TYPE = "scheme_type";
    /**
     * In this class, only this type makes dispatchScheme route anything. Any other value skips
     * routing and goes straight to finish.
     */
    public static final int SCHEME_TYPE_DEFAULT = -1;
    /**
     * dispatchScheme in this class never checks for this value, so passing it only ends in finish.
     */
    public static final int SCHEME_TYPE_LB = 0;

    /**
     * Given to TorrentParseTask, so every message that task posts comes back to handleMessage on
     * this activity.
     */
    private Handler handler = new SchemeHandler(this);

    /**
     * BaseHandler hands the stored object back as the Object argument, which is cast to
     * SchemeMainActivity. The handler must therefore only be built with an instance of that type.
     */
    private static class SchemeHandler extends BaseHandler {
        public SchemeHandler(SchemeMainActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message message, Object o) {
            processMessage(message, (SchemeMainActivity) o);
        }

        public void processMessage(Message message, SchemeMainActivity activity) {
            activity.handleMessage(message);
        }
    }

    /**
     * Created lazily by showProgress and reused by every later call. It is made non-cancelable so
     * the user cannot dismiss it while a torrent is being parsed.
     */
    private ProgressDialog progressDialog;

    private void showProgress(String message) {
        // Returns early once the activity is finishing, so no dialog is shown over a closing
        // window.
        if (isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (isFinishing()) return;
        // Does nothing when showProgress has never run or the dialog is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void updateProgressMessage(String message) {
        if (isFinishing()) return;
        // Changes the text only while the dialog is visible, so a late progress message after
        // dismissal is ignored.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(message);
        }
    }

    /**
     * @param url scheme
     */
    public static void launch(Context context, String url) {
        // No component is set, so the system picks the activity that handles the URL's scheme.
        // NEW_TASK lets a context that is not an activity start it.
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Login gate. Office-auth login and cancel links are exempt, so their result is handled
        // even while logged out.
        if (DiskApplication.getInstance().needsLogin() && !isOfficeAuthUri(getIntent().getData())) {
            // Parked so that dispatchScheme can pick it up later when it finds no data on its own
            // intent.
            DiskApplication.getInstance().setPendingUri(getIntent().getData());
            // Links starting with brauth, 114la_auth or 114la_auth_ex are not kept, so they are
            // not replayed after login.
            if (isBrowserAuthUri(getIntent().getData())) {
                DiskApplication.getInstance().setPendingUri((Uri) null); //授权的scheme直接清除
            }
            ActivityLauncher.start(this, LogActivity.class);
            // Finishing and returning here keeps dispatchScheme from running while the user is
            // logged out.
            finish();
            return;
        }

        // A missing extra falls back to SCHEME_TYPE_DEFAULT, which is the routing path.
        dispatchScheme(getIntent().getIntExtra(SCHEME_TYPE, SCHEME_TYPE_DEFAULT));
    }

    protected void dispatchScheme(int type) {
        // Set to false only in the torrent branches: either the activity must stay open for
        // handler messages, or finish has already been called.
        boolean doFinishSelf = true;
        if (type == SCHEME_TYPE_DEFAULT) {
            String path;
            Uri data = getIntent().getData();
            if (data == null) {
                // Falls back to the URI that onCreate parked before sending the user to login.
                data = DiskApplication.getInstance().getPendingUri();
            }

            if (data != null) {
                String scheme = data.getScheme();
                if (!TextUtils.isEmpty(scheme)) {
                    if (scheme.equals("oof.disk")) {
                        String schemeUrl = data.toString();
                        List<String> segments = data.getPathSegments();
                        if (schemeUrl.startsWith("oof.disk://home")) {
                            // An exact match, ignoring case, opens the main screen on its home
                            // topic. Any other home link with at least one segment opens the
                            // detail screen for the first segment, for example "42".
                            if (schemeUrl.equalsIgnoreCase("oof.disk://home/add")) {
                                Intent intent = new Intent(SchemeMainActivity.this, MainBossActivity.class);
                                intent.putExtra("home", "home_topic");
                                SchemeMainActivity.this.startActivity(intent);
                            } else if (segments.size() >= 1) {
                                YYWHomeDetailActivityV3.launch(SchemeMainActivity.this, segments.get(0));
                            }
                            // If a MainBossActivity is already running, it is switched to page 0
                            // in every home case, even when nothing was launched.
                            MainBossActivity mainActivity = (MainBossActivity) AppManager.findActivityContaining("MainBossActivity");
                            if (mainActivity != null) {
                                mainActivity.setCurrPage(0);
                            }
                        } else if (schemeUrl.startsWith("oof.disk://circle/post")) {
                            PostMainActivity.launch(SchemeMainActivity.this, segments.get(1));
                        } else if (schemeUrl.startsWith("oof.disk://circle/renewal")) {
                            // Same layout as above: circle/renewal/<gid> puts the gid in the
                            // second segment.
                            String gid = segments.get(1);
                            // The main screen is started first, and then the renewal dialog is
                            // shown on this activity.
                            SchemeMainActivity.this.startActivity(new Intent(SchemeMainActivity.this, MainBossActivity.class));
                            CircleRenewalDialogFragment.showGidRenewalDialog(SchemeMainActivity.this, gid);
                        } else if (schemeUrl.startsWith("oof.disk://VIP") || schemeUrl.startsWith("oof.disk://vip")) {
                            SchemeMainActivity.this.startActivity(new Intent(SchemeMainActivity.this, ExpandServiceActivity.class));
                        } else if (schemeUrl.startsWith("oof.disk://circle/create")) {
                            CreateCircleWebActivity.launch(this);
                        } else if (schemeUrl.startsWith("oof.disk://circle")) {
                            if (segments != null && segments.size() > 0) {
                                if (segments.size() > 1) {
                                    String gid = segments.get(0);
                                    String tid = segments.get(1);
                                    PostModel postModel = new PostModel();
                                    postModel.setGid(gid);
                                    postModel.setTid(tid);
                                    CircleNavigator.openPost(SchemeMainActivity.this, postModel, true);
                                } else {
                                    String gid = segments.get(0);
                                    CircleModel circleModel = new CircleModel();
                                    circleModel.setGid(gid);
                                    circleModel.setJoined(false);
                                    CircleNavigator.openCircle(SchemeMainActivity.this, circleModel, 4);
                                }
                            }
                        } else if (schemeUrl.startsWith("oof.disk://wl")) {//跳转到好友详情
                            // The first segment is passed as target_user_id; with no segments,
                            // nothing opens.
                            if (segments != null && segments.size() > 0) {
                                String userId = segments.get(0);
                                Intent intent = new Intent(SchemeMainActivity.this, FriendDetailsActivity.class);
                                intent.putExtra("target_user_id", userId);
                                SchemeMainActivity.this.startActivity(intent);
                            }
                        } else if (schemeUrl.startsWith("oof.disk://lx/")) {//跳到添加离线页面
                            // Everything after the prefix is percent-decoded as UTF-8; for example
                            // "a%2Fb" becomes "a/b". If decoding fails, the raw text is used. The
                            // result is handed to the offline-task screen as its content.
                            String url = schemeUrl.replace("oof.disk://lx/", "");
                            if (url.length() > 0) {
                                try {
                                    url = java.net.URLDecoder.decode(url, "UTF-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(SchemeMainActivity.this, DiskOfflineTaskAddActivity.class);
                                intent.putExtra("content", url);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                SchemeMainActivity.this.startActivity(intent);
                            }
                        } else if (schemeUrl.startsWith("oof.disk://url/")) {
                            // Uses the same extraction as above. The decoded text becomes the data
                            // URI of the in-app browser intent.
                            String url = schemeUrl.replace("oof.disk://url/", "");
                            if (url.length() > 0) {
                                try {
                                    url = java.net.URLDecoder.decode(url, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(SchemeMainActivity.this, WebBrowserActivity.class);
                                intent.setData(Uri.parse(url));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                SchemeMainActivity.this.startActivity(intent);
                            }

                        } else if (schemeUrl.startsWith("oof.disk://openurl/")) {//open web page.
                            // Uses the same extraction again, but opens the URL through
                            // BrowserLauncher instead of a fixed activity.
                            String url = schemeUrl.replace("oof.disk://openurl/", "");
                            if (url.length() > 0) {
                                try {
                                    url = java.net.URLDecoder.decode(url, "UTF-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                BrowserLauncher.open(SchemeMainActivity.this, url, true);
                            }
                        } else if (schemeUrl.startsWith("oof.disk://task")) {
                            if (segments != null && segments.size() > 1) {
                                String gid = segments.get(0);
                                String tids = segments.get(1);
                                int start = tids.indexOf("-");
                                // The dash must be neither first nor last, so both parts are
                                // non-empty. A non-numeric type throws inside the try and is only
                                // printed.
                                if (start > 0 && start < tids.length() - 1) {
                                    try {
                                        String tid = tids.substring(0, start);
                                        int taskType = Integer.valueOf(tids.substring(start + 1));
                                        new TaskModel(gid, taskType, tid);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (schemeUrl.startsWith("oof.disk://sq")) {
                            // The text after the prefix is appended to a fixed base URL and opened
                            // through NetworkUtils3.
                            String sq = schemeUrl.replace("oof.disk://sq/", "");
                            String url = "http://sq.example/" + sq;
                            NetworkUtils3.openUrl(this, url);
                        } else if (schemeUrl.startsWith("oof.disk://file")) {
                            // Layout is uid/cid[/tag]. At least two segments are needed, otherwise
                            // nothing happens.
                            if (segments != null && segments.size() > 1) {
                                String uid = segments.get(0);
                                // A uid of "0" skips the user check and opens MyFileActivity on
                                // the second segment.
                                if ("0".equals(uid)) {
                                    MyFileActivity.launch(this, "1", segments.get(1), "");
                                } else if (checkUserFromUid(uid)) {
                                    String cid = segments.get(1);
                                    // The optional third segment selects the file topic only when
                                    // it is exactly "0".
                                    String tag = segments.size() > 2 ? segments.get(2) : "";
                                    Intent intent = new Intent(SchemeMainActivity.this, MainBossActivity.class);
                                    if ("0".equals(tag)) {
                                        intent.putExtra("file", "file_topic");
                                    }
                                    intent.putExtra("cid", cid);
                                    startActivity(intent);
                                }
                            }
                        } else if (schemeUrl.startsWith("oof.disk://openfile")) {
                            // Layout is uid/fileId/topicFlag. The uid must belong to the current
                            // user before any request is made.
                            if (segments != null && segments.size() > 2 && checkUserFromUid(segments.get(0))) {
                                final String fileId = segments.get(1);
                                final String topicFlag = segments.get(2);
                                LogUtils.log("cid" + fileId);
                                // File info is fetched on the IO scheduler and handled on the main
                                // thread. A failure reaches onError, which only logs it, so no
                                // screen opens.
                                Observable.create(new Observable.OnSubscribe<ApiResponse>() {
                                    @Override
                                    public void call(Subscriber<? super ApiResponse> subscriber) {
                                        try {
                                            // Any exception from the request goes to onError
                                            // instead of onNext.
                                            ApiResponse apiResponse = new FileApi(DiskApplication.getInstance()).getFileInfo(fileId);
                                            subscriber.onNext(apiResponse);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            subscriber.onError(e);
                                        }
                                    }
                                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ApiResponse>() {

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (e != null) LogUtils.log(e.getMessage());
                                    }

                                    @Override
                                    public void onNext(ApiResponse apiResponse) {
                                        // On success, the response data is turned into JSON,
                                        // parsed into a FileItem2 and passed as remoteFile. On
                                        // failure, the server's message is shown as a toast.
                                        if (apiResponse.isSuccess()) {
                                            FileInfoParser fileInfoParser = new FileInfoParser();
                                            try {
                                                FileItem2 fileItem = fileInfoParser.parse(new JSONObject(apiResponse.getData().toString()));
                                                Intent intent = new Intent(SchemeMainActivity.this, MainBossActivity.class);
                                                if ("0".equals(topicFlag)) {
                                                    intent.putExtra("file", "file_topic");
                                                }
                                                intent.putExtra("remoteFile", fileItem);
                                                SchemeMainActivity.this.startActivity(intent);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            onCompleted();
                                        } else {
                                            ToastUtils.show(DiskApplication.getInstance(), apiResponse.getMessage());
                                        }
                                    }
                                });
                            }
                        } else if (schemeUrl.startsWith("oof.disk://receive")) {
                            // Needs a uid and at least one more segment. It only opens the main
                            // screen on its file topic and does not use the other segments.
                            if (segments != null && segments.size() > 1 && checkUserFromUid(segments.get(0))) {
                                Intent intent = new Intent(SchemeMainActivity.this, MainBossActivity.class);
                                intent.putExtra("file", "file_topic");
                                startActivity(intent);
                            }
                        } else if (schemeUrl.startsWith("oof.disk://upload")) {
                            LogUtils.log("schemeUrl:" + schemeUrl);
                            // The first segment is passed to TransferActivity. The upload manager
                            // is refreshed first, before that screen opens.
                            if (segments != null && segments.size() > 0) {
                                String path2 = segments.get(0);
                                DiskApplication.getInstance().getTransferManager().getUploadManager().refresh();
                                TransferActivity.launch(SchemeMainActivity.this, path2);
                            }
                        } else if (schemeUrl.startsWith("oof.disk://brauth/")) {
                            // The first segment is handed unchanged to BrowserAuthActivity.
                            if (segments != null && segments.size() > 0) {
                                BrowserAuthActivity.launch(SchemeMainActivity.this, segments.get(0));
                            }
                        } else if (schemeUrl.startsWith("oof.disk://officeauth/")) {
                            // "login" posts the second segment through AuthTokenResult.postAuth,
                            // and "cancel" shows a toast. Any other first segment opens
                            // OfficeAppAuthActivity with that segment. Login and cancel links get
                            // here even when logged out, because of the exemption in onCreate.
                            if (segments != null && segments.size() > 0) {
                                String type2 = segments.get(0);
                                if ("login".equals(type2)) {
                                    if (segments.size() > 1) {
                                        AuthTokenResult.postAuth(segments.get(1));
                                    }
                                } else if ("cancel".equals(type2)) {
                                    ToastUtils.showResource(SchemeMainActivity.this, R.string.login_auth_cancel, 0);
                                } else {
                                    OfficeAppAuthActivity.launch(SchemeMainActivity.this, segments.get(0));
                                }
                            }
                        } else if (schemeUrl.startsWith("oof.disk://114la_auth/")) {
                            if (segments != null && segments.size() > 0) {
                                Y114laAppAuthActivity.launch(SchemeMainActivity.this, segments.get(0));
                            }
                        } else if (schemeUrl.startsWith("oof.disk://114la_auth_ex/")) {
                            if (segments != null && segments.size() > 0) {
                                Y114laAppAuthActivity2.launch(SchemeMainActivity.this, segments.get(0));
                            }
                        }
                    } else if (scheme.equals("magnet")) {
                        // The whole magnet URI is passed as content, with check_lock set to true.
                        String schemeS = data.toString();
                        Intent intent = new Intent(this, DiskOfflineTaskAddActivity.class);
                        intent.putExtra("content", schemeS);
                        intent.putExtra("check_lock", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SchemeMainActivity.this.startActivity(intent);
                    } else if (scheme.equals("file")) {
                        String scheme2 = data.toString();
                        try {
                            scheme2 = URLDecoder.decode(scheme2, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        path = scheme2.substring(7);
                        // Only .torrent paths are handled. Any other file falls through, and the
                        // activity finishes.
                        if (path.endsWith(".torrent")) {
                            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                                // The dialog is shown before parsing starts, so progress messages
                                // from the task have a dialog to update.
                                showProgress(getString(R.string.offline_parsing_torrent, ""));
                                new TorrentParseTask(handler).parse(path);
                                doFinishSelf = false;
                            } else {
                                // With no network, the activity finishes now, and doFinishSelf is
                                // cleared so finish is not called a second time.
                                ToastUtils.showNetworkError(this);
                                finish();
                                doFinishSelf = false;
                            }
                        }
                    } else if (scheme.equals("off.disk")) {
                        // This other scheme opens the feedback screen with a null argument,
                        // whatever the rest of the URI holds.
                        FeedbackActivity.launch(SchemeMainActivity.this, null);
                    } else if (scheme.equals("content")) {
                        // The decoded content URI's encoded path is cut at its second slash, and
                        // the rest is put under external storage. For
                        // "/external/Download/a.torrent", sep is 9, which gives "<external
                        // storage>/Download/a.torrent".
                        String scheme2 = data.toString();

                        String decodedPath = "";
                        String encodedPath = "";
                        try {
                            String result = URLDecoder.decode(scheme2, "UTF-8");

                            Uri uri = Uri.parse(result);
                            encodedPath = uri.getEncodedPath();
                            int sep = encodedPath.indexOf('/', 1);
                            Uri.decode(encodedPath.substring(sep + 1));
                            decodedPath = Uri.decode(encodedPath.substring(sep + 1));
                            decodedPath = Environment.getExternalStorageDirectory() + "/" + decodedPath;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } // 发送过来的url是经过utf-8编码的

                        // If decoding failed, the path stays empty. The torrent test then fails,
                        // and the activity simply finishes.
                        path = decodedPath;
                        if (path.endsWith(".torrent")) {
                            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                                showProgress(getString(R.string.offline_parsing_torrent, ""));
                                new TorrentParseTask(handler).parse(path);
                                doFinishSelf = false;
                            } else {
                                ToastUtils.showNetworkError(this);
                                finish();
                                doFinishSelf = false;
                            }
                        }
                    }
                }
                // Clearing both the intent data and the pending URI keeps a later dispatchScheme
                // call from routing the same link again.
                getIntent().setData(null);
                DiskApplication.getInstance().setPendingUri((Uri) null); //清空Uri标志
            }
        }
        // Reached for every scheme, including unknown ones. The activity closes unless a torrent
        // branch has kept it open or has already finished it.
        if (doFinishSelf) {
            finish();
        }
    }

    //如果uri为浏览器授权时，返回true
    private boolean isBrowserAuthUri(Uri uri) {
        // A null URI returns false, which is the case for intents without data.
        if (uri == null) {
            return false;
        }
        String uriString = uri.toString();
        return uriString.startsWith("oof.disk://brauth/") || uriString.startsWith("oof.disk://114la_auth/")
                || uriString.startsWith("oof.disk://114la_auth_ex/");
    }

    /**
     * Only the login and cancel forms match. Other officeauth links still send a logged-out user
     * to the login screen.
     */
    private boolean isOfficeAuthUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String uriString = uri.toString();
        return uriString.startsWith("oof.disk://officeauth/login") ||
                uriString.startsWith("oof.disk://officeauth/cancel");
    }

    /**
     * Returns true only when the uid is non-empty and equals the current user's id string. Both
     * failure cases show the same warning toast.
     */
    public boolean checkUserFromUid(String uidStr) {
        if (TextUtils.isEmpty(uidStr)) {
            ToastUtils.showWarning(this, DiskApplication.getInstance().getString(R.string.uid_noexit));
            return false;
        }
        if (!uidStr.equals(UserSession.getUserId())) {
            ToastUtils.showWarning(this, DiskApplication.getInstance().getString(R.string.uid_noexit));
            return false;
        }
        return true;
    }

    public void handleMessage(Message message) {
        // Each code expects a specific obj type. 6 carries a progress value, 7 a CloudFile, 12 a
        // text message, 65827 a CaptureLoginResult or null, and 65828 a String. Every code except
        // 6 ends by finishing the activity.
        switch (message.what) {
            case 6:
                // The value is shown as a percentage; for example, 40 becomes "40%" in the
                // progress text.
                updateProgressMessage(getString(R.string.offline_parsing_torrent, message.obj.toString() + "%"));
                break;
            case 7: {
                dismissProgress();
                // Only the path and name are copied into the FileItem2 that the torrent preview
                // screen receives.
                CloudFile r = (CloudFile) message.obj;
                FileItem2 fi = new FileItem2();
                fi.setPath(r.getPath());
                fi.setName(r.getName());
                Intent intent = new Intent(SchemeMainActivity.this,
                        TorrentInfoPreviewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("file", fi);
                startActivity(intent);
                finish();
                break;
            }
            case 12:
                dismissProgress();
                ToastUtils.show(SchemeMainActivity.this, message.obj.toString());
                finish();
                break;
            case 65827: {
                dismissProgress();
                CaptureLoginResult result = (CaptureLoginResult) message.obj;
                // A successful result opens CaptureLoginActivity, marked as coming from a URI.
                // Otherwise the result's own message is shown, or a generic failure text when
                // there is none.
                if (result != null && result.isSuccess()) {
                    Intent intent = new Intent(SchemeMainActivity.this, CaptureLoginActivity.class);
                    intent.putExtra("model", result);
                    intent.putExtra("isUriComing", true);
                    startActivity(intent);
                } else if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                    ToastUtils.show(SchemeMainActivity.this, result.getMessage());
                } else {
                    ToastUtils.show(SchemeMainActivity.this, getString(R.string.receive_fail));
                }
                finish();
                break;
            }
            case 65828: {
                ToastUtils.show(SchemeMainActivity.this, (String) message.obj);
                finish();
                break;
            }
            default:
                break;
        }
    }


}
