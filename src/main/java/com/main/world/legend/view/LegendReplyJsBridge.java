/*
 * Lets page script in a WebView ask the host to open a reply editor, show a map, a user, a card
 * link, a post detail, a topic or a more menu, and report likes, follows and deletions. Each
 * @JavascriptInterface method forwards to one listener set through a setter and does nothing while
 * that listener is null. replyComment, showMap and showDeatilTid parse JSON first and catch
 * JSONException, so a malformed object does not reach the listener as an exception.
 */
package com.main.world.legend.view;

import android.webkit.JavascriptInterface;

import com.common.log.Logger;
import com.main.world.circle.activity.CircleWebJsBridge;
import com.main.world.legend.model.ImageModel2;
import com.main.world.legend.model.LocationModel;
import com.main.world.legend.model.PostDetailModel2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LegendReplyJsBridge extends CircleWebJsBridge {

    /**
     * Every listener starts null and is assigned only through its setter; a null listener makes
     * the matching page call a no-op.
     */
    private ReplyOpenListener openReplyListener;
    private MapListener mapListener;
    private UserClickListener userClickListener;
    private CardLinkListener cardLinkListener;
    private DetailListener detailListener;
    private TagClickListener tagClickListener;
    private MoreDialogListener moreDialogListener;
    private LikeListener likeListener;
    private FocusUserListener focusListener;
    private LegendDeletedListener deletedListener;

    // 回帖
    @JavascriptInterface
    public void openReply(String tid, String uid) {
        // Passes null name and pid with floor -1; only openReplyWithFloor sends a floor taken from
        // the page.
        if (openReplyListener != null) openReplyListener.openReply(tid, uid, null, null, -1);
    }
    // 引用回帖
    @JavascriptInterface
    public void openReplyWithUserName(String tid, String uid, String userName) {
        // Like openReply but also carries the user name the page supplies.
        if (openReplyListener != null) openReplyListener.openReply(tid, uid, userName, null, -1);
    }
    // 打开回复对话框
    @JavascriptInterface
    public void openReplyWithFloor(String tid, String uid, int floor) {
        if (openReplyListener != null) openReplyListener.openReply(tid, uid, null, null, floor);
    }

    /**
     * One-argument overload; the user id is null as well.
     */
    @JavascriptInterface
    public void openReply(String tid) {
        if (openReplyListener != null) openReplyListener.openReply(tid, null, null, null, -1);
    }

    /**
     * Parses only when a listener is set. Reads tid, to_user_id, pid and to_user_name; optString
     * gives an empty string for a missing key, so {"tid":"5"} opens tid 5 with empty uid, pid and
     * name, floor -1.
     */
    @JavascriptInterface
    public void replyComment(String json) {
        Logger.b(json);
        try {
            if (openReplyListener != null) {
                JSONObject jsonObject = new JSONObject(json);
                String tid = jsonObject.optString("tid");
                String uid = jsonObject.optString("to_user_id");
                String pid = jsonObject.optString("pid");
                String username = jsonObject.optString("to_user_name");
                openReplyListener.openReply(tid, uid, username, pid, -1);
            }
        } catch (JSONException e) {
            Logger.e(e);
        }
    }

    public void setOpenReplyListener(ReplyOpenListener replyListener) {
        this.openReplyListener = replyListener;
    }

    /**
     * On a JSONException from parsing, the map listener is not called.
     */
    @JavascriptInterface
    public void showMap(String data) {
        if (mapListener != null) {
            try {
                LocationModel location = LocationModel.fromJson(new JSONObject(data));
                mapListener.onShowMap(location);
            } catch (JSONException e) {
                Logger.e(e);
            }
        }
    }

    public void setMapListener(MapListener mapListener) {
        this.mapListener = mapListener;
    }

    @JavascriptInterface
    public void showUserHome(String userJson) {
        if (userClickListener != null) userClickListener.onClickUser(userJson);
    }

    public void setUserClickListener(UserClickListener listener) {
        this.userClickListener = listener;
    }

    @JavascriptInterface
    public void showCardLink(String linkJOSn) {
        if (cardLinkListener != null) cardLinkListener.onShowCardLink(linkJOSn);
    }

    public void setCardLinkListener(CardLinkListener cardLinkListener) {
        this.cardLinkListener = cardLinkListener;
    }

    // 根据帖子id展示帖子
    @JavascriptInterface
    public void showDeatilTid(String tid, String json) {
        if (detailListener != null) {
            // The share model is filled from tid, title and face; if parsing fails it keeps its
            // defaults but is still passed on.
            PostDetailModel2 shareModel = new PostDetailModel2();
            // close becomes true only when is_close equals 1; a missing key or a parse failure
            // leaves it false.
            boolean close = false;
            try {
                JSONObject object = new JSONObject(json);
                shareModel.setShareTid(object.optString("tid"));
                shareModel.setShareTitle(object.optString("title"));
                shareModel.setShareThumb(object.optString("face"));
                close = object.optInt("is_close") == 1;
            } catch (JSONException e) {
                Logger.e(e);
            }
            // Images are parsed separately from the same JSON, so showDetail is called even after
            // the JSONException above.
            ArrayList<ImageModel2> list = ImageModel2.parseImageList(json);
            detailListener.showDetail(tid, list, close, shareModel);
        }
    }

    /**
     * Id-only overload: no image list, close false and a null share model.
     */
    @JavascriptInterface
    public void showDeatilTid(String tid) {
        if (detailListener != null) {
            detailListener.showDetail(tid, null, false, null);
        }
    }

    public void setDetailListener(DetailListener detailListener) {
        this.detailListener = detailListener;
    }

    // 话题点击
    @JavascriptInterface
    public void onClickTopic(String id, String name) {
        if (tagClickListener != null) tagClickListener.onTagClick(id, name);
    }
    // 更多
    @JavascriptInterface
    public void showReplyMoreDialog(String flag) {
        if (moreDialogListener != null) moreDialogListener.onMoreDialogClick(flag);
    }

    public void setMoreDialogListener(MoreDialogListener listener) {
        this.moreDialogListener = listener;
    }

    public void setTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }
    // 关注
    @JavascriptInterface
    public void foucusUser(String userId, int follow) {
        // Page script must use the spelling foucusUser; the user id and follow pass through
        // unchanged.
        if (focusListener != null) focusListener.onFocusUser(userId, follow);
    }

    /**
     * Reports data and action to LikeListener.onLike unchanged.
     */
    @JavascriptInterface
    public void readPost(String data, boolean action) {
        if (likeListener != null) likeListener.onLike(data, action);
    }

    public void setLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setFocusListener(FocusUserListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * The data string reaches LegendDeletedListener.callback as its pid argument.
     */
    @JavascriptInterface
    public void onLegendDeleted(String data) {
        if (deletedListener != null) deletedListener.callback(data);
    }

    public void setDeletedListener(LegendDeletedListener deletedListener) {
        this.deletedListener = deletedListener;
    }
}
