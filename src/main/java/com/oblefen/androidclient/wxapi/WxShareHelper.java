/*
 * Builds and sends WeChat share requests for text, web pages, images and a mini program through
 * the IWXAPI that the constructor creates and registers. Each share method checks
 * isWeChatSupported before sending and otherwise shows a toast with the id from
 * getUnsupportedReason. Content is wrapped in a WXMediaMessage and tagged with a transaction id,
 * and the request goes to either the chat or the timeline scene. Outside the mini program path,
 * titles and descriptions are cut to 512 and 1024 characters, and thumbnails are PNG bytes from
 * BitmapCompressor.
 */
package com.oblefen.androidclient.wxapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.main.common.utils.ImageUtils4;
import com.main.common.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.oblefen.androidclient.R;

public class WxShareHelper {
    private IWXAPI api;

    private Context context;

    public WxShareHelper(Context context) {
        this.context = context;
        // The same id string is used both to create the api and to register it.
        this.api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        this.api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public IWXAPI getApi() {
        return api;
    }

    private String truncateTitle(String title) {
        // A title longer than 512 characters keeps only its first 512; shorter titles are returned
        // unchanged.
        if (title.length() > 512) {
            return title.substring(0, 512);
        }
        return title;
    }

    private String truncateDescription(String description) {
        // A 1500-character description becomes its first 1024 characters.
        if (description.length() > 1024) {
            return description.substring(0, 1024);
        }
        return description;
    }

    public void shareText(String text, int target) {
        if (!isWeChatSupported()) {
            ToastUtils.showResource(context, getUnsupportedReason(), 3);
            return;
        }
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The full text goes into the text object, while the description gets the truncated copy.
        msg.description = truncateDescription(text);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("text");
        req.message = msg;

        // Only WXSceneSession and WXSceneTimeline pass through; any other target, such as 99,
        // falls back to the timeline.
        if (target == SendMessageToWX.Req.WXSceneSession || target == SendMessageToWX.Req.WXSceneTimeline) {
            req.scene = target;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        api.sendReq(req);
    }

    public void shareWebpage(String url, int resId, String title, int target) {
        // Html.fromHtml turns markup into plain text, so "A &amp; <b>B</b>" becomes "A & B". The
        // stripped title is then used as both title and description.
        String titleWx = stripHtml(title);
        if (!isWeChatSupported()) {
            ToastUtils.showResource(context, getUnsupportedReason(), 3);
            return;
        }
        WXWebpageObject textObj = new WXWebpageObject();
        textObj.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.title = truncateTitle(titleWx);
        msg.description = truncateDescription(titleWx);
        // resId为R.mipmap.ic_launcher时需用ImageUtils4解码
        Bitmap bitmap = (resId == R.mipmap.ic_launcher) ? ImageUtils4.decodeResource(context, resId)
                                                        : BitmapFactory.decodeResource(context.getResources(), resId);
        // The resource image is encoded at its decoded size, not scaled to 75x75. It is recycled
        // afterwards because nothing else holds it.
        msg.thumbData = BitmapCompressor.toPngBytes(bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        if (target == SendMessageToWX.Req.WXSceneSession || target == SendMessageToWX.Req.WXSceneTimeline) {
            req.scene = target;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    public void shareWebpageBitmap(String url, Bitmap bitmap, String title, int target) {
        // The title doubles as the description. The detailed method HTML-strips only the title,
        // not the description.
        shareWebpageBitmapDetailed(url, bitmap, title, title, target);
    }

    public void shareWebpageBitmapDetailed(String url, Bitmap bitmap, String title, String description, int target) {
        String titleWx = stripHtml(title);
        if (!isWeChatSupported()) {
            ToastUtils.showResource(context, getUnsupportedReason(), 3);
            return;
        }
        WXWebpageObject textObj = new WXWebpageObject();
        textObj.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.title = truncateTitle(titleWx);
        msg.description = truncateDescription(description);
        // createScaledBitmap can return the source itself when it is already 75x75. The thumbnail
        // is therefore recycled only when it is a separate bitmap, which leaves the caller's
        // bitmap usable.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 75, 75, true);
        msg.thumbData = BitmapCompressor.toPngBytes(thumb, thumb != bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        if (target == SendMessageToWX.Req.WXSceneSession || target == SendMessageToWX.Req.WXSceneTimeline) {
            req.scene = target;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        api.sendReq(req);
    }

    private String stripHtml(String title) {
        // FROM_HTML_MODE_LEGACY exists only from API 24 (N); older systems use the one-argument
        // form.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString()
                                                              : Html.fromHtml(title).toString();
    }

    public void shareImage(Bitmap bitmap, int target) {
        if (!isWeChatSupported()) {
            ToastUtils.showResource(context, getUnsupportedReason(), 3);
            return;
        }
        try {
            // Any exception while building or sending is printed, and the share is dropped without
            // a toast.
            WXImageObject imageObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObj;
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 75, 75, true);
            msg.thumbData = BitmapCompressor.toPngBytes(thumb, thumb != bitmap);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransactionId("img");
            req.message = msg;
            if (target == SendMessageToWX.Req.WXSceneSession || target == SendMessageToWX.Req.WXSceneTimeline) {
                req.scene = target;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String buildTransactionId(String type) {
        // The result is the type prefix followed by the current time in milliseconds, such as
        // "img" followed by those digits. A null type gives the digits alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void shareMiniProgram(Activity activity, String path, String title, String description, Bitmap bitmap,
            String shareCode) {
        // Returns silently, with no toast, when the title is empty or the bitmap is null.
        if (TextUtils.isEmpty(title)) return;
        if (bitmap == null) return;
        if (isWeChatSupported()) {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = path; // 兼容低版本的网页链接
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
            // The mini program opens its share page with shareCode as the share_code query value.
            miniProgramObj.path = "/pages/share/index?share_code=" + shareCode;
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = title;
            msg.description = "";
            // The caller's bitmap is encoded unscaled and then recycled, unlike the thumbnails in
            // the other share paths.
            msg.thumbData = BitmapCompressor.toPngBytes(bitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.message = msg;
            WxShareHelper helper = new WxShareHelper(activity);
            // The request goes through a new helper built on the given activity rather than
            // through this.api, so another IWXAPI is created and registered for it.
            helper.getApi().sendReq(req);
        } else {
            ToastUtils.showResource(activity, getUnsupportedReason(), 3);
        }
    }

    public boolean isWeChatSupported() {
        // Requires WeChat to be installed and to report a support API level of at least
        // 0x21020001.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 0x21020001;
    }

    /**
     * Callers use this after isWeChatSupported fails. When both checks pass, it returns
     * android.R.string.ok.
     */
    public int getUnsupportedReason() {
        if (!api.isWXAppInstalled()) {
            return R.string.wx_not_install;
        }
        if (!isWeChatSupported()) {
            return R.string.wx_version_not_support;
        }
        return android.R.string.ok;
    }
}
