/*
 * Routes links and ids to the right screen. URLs are tried against circle and topic patterns
 * first, then phone, coupon, offline-task and plain web handling in that order. Posts are not
 * opened directly: a CirclePresenter2 first loads the post detail, and its callback chooses
 * between the topic gallery and the normal post details screen. The static opening flag is shared
 * by openPost and openPostDetail, so a second request is dropped while one is pending.
 */
package com.main.world.circle.format;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.disk.file.uidisk.model.FileListResult;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.partner.user.configration.api.SafePwdChecker;
import com.main.world.circle.activity.AbsTopicGalleryActivity;
import com.main.world.circle.activity.PostDetailsActivity;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.PostDetailModel;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.oblefen.androidclient.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CircleLinkHandler {

    /**
     * Set while a post detail request is in flight; both the success and the error callbacks reset
     * it so the next open can proceed.
     */
    static boolean opening = false;

    public static boolean openTopicUrl(final Context context, String url, final int fromPublic) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        url = url.trim();

        // Both patterns accept any prefix and suffix, and group 3 is the gid and group 5 the tid.
        // A path ending in t-12-345.html matches the first pattern with gid 12 and tid 345. A path
        // ending in t-12-345-6.html fails the first pattern and falls to the second, which also
        // yields gid 12 and tid 345.
        final Pattern pattern = Pattern.compile("(.*(http://)?q.115.com/t-((\\d)+)-((\\d)+).html?#?.*)");
        final Pattern pattern1 = Pattern.compile("(.*(http://)?q.115.com/t-((\\d)+)-((\\d)+)-((\\d)+).html?#?.*)");
        final Matcher matcher = pattern.matcher(url);
        final Matcher matcher1 = pattern1.matcher(url);
        if (matcher.matches()) {
            final PostModel model = new PostModel();
            model.setGid(matcher.group(3));
            model.setTid(matcher.group(5));
            openPost(context, model, true);
            return true;
        } else if (matcher1.matches()) {
            final PostModel model = new PostModel();
            model.setGid(matcher1.group(3));
            model.setTid(matcher1.group(5));
            openPost(context, model, true);
            return true;
        }
        return false;
    }

    /**
     * Returns at once; the screen is launched later from the presenter callback after the detail
     * for model.gid and model.tid has loaded.
     */
    public static void openPost(final Context context, final PostModel model, final boolean fromPublic) {
        if (opening) {
            return;
        }
        opening = true;
        new CirclePresenter2(new CirclePresenterProxy() {
            @Override
            public void showPostDetail(PostDetailModel data) {
                // An activity value of 50 sends the post to the gallery screen, which needs
                // model.title filled from the loaded subject; any other value opens
                // PostDetailsActivity.
                if (data.activity == 50) {
                    model.title = data.subject;
                    AbsTopicGalleryActivity.startTopicGalleryActivity(context, model, fromPublic);
                } else {
                    PostDetailsActivity.launch(context, model, fromPublic, true);
                }
                opening = false;
            }

            @Override
            public void showError(int status, String msg) {
                // The flag is cleared before the toast so that a retry is possible after a failed
                // load.
                super.showError(status, msg);
                opening = false;
                ToastUtils.show(context, msg, 2);
            }
        }, new CircleDataSourceImpl(context)).loadPostDetail(model.gid, model.tid);
    }

    public static void openPostByIds(final Context context, final String gid, final String tid, final boolean fromPublic) {
        final PostModel model = new PostModel();
        model.setGid(gid);
        model.setTid(tid);
        openPost(context, model, fromPublic);
    }

    public static void openCircle(final Context context, final CircleModel model, final int fromPublic) {
        PostMainActivity.launch(context, model.gid);
    }

    /**
     * Same flow as openPost but carries pid. The details path forwards gid, tid, pid and
     * fromPublic, while the gallery path gets a model built from gid and tid with fromPublic set
     * to true.
     */
    public static void openPostDetail(final Context context, final String gid, final String tid, final int pid, final boolean fromPublic) {
        if (opening) {
            return;
        }
        opening = true;
        new CirclePresenter2(new CirclePresenterProxy() {
            @Override
            public void showPostDetail(PostDetailModel data) {
                PostModel model = new PostModel();
                model.gid = gid;
                model.tid = tid;
                if (data.activity == 50) {
                    model.title = data.subject;
                    AbsTopicGalleryActivity.startTopicGalleryActivity(context, model, true);
                } else {
                    PostDetailsActivity.launch(context, gid, tid, pid, fromPublic, true);
                }
                opening = false;
            }

            @Override
            public void showError(int status, String msg) {
                super.showError(status, msg);
                opening = false;
                ToastUtils.show(context, msg, 2);
            }
        }, new CircleDataSourceImpl(context)).loadPostDetail(gid, tid);
    }

    /**
     * Captures the digits between q- and the next hyphen; find() is used, so the match can sit
     * anywhere in the decoded URL.
     */
    private final static Pattern POST_ID_PATTERN = Pattern.compile("q-((\\d)+)-");

    /**
     * Returns true only after launching PostMainActivity, which happens only for the redirect form
     * ending in &mode=q; every other input yields false, so openUrl moves on.
     */
    public static boolean openCircleUrl(String url, Context context) {
        if (TextUtils.isEmpty(url))
            return false;

        if (url.toLowerCase().startsWith("http://q.115.com/")) {
            if (url.toLowerCase().contains("click")) {
                return false;
            }
        } else if (url.toLowerCase().startsWith("http://115.com/?url=") && url.toLowerCase().endsWith("&mode=q")) {
            // http://115.com/?url=q-602292.html&mode=q
            url = Uri.decode(url.toLowerCase());
            // The URL is lowercased and then decoded, so a url parameter of q-602292.html gives
            // group 1 = 602292 as the gid.
            Matcher matcher = POST_ID_PATTERN.matcher(url);
            if (matcher.find()) {
                CircleModel circle = new CircleModel();
                circle.setGid(matcher.group(1));
                PostMainActivity.launch(context, circle.gid);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

        return false;
    }

    /**
     * Tries each handler in turn and stops at the first that takes the URL: circle redirect, topic
     * page, tel: dialer, coupon page, offline task, and finally a shared web page as the
     * catch-all. A null or finishing activity, or an empty URL, launches nothing.
     */
    public static void openUrl(Activity activity, String url) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }

        if (openCircleUrl(url, activity)) {
            return;
        }
        if (openTopicUrl(activity, url, 0)) {
            return;
        }
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            activity.startActivity(intent);
            return;
        }

        if (url.startsWith("https://vip.115.com/order/mycoupon/?t=vip")) {
            openCouponPage(activity, url);
        } else if (WebViewUtils.isOfflineTaskUrl(url)) {
            CommonUtils.openOfflineTaskAdd(activity, url);
        } else {
            CommonUtils.openWebPageWithShare(activity, url);
        }
    }

    /**
     * Runs the SafePwdChecker check and reacts in the handler. Message 2311 with a true state
     * opens SafePasswordActivity; otherwise it shows the server error text, or a stock string when
     * that text is empty.
     */
    private static void openCouponPage(Activity activity, String url) {
        new SafePwdChecker(activity, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (msg.what == 2311) {
                    FileListResult result = (FileListResult) msg.obj;
                    if (result.isState()) {
                        activity.startActivity(new Intent(activity, SafePasswordActivity.class));
                    } else if (!TextUtils.isEmpty(result.getError())) {
                        ToastUtils.show(activity, result.getError());
                    } else {
                        ToastUtils.show(activity, activity.getString(R.string.no_setting_safe_code));
                    }
                }
            }
        }).check();
    }

}
