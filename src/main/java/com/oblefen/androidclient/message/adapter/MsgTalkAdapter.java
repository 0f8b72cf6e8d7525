/*
 * Displays one chat conversation as a list. Each message in the shared items list is assigned one
 * of 20 row types by getItemType, based on whose message it is and what it holds: a card type, a
 * picture, a voice clip, a notice or an upload. getLayoutId and createViewHolder turn that type
 * into a layout and a holder, and the holder's bind fills the row. The bind methods call shared
 * helpers for time, avatar and name, send state, the selection checkbox and content, and these
 * helpers pass taps and long presses to optional listener fields set by the owner. State shared
 * across binds lives in selectionMode, bitmapCache and per-message flags such as showSendState,
 * playing and download or upload percent, which addMessage, setMessages, setVoicePlayer and the
 * image callbacks write before rows are refreshed.
 */
package com.oblefen.androidclient.message.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import a.a.c.a_2;

import com.oblefen.androidclient.Base.BaseListAdapter;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.cache.LruCache2;
import com.oblefen.androidclient.circle.activity.CircleUserCardActivity;
import com.oblefen.androidclient.message.helper.MsgHelper;
import com.oblefen.androidclient.message.loader.FriendInfoLoader;
import com.main.partner.message.audio.AudioPlayer;
import com.main.partner.user.model.BusinessCard;
import com.oblefen.androidclient.message.model.ChatMessage;
import com.oblefen.androidclient.message.model.ClickGestureListener;
import com.oblefen.androidclient.message.model.ContactInfo;
import com.oblefen.androidclient.message.model.FriendInfo;
import com.main.world.circle.mvp.model.GroupInfo;
import com.oblefen.androidclient.message.model.MsgImage;
import com.main.partner.message.entity.MsgNotice;
import com.oblefen.androidclient.message.model.SelectableMessage;
import com.main.common.utils.AppUtils;
import com.oblefen.androidclient.utils.GifTextParser;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.MsgImageDisplayer;
import com.main.common.utils.TimeFormatter;
import com.oblefen.androidclient.view.MsgGifTextView;
import com.oblefen.androidclient.view.MsgRoundImageView;
import com.oblefen.androidclient.view.MsgUploadRoundImageView;
import com.oblefen.androidclient.yywHome.activity.HomePersionWebActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MsgTalkAdapter extends BaseListAdapter<ChatMessage> {
    LayoutInflater inflater;
    
    /**
     * One shared instance is taken from com.d.a.b.d_2.a() in the constructor. The three option
     * objects below are passed to its a(...) calls: avatarOptions for avatars and card faces,
     * roundOptions for music and share-card images, and picOptions for chat pictures.
     */
    protected com.d.a.b.d_2 imageLoader;
    protected com.d.a.b.c_2 avatarOptions;
    protected com.d.a.b.c_2 roundOptions;
    protected com.d.a.b.c_2 picOptions;
    
    protected MsgHelper msgHelper;
    protected MsgImageDisplayer imageHelper;
    
    /**
     * Must equal the number of distinct values getItemType can return, 0 through 19. The list's
     * recycling needs every getItemViewType result to be below this count, so adding a row type
     * means raising it.
     */
    protected int viewTypeCount = 20;
    /**
     * Pixel height restored on a time label when its message shows a time again. It is computed
     * once from 15dp in the constructor so bindTime does not convert on every bind.
     */
    private int timeHeight;
    private String sourceId; //讨论组标记或者圈子标记

    /**
     * Holds bitmaps keyed by picture URL. bindPicMessage and bindUploadPic both read and fill it,
     * so rebinding a recycled row for the same URL can show the picture straight from memory.
     */
    LruCache2<String, Bitmap> bitmapCache;

    /**
     * A Message whose what is 134 triggers a full refresh of the list; every other what value is
     * ignored.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 134:
                    LogUtils.debug("handler 134");
                    notifyDataSetChanged();
                    break;
            }
        }
    };
    
    /**
     * Builds the helpers and option sets once per adapter. The bitmap cache capacity is one eighth
     * of the heap limit expressed in KiB: a heap limit of 256 MiB gives 262144 / 8 = 32768.
     */
    public MsgTalkAdapter(Activity context) {
        super(context);
        this.activity = context;

        inflater = LayoutInflater.from(context);
        imageLoader = com.d.a.b.d_2.a();
        avatarOptions = new com.d.a.b.c_2.a_2().b(true).b(R.drawable.face_default).c(true).a(com.d.a.b.a.d_2.EXACTLY)
                .a(Bitmap.Config.RGB_565).a(new com.d.a.b.c.c_2(20)).a();

        roundOptions = new com.d.a.b.c_2.a_2().b(true).c(true).a(true).a(com.d.a.b.a.d_2.EXACTLY).a(Bitmap.Config.RGB_565)
                .a(new com.d.a.b.c.c_2(20)).a();

        picOptions = new com.d.a.b.c_2.a_2().a(com.d.a.b.a.d_2.EXACTLY).b(true).d(true).a(Bitmap.Config.RGB_565).c(true).a();

        msgHelper = new MsgHelper(context);
        imageHelper = new MsgImageDisplayer(context);
        timeHeight = AppUtils.dp2px(activity, 15);

        // Get the Max memory size
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Define the Cache Size
        final int cacheSize = maxMemory / 8;
        // Create LruCache Instance
        bitmapCache = new LruCache2<String, Bitmap>(cacheSize);
    }

    /**
     * This value is only used when an avatar is tapped in a non-friend conversation, where it is
     * passed to CircleUserCardActivity.launch. Until this setter is called that argument is null.
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Maps each row type to its layout. Messages from others and from the user come in left/right
     * pairs, except for these: 8 is the notice row, 13 is the right-only upload row, and 14/15 are
     * ordered right then left. Types 9 and 11 share the left business-card layout and 10 and 12
     * share the right one, but they get different holders. An unknown type falls back to the left
     * normal layout.
     */
    @Override
    public int getLayoutId(int viewType) {
        int layoutId = R.layout.user_message_detail_list_left_item;
        switch (viewType) {
            case 0:
                layoutId = R.layout.user_message_detail_list_left_item;
                break;
            case 1:
                layoutId = R.layout.user_message_detail_list_right_item;
                break;
            case 2:
                layoutId = R.layout.user_message_detail_list_left_web_url_item;
                break;
            case 3:
                layoutId = R.layout.user_message_detail_list_right_web_url_item;
                break;
            case 4:
                layoutId = R.layout.user_message_detail_list_left_gift_item;
                break;
            case 5:
                layoutId = R.layout.user_message_detail_list_right_gift_item;
                break;
            case 6:
                layoutId = R.layout.user_message_detail_list_left_voice_item;
                break;
            case 7:
                layoutId = R.layout.user_message_detail_list_right_voice_item;
                break;
            case 8:
                layoutId = R.layout.user_message_detail_list_notice;
                break;
            case 9:
                layoutId = R.layout.user_message_detail_list_left_business_card_item;
                break;
            case 10:
                layoutId = R.layout.user_message_detail_list_right_business_card_item;
                break;
            case 11:
                layoutId = R.layout.user_message_detail_list_left_business_card_item;
                break;
            case 12:
                layoutId = R.layout.user_message_detail_list_right_business_card_item;
                break;
            case 13:
                layoutId = R.layout.user_message_detail_list_right_upload_pic_item;
                break;
            case 14:
                layoutId = R.layout.user_message_detail_list_right_pic_item;
                break;
            case 15:
                layoutId = R.layout.user_message_detail_list_left_pic_item;
                break;
            case 16:
                layoutId = R.layout.user_message_detail_list_left_location_item;
                break;
            case 17:
                layoutId = R.layout.user_message_detail_list_right_location_item;
                break;
            case 18:
                layoutId = R.layout.user_message_detail_list_left_music_item;
                break;
            case 19:
                layoutId = R.layout.user_message_detail_list_right_music_item;
                break;
        }
        return layoutId;
    }

    /**
     * Must stay in step with getLayoutId, because each holder injects view ids from the layout
     * inflated for the same type. For example, type 13 must inflate a layout with upload_pic for
     * MeUploadHolder. Out-of-range types fall back to FriendNormalViewHolder, matching the layout
     * default.
     */
    @Override
    public BaseViewHolder createViewHolder(View convertView, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new FriendNormalViewHolder(convertView);
                break;
            case 1:
                viewHolder = new MeNormalViewHolder(convertView);
                break;
            case 2:
                viewHolder = new FriendWebUrlHolder(convertView);
                break;
            case 3:
                viewHolder = new MeWebUrlHolder(convertView);
                break;
            case 4:
                viewHolder = new FriendGiftHolder(convertView);
                break;
            case 5:
                viewHolder = new MeGiftHolder(convertView);
                break;
            case 6:
                viewHolder = new FriendVoiceHolder(convertView);
                break;
            case 7:
                viewHolder = new MeVoiceHolder(convertView);
                break;
            case 8:
                viewHolder = new MsgNoticeHolder(convertView);
                break;
            case 9:
                viewHolder = new FriendBusinessCardHolder(convertView);
                break;
            case 10:
                viewHolder = new MeBusinessCardHolder(convertView);
                break;
            case 11:
                viewHolder = new FriendVCardHolder(convertView);
                break;
            case 12:
                viewHolder = new MeVCardHolder(convertView);
                break;
            case 13:
                viewHolder = new MeUploadHolder(convertView);
                break;
            case 14:
                viewHolder = new MePicHolder(convertView);
                break;
            case 15:
                viewHolder = new FriendPicHolder(convertView);
                break;
            case 16:
                viewHolder = new FriendLocationHolder(convertView);
                break;
            case 17:
                viewHolder = new MeLocationHolder(convertView);
                break;
            case 18:
                viewHolder = new FriendMusicHolder(convertView);
                break;
            case 19:
                viewHolder = new MeMusicHolder(convertView);
                break;
            default:
                viewHolder = new FriendNormalViewHolder(convertView);
                break;
        }
        return viewHolder;
    }

    // For Selection Mode
    protected boolean selectionMode;

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Refreshes every row so that bindSelectionBox shows or hides the checkboxes, and switches the
     * row touch handling, straight away.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        this.notifyDataSetChanged();
    }

    public MsgHelper getMsgHelper() {
        return msgHelper;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * Card types are checked first and return early. Then picture, then voice, then notice. Side
     * decides the number: own messages get the right-hand types, others the left-hand ones. A
     * message with a notice and none of the earlier content keeps the default 8. Example: an own
     * message with no card, image, voice or notice but with an upload image gives 13. If the same
     * message later gets an image, it gives 14. A card of a type not listed falls through to the
     * picture and voice checks.
     */
    public int getItemType(ChatMessage msg) {
        int msgItemType = 8;
        boolean isMySelf = msg.isMine();
        if (isMySelf) {
            if (msg.getBusinessCard() != null) {
                if (msg.getBusinessCard().getType() == BusinessCard.MsgContentType.NORMAL_WEB_URL) {
                    msgItemType = 3;
                    return msgItemType;
                }
                if (msg.getBusinessCard().getType() == BusinessCard.MsgContentType.GIFT) {
                    msgItemType = 5;
                    return msgItemType;
                }
                if (msg.getBusinessCard().getType() == BusinessCard.MsgContentType.BUSINESS_CARD) {
                    msgItemType = 10;
                    return msgItemType;
                }
                if (msg.getBusinessCard().getType() == BusinessCard.MsgContentType.V_CARD) {
                    msgItemType = 12;
                    return msgItemType;
                }
                if (msg.getBusinessCard().getType() == BusinessCard.MsgContentType.LOCATION) {
                    msgItemType = 17;
                    return msgItemType;
                }
                if (msg.getBusinessCard().getType() == BusinessCard.MsgContentType.MUSIC) {
                    msgItemType = 19;
                    return msgItemType;
                }
            }
            // The upload check sits inside the no-notice branch, so an own message holding both a
            // notice and an upload image still maps to 8.
            if (msg.getImage() != null) {
                msgItemType = 14;
            } else if (msg.getVoice() != null) {
                msgItemType = 7;
            } else if (msg.getNotice() == null) {
                if (msg.getUploadImage() != null) {
                    msgItemType = 13;
                } else {
                    msgItemType = 1;
                }
            }
        } else {
            if (msg.getBusinessCard() != null) {
                if (msg.getBusinessCard().getType() == BusinessCard.MsgContentType.NORMAL_WEB_URL) {
                    msgItemType = 2;
                    return msgItemType;
                }
                if (msg.getBusinessCard().getType() == BusinessCard.MsgContentType.GIFT) {
                    msgItemType = 4;
                    return msgItemType;
                }
                if (msg.getBusinessCard().getType() == BusinessCard.MsgContentType.BUSINESS_CARD) {
                    msgItemType = 9;
                    return msgItemType;
                }
                if (msg.getBusinessCard().getType() == BusinessCard.MsgContentType.V_CARD) {
                    msgItemType = 11;
                    return msgItemType;
                }
                if (msg.getBusinessCard().getType() == BusinessCard.MsgContentType.LOCATION) {
                    msgItemType = 16;
                    return msgItemType;
                }
                if (msg.getBusinessCard().getType() == BusinessCard.MsgContentType.MUSIC) {
                    msgItemType = 18;
                    return msgItemType;
                }
            }
            // Only own messages can map to the upload type 13. A message from another user with no
            // image, voice or notice becomes the normal left row 0.
            if (msg.getImage() != null) {
                msgItemType = 15;
            } else if (msg.getVoice() != null) {
                msgItemType = 6;
            } else if (msg.getNotice() == null) {
                msgItemType = 0;
            }
        }
        return msgItemType;
    }

    /**
     * Recomputed from the message on every call, so a message whose content changes, for example
     * an upload turning into an image, moves to its new row type on the next refresh.
     */
    @Override
    public int getItemViewType(int position) {
        int item = getItemType(items.get(position));
        return item;
    }

    /**
     * Centred system notice with an optional time label. It has no avatar, checkbox or send state,
     * so it extends BaseViewHolder directly instead of AbsBaseViewHolder.
     */
    class MsgNoticeHolder extends BaseViewHolder {
        @InjectView(R.id.notice)
        public TextView notice;
        @InjectView(R.id.itemtime)
        public TextView itemtime;
        View rootView ;
        public MsgNoticeHolder(View convertView) {
            super(convertView);
            rootView = convertView ;
        }

        /**
         * Each name from AppUtils.getMemberName is followed by "、 ", and then the character before
         * the final space is removed. For example, two names A and B give "A、 B、 ", which becomes
         * "A、 B ". An empty list leaves the builder empty and returns "".
         */
        protected String formatNames(String groupId, List<String> list) {
            StringBuilder sb = new StringBuilder();
            for (String s : list) {
                sb.append(AppUtils.getMemberName(groupId, s)).append("、 ");
            }
            if (sb.length() > 1) {
                sb.delete(sb.length() - 2, sb.length() - 1);  //最后一个顿号删除
            }
            return sb.toString();
        }
        @Override
        public void bind(int position) {

            ChatMessage msgRow = items.get(position);
            MsgNotice msgNotice = msgRow.getNotice();
            String from;
            // The sender is named with the localised "you" string when the notice came from the
            // signed-in account. Otherwise the name is looked up among the group's members.
            if (DiskApplication.getInstance().getAccount().getUserId().equals(msgNotice.getFromUid())) { // 当前登录用户
                from = activity.getString(R.string.you);
            } else {
                from = AppUtils.getMemberName(msgRow.getGroupId(), msgNotice.getFromUid());
            }
            // The listener returns true for every touch, so the notice row consumes all touch
            // events and the view's own touch handling never runs.
            rootView.setOnTouchListener(new View.OnTouchListener() {
                      @Override
                      public boolean onTouch(View v, MotionEvent event) {
                          return true;
                      }
                  });
            String content = null;
            // INVITE and KICK name both the actor and the affected members, QUIT names only the
            // members, and RENAME names the actor and the new name. TAKE_BACK and RECRUITING show
            // the message's own content. Any other type yields an empty string.
            switch (msgNotice.getType()) {
                case INVITE:
                    content = activity.getString(R.string.msg_tgroup_invite, from, formatNames(msgRow.getGroupId(), msgNotice.getUids()));
                    break;
                case KICK:
                    content = activity.getString(R.string.msg_tgroup_kick, from, formatNames(msgRow.getGroupId(), msgNotice.getUids()));
                    break;
                case QUIT:
                    content = activity.getString(R.string.msg_tgroup_quit, formatNames(msgRow.getGroupId(), msgNotice.getUids()));
                    break;
                case RENAME:
                    content = activity.getString(R.string.msg_tgroup_rename, from, msgNotice.getNewName());
                    break;
                case TAKE_BACK:
                case RECRUITING:
                    content = msgRow.getContent();
                    break;
                default:
                    content = "";
            }
            
            if(a_2.a(content)){
                notice.setVisibility(View.GONE);
            }else{
                notice.setVisibility(View.VISIBLE);
                notice.setText(content);
            }
            
            bindTime(msgRow, itemtime);
        }
    }

    abstract class AbsBaseViewHolder extends BaseViewHolder {

        @InjectView(R.id.message_item_face)
        @Optional
        ImageView headerView;

        @InjectView(R.id.itemtime)
        @Optional
        TextView crtTimeView;
        
        @InjectView(R.id.user_name)
        @Optional
        TextView user_name;

        @InjectView(R.id.chk)
        @Optional
        CheckBox chk;

        /**
         * The whole row view is kept so bindSelectionBox can attach its touch listener to it.
         */
        View rootView ;
        public AbsBaseViewHolder(View convertView) {
            super(convertView);
            rootView = convertView ;
        }

    }

    /**
     * Rows from other users. Subclasses call super.bind first, so time, avatar with name and
     * checkbox are set before the content.
     */
    abstract class FriendBaseViewHolder extends AbsBaseViewHolder {
        public FriendBaseViewHolder(View convertView) {
            super(convertView);
        }

        @Override
        public void bind(int position) {
            ChatMessage msgRow = items.get(position);
            bindTime(msgRow, crtTimeView);
            bindUserHeader(user_name,headerView, msgRow);
            bindSelectionBox(chk, rootView, msgRow);
        }
    }

    /**
     * me
     */
    abstract class MeBaseViewHolder extends AbsBaseViewHolder {
        /**
         * Unlike the base fields, these two are not optional, so every own-message layout must
         * contain message_item_state and message_send_fail.
         */
        @InjectView(R.id.message_item_state)
        TextView state;
        @InjectView(R.id.message_send_fail)
        ImageView send_fail;

        public MeBaseViewHolder(View convertView) {
            super(convertView);
        }

        /**
         * Own rows show the account's avatar through bindSendState instead of bindUserHeader, and
         * they get no user-name binding.
         */
        @Override
        public void bind(int position) {
            
            ChatMessage msgRow = items.get(position);
            
            bindSendState(headerView, msgRow, send_fail, state);
            bindTime(msgRow, crtTimeView);
            bindSelectionBox(chk, rootView, msgRow);
        }
    }

    /**
     * 好友消息
     */
    class FriendNormalViewHolder extends FriendBaseViewHolder {

        @InjectView(R.id.user_message_item_content_layout)
        public LinearLayout contentLayout;
        @InjectView(R.id.itemtitle)
        public MsgGifTextView contentView;
        @InjectView(R.id.attachment_layout)
        public RelativeLayout attachmentLayout;
        @InjectView(R.id.attachment_info)
        public TextView attachementCountView;
        @InjectView(R.id.attachment_receiving)
        public ImageView enterAttachmentListBtn;
        @InjectView(R.id.att_receive_btn)
        public Button att_receive_btn;

        public FriendNormalViewHolder(View convertView) {
            super(convertView);
        }

        /**
         * The text view is hidden when there is no gif text or when a_2.a returns true for its
         * string form. Otherwise the parsed text, built in addMessage, is shown.
         */
        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage msgRow = getItem(position);

            if (msgRow.getGifText() == null || a_2.a(msgRow.getGifText().toString())) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setGifText(msgRow.getGifText());
                contentView.setVisibility(View.VISIBLE);
            }
            // The attachment block and its listeners are bound on every reuse, so a recycled row
            // never keeps the attachment state of an earlier message.
            bindAttachments(msgRow, att_receive_btn, attachementCountView, enterAttachmentListBtn, attachmentLayout, position);
            bindTextListeners(contentView, contentLayout, msgRow, position);
        }
    }

    /**
     * me
     */
    class MeNormalViewHolder extends MeBaseViewHolder {

        @InjectView(R.id.user_message_item_content_layout)
        public LinearLayout contentLayout;
        @InjectView(R.id.itemtitle)
        public MsgGifTextView contentView;
        @InjectView(R.id.attachment_layout)
        public LinearLayout attachmentLayout;
        @InjectView(R.id.attachment_info)
        public TextView attachementCountView;
        @InjectView(R.id.attachment_receiving)
        public ImageView enterAttachmentListBtn;
        @InjectView(R.id.att_receive_btn)
        public Button att_receive_btn;

        public MeNormalViewHolder(View convertView) {
            super(convertView);
        }

        /**
         * Same flow as the friend variant. bindAttachments leaves the receive button's text and
         * enabled state alone for own messages.
         */
        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage msgRow = getItem(position);

            if (msgRow.getGifText() == null || a_2.a(msgRow.getGifText().toString())) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setGifText(msgRow.getGifText());
                contentView.setVisibility(View.VISIBLE);
            }
            bindAttachments(msgRow, att_receive_btn, attachementCountView, enterAttachmentListBtn, attachmentLayout, position);
            bindTextListeners(contentView, contentLayout, msgRow, position);
        }
    }

    /**
     * me
     */
    class MeWebUrlHolder extends MeBaseViewHolder {

        @InjectView(R.id.img)
        public ImageView img;
        @InjectView(R.id.title)
        public TextView title;
        @InjectView(R.id.content)
        public TextView content;
        @InjectView(R.id.web_url_content)
        public View web_url_content;

        public MeWebUrlHolder(View convertView) {
            super(convertView);
        }

        /**
         * The share card shows a picture, an HTML title and a description. A tap goes to
         * linkClickListener, and a long press goes to businessCardLongClickListener with
         * R.string.link.
         */
        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage msgRow = items.get(position);

            bindShareCard(img, title, content, msgRow);
            bindLinkListeners(msgRow, web_url_content);

        }
    }

    /**
     * 好友
     */
    class FriendWebUrlHolder extends FriendBaseViewHolder {
        @InjectView(R.id.img)
        public ImageView img;
        @InjectView(R.id.title)
        public TextView title;
        @InjectView(R.id.content)
        public TextView content;
        @InjectView(R.id.web_url_content)
        public View web_url_content;

        public FriendWebUrlHolder(View convertView) {
            super(convertView);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage msgRow = items.get(position);
            bindShareCard(img, title, content, msgRow);
            bindLinkListeners(msgRow, web_url_content);
        }
    }

    /**
     * 好友
     */
    class FriendGiftHolder extends FriendBaseViewHolder {
        @InjectView(R.id.img)
        public ImageView img;
        @InjectView(R.id.title)
        public TextView title;
        @InjectView(R.id.content)
        public TextView content;
        @InjectView(R.id.web_url_content)
        public View web_url_content;

        public FriendGiftHolder(View convertView) {
            super(convertView);
        }

        /**
         * The gift card only shows title and description. clearListeners gives its container a tap
         * that does nothing and a long press that is reported as handled, so gift rows offer no
         * actions.
         */
        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage msgRow = items.get(position);
            bindTextMessage(title, content, msgRow);
            clearListeners(msgRow, web_url_content, position);
        }
    }

    /**
     * me
     */
    class MeGiftHolder extends MeBaseViewHolder {
        @InjectView(R.id.img)
        public ImageView img;
        @InjectView(R.id.title)
        public TextView title;
        @InjectView(R.id.content)
        public TextView content;
        @InjectView(R.id.web_url_content)
        public View web_url_content;

        public MeGiftHolder(View convertView) {
            super(convertView);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage msgRow = items.get(position);
            bindTextMessage(title, content, msgRow);
            clearListeners(msgRow, web_url_content, position);
        }
    }

    /**
     * 好友
     */
    class FriendVoiceHolder extends FriendBaseViewHolder {
        /**
         * Both fields inject the same view id, so user_message_item_content_layout and
         * content_layout are the same view: the first is resized and the second receives the
         * listeners.
         */
        @InjectView(R.id.voice_read)
        public ImageView voice_read;
        @InjectView(R.id.voice_time)
        public TextView voice_time;
        @InjectView(R.id.user_message_item_content_layout)
        public View user_message_item_content_layout;
        @InjectView(R.id.user_message_item_content_layout)
        public View content_layout;
        @InjectView(R.id.play_voice_chat_from_imageview)
        protected ImageView playView;
        @InjectView(R.id.loading)
        protected ProgressBar loading;

        public FriendVoiceHolder(View convertView) {
            super(convertView);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage msgRow = items.get(position);
            // The duration is shown followed by a double-quote mark; for example, 12 is shown as
            // 12".
            voice_time.setText(msgRow.getVoice().getDuration() + "\"");
            bindVoiceListeners(content_layout, msgRow, position, playView, voice_read);
            bindVoiceReadState(msgRow, voice_read);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) user_message_item_content_layout.getLayoutParams();

            // The bubble width grows with the clip length, as worked out in getVoiceWidth.
            lp.width = getVoiceWidth(msgRow.getVoice().getDuration());

            user_message_item_content_layout.setLayoutParams(lp);

            // The play icon's background must be an AnimationDrawable or null, or this cast
            // throws. When playback stops, the background is reset from play_voice_chat_from, so
            // that resource must also be an animation drawable for the next bind's cast to
            // succeed.
            AnimationDrawable frameAnim = (AnimationDrawable) playView.getBackground();

            if (frameAnim != null && msgRow.getVoice().isPlaying()) {
                frameAnim.start();
            } else {
                if (frameAnim != null && frameAnim.isRunning()) {
                    frameAnim.stop();
                    playView.setBackgroundDrawable(null);
                    playView.setBackgroundResource(R.drawable.play_voice_chat_from);
                }
            }

            // The spinner follows the clip's loading flag, so a row rebound while its clip is
            // loading shows the spinner again.
            if (msgRow.getVoice().isLoading()) {
                loading.setVisibility(View.VISIBLE);
            } else {
                loading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * me
     */
    class MeVoiceHolder extends MeBaseViewHolder {
        @InjectView(R.id.voice_read)
        public ImageView voice_read;
        @InjectView(R.id.voice_time)
        public TextView voice_time;
        @InjectView(R.id.user_message_item_content_layout)
        public View content_layout;
        @InjectView(R.id.play_voice_chat_to_imageview)
        public ImageView playView;
        @InjectView(R.id.loading)
        protected ProgressBar loading;

        public MeVoiceHolder(View convertView) {
            super(convertView);
        }

        /**
         * Same as the friend voice row but uses the play_voice_chat_to drawable. It does not call
         * bindVoiceReadState, so the unread marker is never updated here.
         */
        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage msgRow = items.get(position);
            voice_time.setText(msgRow.getVoice().getDuration() + "\"");
            bindVoiceListeners(content_layout, msgRow, position, playView, voice_read);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) content_layout.getLayoutParams();
            lp.width = getVoiceWidth(msgRow.getVoice().getDuration());
            content_layout.setLayoutParams(lp);

            AnimationDrawable frameAnim = (AnimationDrawable) playView.getBackground();

            if (frameAnim != null && msgRow.getVoice().isPlaying()) {
                frameAnim.start();
            } else {
                if (frameAnim != null && frameAnim.isRunning()) {
                    frameAnim.stop();
                    playView.setBackgroundDrawable(null);
                    playView.setBackgroundResource(R.drawable.play_voice_chat_to);
                }
            }
            if (msgRow.getVoice().isLoading()) {
                loading.setVisibility(View.VISIBLE);
            } else {
                loading.setVisibility(View.GONE);
            }

        }
    }

    /**
     * me
     */
    class MeVCardHolder extends MeBaseViewHolder {
        @InjectView(R.id.img)
        public ImageView img;
        @InjectView(R.id.title)
        public TextView title;
        @InjectView(R.id.content)
        public TextView content;
        @InjectView(R.id.content_title)
        public TextView content_title;
        @InjectView(R.id.web_url_content)
        public View web_url_content;

        public MeVCardHolder(View convertView) {
            super(convertView);
        }

        /**
         * Shows a contact card with a fixed v_card header. Taps and long presses go to the card
         * listeners.
         */
        @Override
        public void bind(int position) {
            super.bind(position);

            ChatMessage msgRow = items.get(position);
            bindVCard(content_title, title, img, content, msgRow);
            bindCardListeners(msgRow, web_url_content);

        }
    }

    /**
     * 好友
     */
    class FriendVCardHolder extends FriendBaseViewHolder {
        @InjectView(R.id.img)
        public ImageView img;
        @InjectView(R.id.title)
        public TextView title;
        @InjectView(R.id.content)
        public TextView content;
        @InjectView(R.id.content_title)
        public TextView content_title;
        @InjectView(R.id.web_url_content)
        public View web_url_content;

        public FriendVCardHolder(View convertView) {
            super(convertView);
        }

        @Override
        public void bind(int position) {
            super.bind(position);

            ChatMessage msgRow = items.get(position);
            bindVCard(content_title, title, img, content, msgRow);

            bindCardListeners(msgRow, web_url_content);
        }
    }

    /**
     * me
     */
    class MeBusinessCardHolder extends MeBaseViewHolder {
        @InjectView(R.id.img)
        public ImageView img;
        @InjectView(R.id.content)
        public TextView content;
        @InjectView(R.id.web_url_content)
        public View web_url_content;

        public MeBusinessCardHolder(View convertView) {
            super(convertView);
        }

        /**
         * The card face comes from the card's image URL and its title from the card title. Taps
         * and long presses go to the business-card listeners.
         */
        @Override
        public void bind(int position) {
            super.bind(position);

            ChatMessage msgRow = items.get(position);
            bindFaceMessage(img, content, msgRow);
            bindBusinessCardListeners(msgRow, web_url_content, position);

        }
    }

    /**
     * 好友
     */
    class FriendBusinessCardHolder extends FriendBaseViewHolder {
        @InjectView(R.id.img)
        public ImageView img;
        @InjectView(R.id.content)
        public TextView content;
        @InjectView(R.id.web_url_content)
        public View web_url_content;

        public FriendBusinessCardHolder(View convertView) {
            super(convertView);
        }

        @Override
        public void bind(int position) {
            super.bind(position);

            ChatMessage msgRow = items.get(position);
            bindFaceMessage(img, content, msgRow);
            bindBusinessCardListeners(msgRow, web_url_content, position);
        }
    }

    /**
     * me
     */
    class MeMusicHolder extends MeBaseViewHolder {
        @InjectView(R.id.img)
        public ImageView img;
        @InjectView(R.id.title)
        public TextView title;
        @InjectView(R.id.music_content)
        public View music_content;

        public MeMusicHolder(View convertView) {
            super(convertView);
        }

        /**
         * Own music rows have no receive button, so null is passed, and a tap always reports
         * enable as true.
         */
        @Override
        public void bind(int position) {
            super.bind(position);

            ChatMessage msgRow = items.get(position);
            bindMusicItem(img, title, null, msgRow);
            bindClickListeners(msgRow, music_content, null, true);
        }
    }

    /**
     * 好友
     */
    class FriendMusicHolder extends FriendBaseViewHolder {
        @InjectView(R.id.img)
        public ImageView img;
        @InjectView(R.id.title)
        public TextView title;
        @InjectView(R.id.music_content)
        public View music_content;
        @InjectView(R.id.receive_btn)
        Button mReceiveBtn;

        public FriendMusicHolder(View convertView) {
            super(convertView);
        }

        /**
         * The receive button and the enable flag passed on taps both come from the card's
         * isReceived state.
         */
        @Override
        public void bind(int position) {
            super.bind(position);

            ChatMessage msgRow = items.get(position);
            bindMusicItem(img, title, mReceiveBtn, msgRow);
            bindClickListeners(msgRow, music_content, mReceiveBtn, msgRow.getBusinessCard().isReceived());
        }
    }
    
    /**
     * 好友
     */
    class FriendLocationHolder extends FriendBaseViewHolder {
        @InjectView(R.id.img)
        public MsgRoundImageView pic;
        @InjectView(R.id.location_name)
        public TextView location_name;
        @InjectView(R.id.location_address)
        public TextView location_address;
        @InjectView(R.id.user_message_item_content_layout)
        public View contentView;
        public FriendLocationHolder(View convertView) {
            super(convertView);
        }

        /**
         * The location picture is also the tap target, so both taps and long presses on it go to
         * the message listeners.
         */
        @Override
        public void bind(int position) {
            super.bind(position);

            ChatMessage msgRow = items.get(position);
            bindLocation(pic,msgRow,location_name,location_address);
            bindMessageClickListeners(msgRow, pic);
        }
    }
    
    /**
     * 好友
     */
    class FriendPicHolder extends FriendBaseViewHolder {
        @InjectView(R.id.img)
        public MsgRoundImageView pic;
        @InjectView(R.id.mPercent_txt)
        public TextView loading;
        @InjectView(R.id.user_message_item_content_layout)
        public View contentView;
        public FriendPicHolder(View convertView) {
            super(convertView);
        }

        /**
         * Passes true as isLeft; the own-message picture row passes false.
         */
        @Override
        public void bind(int position) {
            super.bind(position);

            ChatMessage msgRow = items.get(position);
            bindPicMessage(loading,pic, msgRow, true);
        }
    }

    
    /**
     * me
     */
    class MeLocationHolder extends MeBaseViewHolder {
        @InjectView(R.id.img)
        public MsgRoundImageView pic;
        @InjectView(R.id.location_name)
        public TextView location_name;
        @InjectView(R.id.location_address)
        public TextView location_address;
        @InjectView(R.id.user_message_item_content_layout)
        public View contentView;

        public MeLocationHolder(View convertView) {
            super(convertView);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage msgRow = items.get(position);
            bindLocation(pic,msgRow,location_name,location_address);
            bindMessageClickListeners(msgRow, pic);
        }
    }


    
    /**
     * Used by both location rows. The card's image URL goes to the shared d_2 instance together
     * with the picture view, its title becomes the place name and its description the address. The
     * card must not be null.
     */
    private void bindLocation(MsgRoundImageView pic,ChatMessage msgRow,TextView name,TextView address){
        BusinessCard businessCard = msgRow.getBusinessCard();
        com.d.a.b.d_2.a().a(businessCard.getImageUrl(), pic);
        name.setText(businessCard.getTitle());
        address.setText(businessCard.getDescription());
    }
    
    /**
     * me
     */
    class MePicHolder extends MeBaseViewHolder {
        @InjectView(R.id.img)
        public MsgRoundImageView pic;
        @InjectView(R.id.mPercent_txt)
        public TextView loading;
        @InjectView(R.id.user_message_item_content_layout)
        public View contentView;

        public MePicHolder(View convertView) {
            super(convertView);
        }

        @Override
        public void bind(int position) {
            super.bind(position);

            ChatMessage msgRow = items.get(position);
            bindPicMessage(loading,pic, msgRow, false);
        }
    }
    

    class MeUploadHolder extends MeBaseViewHolder {
        @InjectView(R.id.upload_pic)
        public MsgUploadRoundImageView upload_pic;

        @InjectView(R.id.mPercent_txt)
        public TextView loading;
        @InjectView(R.id.user_message_item_content_layout)
        public View contentView;



        public MeUploadHolder(View convertView) {
            super(convertView);

        }

        /**
         * Upload rows show the user's outgoing picture with its upload percentage on top.
         */
        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage msgRow = items.get(position);
            bindUploadPic(loading,upload_pic, msgRow);
        }
    }

    // Shows a received or sent picture, from the memory cache, the disk cache or the network
    private void bindPicMessage(final TextView percentView, final MsgRoundImageView pic, final ChatMessage msgRow,
            boolean isLeft) {
        // A gif uses its gif URL when one is set and otherwise its plain URL. A non-gif uses its
        // plain URL. When neither is set, url stays "" and every cache lookup below uses the empty
        // key.
        final MsgImage image = msgRow.getImage();
        String url = "";
        if (image.isGif()) {
            if (!TextUtils.isEmpty(image.getGifUrl())) {
                url = image.getGifUrl();
            } else {
                url = image.getUrl();
            }
        } else if (!TextUtils.isEmpty(image.getUrl())) {
            url = image.getUrl();
        }
        pic.setGif(image.isGif());
        pic.setGifIcon(R.mipmap.chat_msg_gif, isLeft);
        // Recycled rows are rebound to other messages while loads are still running. Storing the
        // URL as a tag lets each asynchronous callback check that the view still belongs to this
        // picture before touching it.
        pic.setTag(R.id.img, url);
        // The memory cache is tried first. Only when it misses and this lookup returns a file is
        // the file decoded. An OutOfMemoryError during decoding is swallowed and leaves bitmap
        // null, which sends control to the loading branch below.
        File file = com.d.a.b.d_2.a().e().a(url);
        Bitmap bitmap = bitmapCache.get(url);
        if (bitmap == null && file != null) {
            LogUtils.debug("renderPicData get from cache");
            try {
                bitmap = BitmapFactory.decodeFile(file.getPath());
            } catch (OutOfMemoryError e) {
            }
            if (bitmap != null) {
                LogUtils.debug("renderPicData  get from disk");
                bitmapCache.put(url, bitmap);
            }
        }
        if (bitmap != null) {
            // Messages that arrive without dimensions take them from the bitmap, so getDisplaySize
            // can size the view and later binds do not need the bitmap to size it.
            if (image.getWidth() == 0 || image.getHeight() == 0) {
                image.setWidth(bitmap.getWidth());
                image.setHeight(bitmap.getHeight());
            }
            LogUtils.debug("renderPicData cacheBmp ");
            imageHelper.setViewSize(pic, imageHelper.getDisplaySize(image));
            // Marks the image as fully loaded so that any later bind, and the percent label, treat
            // it as complete.
            image.setDownloadPercent(100);
            image.setLoaded(true);
            pic.setImageBitmap(bitmap);
            pic.invalidate();
            percentView.setVisibility(View.GONE);
        } else {
            LogUtils.debug("renderPicData urlBmp ");
            // The view is sized from the stored dimensions before loading starts. A message that
            // never reached 100 percent shows its last recorded percentage, so a rebound row
            // resumes where the progress left off.
            imageHelper.setViewSize(pic, imageHelper.getDisplaySize(image));
            if (image.getDownloadPercent() == 100) {
                percentView.setVisibility(View.GONE);
            } else {
                percentView.setVisibility(View.VISIBLE);
                percentView.setText(image.getDownloadPercent() + "%");
            }
            // The target size comes from the view's current measured width and height. A view that
            // has not been measured yet reports 0 for both.
            com.d.a.b.a.e_2 targetSize = new com.d.a.b.a.e_2(pic.getMeasuredWidth(), pic.getMeasuredHeight());
            com.d.a.b.e.c_2 imageAware = new com.d.a.b.e.c_2(targetSize, com.d.a.b.a.h.CROP);
            final String cacheKey = url;
            com.d.a.b.d_2.a().a(url, imageAware, picOptions, new com.d.a.b.f.d_2() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                    // The percentage is stored on the message rather than the view, so progress
                    // survives the row being recycled.
                    image.setDownloadPercent(0);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The message's flags and dimensions are updated even when the view now shows
                    // another message, because they belong to the message. Only view changes are
                    // guarded by the tag check.
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    image.setLoaded(true);
                    if (image.getWidth() == 0 || image.getHeight() == 0) {
                        image.setWidth(loadedImage.getWidth());
                        image.setHeight(loadedImage.getHeight());
                        if (cacheKey.equals(pic.getTag(R.id.img))) {
                            imageHelper.setViewSize(pic, imageHelper.getDisplaySize(image));
                        }
                    }
                    image.setDownloadPercent(100);
                    if (!cacheKey.equals(pic.getTag(R.id.img))) {
                        return;
                    }
                    // After loading, the bitmap is decoded again from the file found for imageUri.
                    // If that works, the file bitmap is shown and cached, and loadedImage is
                    // recycled unless it already was. If the decode fails or there is no file,
                    // loadedImage itself is shown and cached.
                    File cachedFile = com.d.a.b.d_2.a().e().a(imageUri);
                    if (cachedFile != null) {
                        Bitmap fileBitmap = null;
                        try {
                            fileBitmap = BitmapFactory.decodeFile(cachedFile.getPath());
                        } catch (OutOfMemoryError e) {
                        }
                        if (fileBitmap != null) {
                            pic.setImageBitmap(fileBitmap);
                            bitmapCache.put(cacheKey, fileBitmap);
                            if (!loadedImage.isRecycled()) {
                                loadedImage.recycle();
                            }
                        } else {
                            pic.setImageBitmap(loadedImage);
                            bitmapCache.put(cacheKey, loadedImage);
                        }
                    } else {
                        pic.setImageBitmap(loadedImage);
                        bitmapCache.put(cacheKey, loadedImage);
                    }
                    percentView.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, com.d.a.b.a.b_2 failReason) {
                    // On failure, the percent label is hidden only if the view still shows this
                    // picture. The stored percentage keeps its last value.
                    if (cacheKey.equals(pic.getTag(R.id.img))) {
                        percentView.setVisibility(View.GONE);
                    }
                }
            }, new com.d.a.b.f.b_2() {
                @Override
                public void a(String imageUri, View view, int current, int total) {
                    // The percentage is computed in double arithmetic and truncated. For example,
                    // current 512 and total 2048 give 25. It is stored on every call but only
                    // written to the label while the tag still matches.
                    int percent = (int) (current * 100.0 / total);
                    image.setDownloadPercent(percent);
                    if (cacheKey.equals(pic.getTag(R.id.img))) {
                        percentView.setText(percent + "%");
                    }
                }
            });
        }
        LogUtils.debug("renderUpLoadPicData url=" + url);
        // Listeners are set on every bind, in either branch, so a recycled view always points at
        // the current message's image.
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageClickListener != null) {
                    // The viewer always receives a one-element list with index 0, so tapping shows
                    // only this picture.
                    List<MsgImage> list = new ArrayList<>();
                    list.add(image);
                    imageClickListener.onImageClick(list, 0, pic);
                }
            }
        });
        pic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (pictureLongClickListener != null) {
                    // Always reports position 0 together with R.string.picture as the content
                    // kind.
                    pictureLongClickListener.onPictureLongClick(R.string.picture, v, msgRow, 0);
                }
                return true;
            }
        });
    }

    // Shows a picture being sent together with its upload progress
    private void bindUploadPic(TextView percentView, final MsgUploadRoundImageView pic, final ChatMessage msgRow) {
        final MsgImage image = msgRow.getUploadImage();
        // Send state 0 forces the upload percentage to 100, so a finished send never shows a
        // leftover percentage.
        if (msgRow.getSendState() == 0) {
            image.setUploadPercent(100);
        }
        imageHelper.setViewSize(pic, imageHelper.getDisplaySize(image));
        String url;
        // A gif is shown only through its gif URL. Unlike bindPicMessage, it does not fall back to
        // the plain URL, so a gif without one uses "".
        if (image.isGif()) {
            if (!TextUtils.isEmpty(image.getGifUrl())) {
                url = image.getGifUrl();
            } else {
                url = "";
            }
        } else if (!TextUtils.isEmpty(image.getUrl())) {
            url = image.getUrl();
        } else {
            url = "";
        }
        pic.setGif(image.isGif());
        pic.setGifIcon(R.mipmap.chat_msg_gif, false);
        if (image.getUploadPercent() == 100) {
            percentView.setVisibility(View.GONE);
        } else {
            percentView.setVisibility(View.VISIBLE);
            percentView.setText(image.getUploadPercent() + "%");
        }
        // The percentage is passed to the custom picture view as well as to the label.
        pic.setUploadPercent(image.getUploadPercent());
        // Only the memory cache is consulted here. On a miss the loader callback caches and shows
        // the result, but it reports no progress and does not compare tags.
        Bitmap bitmap = bitmapCache.get(url);
        if (bitmap != null) {
            pic.setGif(image.isGif());
            pic.setImageBitmap(bitmap);
        } else {
            com.d.a.b.a.e_2 targetSize = new com.d.a.b.a.e_2(pic.getMeasuredWidth(), pic.getMeasuredHeight());
            com.d.a.b.e.c_2 imageAware = new com.d.a.b.e.c_2(targetSize, com.d.a.b.a.h.CROP);
            final String cacheKey = url;
            imageLoader.a(url, imageAware, picOptions, new com.d.a.b.f.d_2() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    bitmapCache.put(cacheKey, loadedImage);
                    pic.setImageBitmap(loadedImage);
                }
            });
        }
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageClickListener != null) {
                    List<MsgImage> list = new ArrayList<>();
                    list.add(image);
                    imageClickListener.onImageClick(list, 0, pic);
                }
            }
        });
        pic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (pictureLongClickListener != null) {
                    pictureLongClickListener.onPictureLongClick(R.string.picture, v, msgRow, 0);
                }
                return true;
            }
        });
    }

    /**
     * Only messages with send state 0 show a checkbox in selection mode, so sending and failed
     * messages cannot be selected. Outside selection mode, the row's state is copied into the box
     * and the box is hidden.
     */
    protected void bindSelectionBox(final CheckBox checkBox, View root, final ChatMessage msg) {
        // Every message in items must be a SelectableMessage, or this cast throws on bind.
        final SelectableMessage row = (SelectableMessage) msg;
        if (selectionMode) {
            if(row.getSendState()==0){
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(row.isChecked());
            }else{
                checkBox.setVisibility(View.GONE);
            }
        } else {
            checkBox.setChecked(row.isChecked());
            checkBox.setVisibility(View.GONE);
        }

        // On every ACTION_DOWN in selection mode the touch is consumed (true is returned), even
        // when the box is hidden for an unsent message. Row taps therefore never reach content
        // listeners while selecting. The box is toggled, the row's checked flag updated and the
        // listener told only when the box is visible. Outside selection mode, false lets the touch
        // pass on.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (selectionMode) {
                        if (checkBox.getVisibility() == View.VISIBLE) {
                            checkBox.toggle();
                            row.setChecked(checkBox.isChecked());
                            if (selectionListener != null)selectionListener.onSelectionChanged(checkBox.isChecked());
                        }
                        result = true;
                    }

                }
                return result;
            }
        });
    }

    private OnSelectionChangedListener selectionListener;

    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public static interface OnSelectionChangedListener {
        void onSelectionChanged(boolean b);
    }

    /**
     * Clears the checked flag on every message but does not refresh the list. Checkboxes keep
     * showing their old state until the next bind, for example after setSelectionMode.
     */
    public void clearSelection() {
        for (ChatMessage msg : items) {
            ((SelectableMessage) msg).setChecked(false);
        }
    }

    /**
     * Result is dp2px(70) plus dp2px of 1.5 per second of clip, truncated to an int. A 3-second
     * clip gives dp2px(70) + dp2px(4), and a 10-second clip gives dp2px(70) + dp2px(15).
     */
    int getVoiceWidth(int voiceTime) {
        int rs = AppUtils.dp2px(activity, 70) + AppUtils.dp2px(activity, (int) (1.5 * voiceTime));
        return rs;
    }

    /**
     * The unread marker is visible until the clip is marked read.
     */
    protected void bindVoiceReadState(ChatMessage msgRow, ImageView view) {
        if (msgRow.getVoice().isRead()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Double taps are detected by a ClickGestureListener set as the touch listener and forwarded
     * to doubleClickListener. The tap listener only logs. LinkMovementMethod makes links inside
     * the text tappable.
     */
    protected void bindTextListeners(final TextView tv,final  LinearLayout contentLayout, final ChatMessage msg, final int position) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.debug("textview  onClick");
            }
        });
        final ClickGestureListener listener = new ClickGestureListener() {
            @Override
            public void onDoubleClick() {
                LogUtils.debug("textview  onDoubleClick");
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClick(msg);
                }
            }

            @Override
            public void onSingleClick() {
                LogUtils.debug("textview  onSingleClick");
            }
        };
        tv.setOnTouchListener(listener);
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        tv.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (textLongClickListener != null) {
                    // Tags the text view with 1 just before reporting the long press, and only
                    // when a listener exists. The press is reported as handled either way.
                    tv.setTag(1);
                    textLongClickListener.onTextLongClick(tv, msg, position);
                }
                return true;

            }
        });
        
    }

    
    /**
     * The layout is visible only for messages with attachments. The receive button's text and
     * enabled state change only for messages from others. Its tap and a tap on the whole block
     * both go to attachmentClickListener. A long press reports R.string.attchment with the row
     * position.
     */
    protected void bindAttachments(final ChatMessage msg, final Button att_receive_btn, TextView attachementCountView,
            ImageView enterAttachmentListBtn, final ViewGroup attachmentLayout, final int position) {
        // attachment
        if (msg.hasAttachment()) {
            attachmentLayout.setVisibility(View.VISIBLE);
            if (msg.isAttachmentReceived() && !msg.isMine()) {
                att_receive_btn.setText(R.string.message_group_detail_att_received);
                att_receive_btn.setEnabled(false);
            } else if (!msg.isMine()) {
                att_receive_btn.setText(R.string.receive);
                att_receive_btn.setEnabled(true);
            }
            attachementCountView.setText(activity.getString(R.string.chat_attachment_cout_msg, msg.getAttachments().size()));

            // The icon depends on the attachments. Exactly one attachment whose type is "folder"
            // gets msg_attach, exactly one of any other type gets msg_attach_file, and two or more
            // get msg_attach.
            if (msg.getAttachments().size() == 1) {
                if (msg.getAttachments().get(0).getType().equals("folder")) {
                    enterAttachmentListBtn.setImageResource(R.drawable.msg_attach);
                } else {
                    enterAttachmentListBtn.setImageResource(R.drawable.msg_attach_file);
                }
            } else {
                enterAttachmentListBtn.setImageResource(R.drawable.msg_attach);
            }
            
            att_receive_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (attachmentClickListener != null) {
                        attachmentClickListener.onAttachmentClick(msg);
                    }
                }
            });
            
            attachmentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (attachmentClickListener != null) {
                        attachmentClickListener.onAttachmentClick(msg);
                    }
                }
            });
            attachmentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (attachmentLongClickListener != null) {
                        attachmentLongClickListener.onAttachmentLongClick(R.string.attchment, v, msg, position);
                    }
                    return true;
                }
            });
        } else {
            attachmentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Used by both gift rows. The card must not be null. The description view is hidden when a_2.a
     * returns true for the description.
     */
    protected void bindTextMessage(TextView title, TextView content, ChatMessage msg) {
        BusinessCard businessCard = msg.getBusinessCard();
        title.setText(businessCard.getTitle());

        if (a_2.a(businessCard.getDescription())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(businessCard.getDescription());
        }
    }

    /**
     * The label is collapsed to height 0 rather than hidden, and restored to timeHeight when a
     * reused label still has height 0. This way a row collapsed for one message regains its time
     * when rebound to another.
     */
    protected void bindTime(ChatMessage msgRow, TextView crtTime) {
        if (msgRow.isShowTime()) {
            LogUtils.debug("renderTime=" + msgRow.getTime());
            if(crtTime.getHeight()==0){
                setViewHeight(crtTime, timeHeight);
            }
            // The message time is in seconds. Multiplying by 1000L makes the product a long, so
            // large values do not overflow before becoming milliseconds.
            crtTime.setText(TimeFormatter.getInstance().formatChatTime(new Date(msgRow.getTime() * 1000L)));
        } else {
            setViewHeight(crtTime, 0);
        }
    }

    /**
     * The label's layout params must be RelativeLayout params, or this cast throws.
     */
    private void setViewHeight(TextView crtTime,int newHeight){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) crtTime.getLayoutParams();
        layoutParams.height = newHeight;
        crtTime.setLayoutParams(layoutParams);
    }
    /**
     * Replaces whatever listeners a reused view carried with a tap that does nothing and a long
     * press that returns true. The message and position are accepted but not used.
     */
    protected void clearListeners(final ChatMessage msg, final View v, final int position) {

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

    }

    /**
     * A tap is forwarded only when the message has a voice clip and voiceClickListener is set. A
     * long press reports R.string.voice with the row position and is always treated as handled.
     */
    protected void bindVoiceListeners(View v, final ChatMessage msg, final int position, final ImageView playView,
            final ImageView voice_read) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AudioPlayer player = msg.getVoice();
                if (player != null && voiceClickListener != null) {
                    voiceClickListener.onVoiceClick(msg);
                }
            }
        });

        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (voiceLongClickListener != null) {
                    voiceLongClickListener.onVoiceLongClick(R.string.voice, v, msg, position);
                }
                return true;
            }
        });

    }

    /**
     * Name precedence for a cached contact in a group is: non-empty member nick, then contact
     * remark, then contact name. If the group is not cached, it is remark, then name. For
     * non-group types the name view is hidden and the text is cleared. The avatar comes from the
     * contact.
     */
    protected void bindUserHeader(final TextView user_name,final ImageView headerView, final ChatMessage msgRow) {
        
        String imgUrl = "";
        String userName = "";
        final ContactInfo contact = DiskApplication.getInstance().getContactCache().getContact(msgRow.getUid());
        if (null != contact) {
            imgUrl = contact.getAvatarUrl();
            if ((AppUtils.getMsgType(msgRow.getGroupId())) == ChatMessage.MsgType.MSG_TYPE_GROUP) {
                GroupInfo groupInfo = DiskApplication.getInstance().getGroupCache().getGroup(msgRow.getGroupId());

                if (null != groupInfo) {
                    if (groupInfo.isShowNick()) {
                        user_name.setVisibility(View.VISIBLE);

                    } else {
                        user_name.setVisibility(View.GONE);

                    }
                    if (groupInfo.getMemberNicks().get(msgRow.getUid()) != null && !groupInfo.getMemberNicks().get(msgRow.getUid()).toString().equals("")) {
                        userName = groupInfo.getMemberNicks().get(msgRow.getUid()).toString();
                    } else if (!a_2.a(contact.getRemark())) {
                        userName = contact.getRemark();
                    } else {
                        userName = contact.getName();
                    }

                } else {
                    if (!a_2.a(contact.getRemark())) {
                        userName = contact.getRemark();
                    } else {
                        userName = contact.getName();
                    }
                }
            } else {
                user_name.setVisibility(View.GONE);

            }
        } else if ((AppUtils.getMsgType(msgRow.getGroupId())) == ChatMessage.MsgType.MSG_TYPE_FRIEND) {
            FriendInfo friendInfo = null;
            user_name.setVisibility(View.GONE);

            friendInfo =FriendInfoLoader.getInstance().getFriendInfo(activity, msgRow.getUid());

            if (null != friendInfo) {
                imgUrl = friendInfo.getAvatarUrl();
            } else {
                AppUtils.loadUserInfo(activity, msgRow.getUid());
            }
        } else {
            // No cached contact outside friend conversations: name precedence is member nick, then
            // the message's own nick, then the friend's name, then the nick again, or the uid if
            // the nick is null. The avatar source is the same as in the friend branch.
            FriendInfo friendInfo = null;
            GroupInfo groupInfo = DiskApplication.getInstance().getGroupCache().getGroup(msgRow.getGroupId());
            friendInfo =FriendInfoLoader.getInstance().getFriendInfo(activity, msgRow.getUid());

            if (null != groupInfo) {

                if (groupInfo.isShowNick()) {
                    user_name.setVisibility(View.VISIBLE);

                } else {
                    user_name.setVisibility(View.GONE);

                }

                if (groupInfo.getMemberNicks().get(msgRow.getUid()) != null && !groupInfo.getMemberNicks().get(msgRow.getUid()).toString().equals("")) {
                    userName = groupInfo.getMemberNicks().get(msgRow.getUid()).toString();
                } else if (!a_2.a(msgRow.getNick())) {
                    userName = msgRow.getNick();

                } else if (friendInfo != null) {

                    userName = friendInfo.getName();
                } else {
                    userName = msgRow.getNick();
                    if (userName == null) {
                        userName = msgRow.getUid();
                    }
                }

            } else {
                if (friendInfo != null) {
                    userName = friendInfo.getName();
                } else {
                    userName = msgRow.getNick();
                    if (userName == null) {
                        userName = msgRow.getUid();
                    }
                }

            }

            if (friendInfo != null) {

                imgUrl = friendInfo.getAvatarUrl();
            } else {
                AppUtils.loadUserInfo(activity, msgRow.getUid());
            }
            

        }
        
        loadAvatar(headerView, imgUrl);
        user_name.setText(userName);
        
        
        // The target is chosen from the message's from-id type, not its group-id type. Friend
        // senders open HomePersionWebActivity, and everyone else opens CircleUserCardActivity with
        // sourceId.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((AppUtils.getMsgType(msgRow.getFromId())) == ChatMessage.MsgType.MSG_TYPE_FRIEND) {
                    HomePersionWebActivity.launch(activity, msgRow.getUid());
                } else {
                    CircleUserCardActivity.launch(activity, msgRow.getUid(), sourceId);
                }
            }
        });
        
        // 长按 头像@
        headerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only for others' messages in group conversations. The string sent is built from
                // the uid and the name currently shown. For example, uid 42 shown as abc gives
                // "[uid:42,nick:abc]". The photo argument is always null, and the press is always
                // treated as handled.
                if (nicknameLongClickListener != null && !msgRow.isMine()) {
                    if ((AppUtils.getMsgType(msgRow.getGroupId())) == ChatMessage.MsgType.MSG_TYPE_GROUP) {
                        StringBuffer sb = new StringBuffer();
                        sb.append("[").append("uid:").append(String.valueOf(msgRow.getUid())).append(",nick:")
                                .append(user_name.getText()).append("]");
                        nicknameLongClickListener.onNicknameLongClick(v, sb.toString(), null);
                    }
                }
                return true;
            }
        });
        
    }

    /**
     * Own rows always show the account's avatar. A tap on it goes to headerClickListener. The
     * status label and failure icon are then set from the send state.
     */
    protected void bindSendState(ImageView headerView, final ChatMessage msgForView, ImageView send_failed,
            final TextView msg_state_tv) {

        loadAvatar(headerView, DiskApplication.getInstance().getAccount().getAvatarUrl());
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerClickListener != null) {
                    headerClickListener.onHeaderClick();
                }
            }
        });

        final SelectableMessage msg = (SelectableMessage) msgForView;
        if (msg.getSendState() == 0) {
            // State 0 shows the chat_has_send label only on the message flagged by addMessage or
            // refreshTimeFlags, which is the newest own message with state 0. Other sent messages
            // show nothing.
            if (msg.isShowSendState()) {
                msg_state_tv.setVisibility(View.VISIBLE);
                msg_state_tv.setText(R.string.chat_has_send);
                msg_state_tv.setTextColor(activity.getResources().getColor(R.color.title_bar_opt_text));
                send_failed.setVisibility(View.GONE);
            } else {
                msg_state_tv.setVisibility(View.GONE);
                send_failed.setVisibility(View.GONE);
            }
            msg_state_tv.setOnClickListener(null);
        } else {
            if (msg.getSendState() == 1) {
                send_failed.setVisibility(View.GONE);
                msg_state_tv.setVisibility(View.VISIBLE);
                // State 1 shows the sending label padded with a space on each side and removes any
                // tap action from it.
                msg_state_tv.setText(" " + activity.getString(R.string.group_detail_state_sending) + " ");
                msg_state_tv.setTextColor(activity.getResources().getColor(R.color.chat_time_text_color));
                msg_state_tv.setOnClickListener(null);
            } else {
                // Any state other than 0 or 1 hides the label but sets its text to the failure
                // string. It shows the failure icon, and a tap on the icon asks for confirmation
                // before resending.
                msg_state_tv.setVisibility(View.GONE);
                msg_state_tv.setText(activity.getString(R.string.chat_send_message_fail));
                send_failed.setVisibility(View.VISIBLE);

                send_failed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(activity).setMessage(R.string.message_group_detail_resend_tip)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming shows the sending label right away, before
                                // resendListener runs, so the row looks busy until the next bind
                                // redraws it from the message state.
                                msg_state_tv.setVisibility(View.VISIBLE);
                                msg_state_tv.setText(R.string.group_detail_state_sending);
                                if (resendListener != null) {
                                    resendListener.onResend(msg);
                                }
                            }
                        }).setNegativeButton(R.string.cancel, null).show();
                    }
                });

            }

        }
    }

    /**
     * The optional button and the whole view both end in itemCheckedListener.onItemChecked with
     * the same enable flag. The button goes through notifyItemChecked and the view calls the
     * listener directly. A long press on the view goes to itemLongClickListener.
     */
    protected void bindClickListeners(final ChatMessage msg,final View v,final Button attendBtn,final boolean enable) {
        if (attendBtn != null) {
            attendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemChecked(msg,enable,v);
                }
            });
        }
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(itemCheckedListener!=null){
                    itemCheckedListener.onItemChecked(msg,enable);
                }
            }
        });

        v.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(msg);
                }
                return true;
            }
        });

    }
    /**
     * The receive button, if present, shows the received or the new-receive text. The cover image
     * is requested with roundOptions and empty callbacks. Without an image URL, a default cover is
     * chosen from the description, which must then be non-null.
     */
    protected void bindMusicItem(ImageView img, TextView txt, Button btn, final ChatMessage msgRow) {
        
        BusinessCard businessCard = msgRow.getBusinessCard();
        
        if(btn!=null){
            if(businessCard.isReceived()){
                btn.setText(R.string.message_group_detail_att_received);
            }else{
                btn.setText(R.string.new_receive);
            }
        }
        if (!TextUtils.isEmpty(businessCard.getImageUrl())) {
            imageLoader.a(businessCard.getImageUrl(), img, roundOptions, new com.d.a.b.f.a_2() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, com.d.a.b.a.b_2 failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        } else {
            // A description of exactly "1" picks the album default cover; any other description
            // picks the single-track default.
            if(businessCard.getDescription().equals("1")){
                img.setImageResource(R.drawable.ic_music_album_default);
            }else{
                img.setImageResource(R.drawable.ic_music_default);
            }
            
        }
        // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
        txt.setText(Html.fromHtml(businessCard.getTitle()));
        
    }
    
    protected void bindShareCard(ImageView img, TextView title, TextView content, ChatMessage msgRow){
        bindShareContent(img,title,content,msgRow,R.drawable.bbs_share_nothing);
    }
    
    /**
     * The default picture is set before loading, and again on start, failure and cancellation, so
     * a reused view never keeps the previous card's image. Completion changes nothing in the
     * callback. The title is HTML-parsed, and the description is set as plain text.
     */
    protected void bindShareContent(final ImageView img, TextView title, TextView content, ChatMessage msgRow,final int defaultId) {
        BusinessCard businessCard = msgRow.getBusinessCard();
        img.setImageResource(defaultId);
        if (!TextUtils.isEmpty(businessCard.getImageUrl())) {
            imageLoader.a(businessCard.getImageUrl(), img, roundOptions, new com.d.a.b.f.a_2() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    img.setImageResource(defaultId);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, com.d.a.b.a.b_2 failReason) {
                    img.setImageResource(defaultId);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    img.setImageResource(defaultId);
                }
            });
        }
        title.setText(Html.fromHtml(businessCard.getTitle()));
        content.setText(businessCard.getDescription());

    }

    /**
     * Used by the location rows: a tap goes to messageClickListener, and a long press goes to
     * messageLongClickListener and is always treated as handled.
     */
    protected void bindMessageClickListeners(final ChatMessage msgRow, final View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageClickListener != null) {
                    messageClickListener.onMessageClick(msgRow);
                }

            }
        });

        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (messageLongClickListener != null) {
                    messageLongClickListener.onMessageLongClick(msgRow);
                }
                return true;
            }
        });

    }

    /**
     * Used by the contact-card rows only. Taps go to cardClickListener and long presses to
     * cardLongClickListener.
     */
    private void bindCardListeners(final ChatMessage msgRow, final View v) {

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardClickListener != null) {
                    cardClickListener.onCardClick(msgRow);
                }
            }
        });

        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (cardLongClickListener != null) {
                    cardLongClickListener.onCardLongClick(msgRow);
                }
                return true;
            }
        });

    }

    /**
     * A long press reports R.string.business_card as the kind. bindLinkListeners sends
     * R.string.link to the same long-press listener, so the receiver tells the two apart by that
     * id.
     */
    private void bindBusinessCardListeners(final ChatMessage msg, final View v, final int position) {

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (businessCardClickListener != null) {
                    businessCardClickListener.onBusinessCardClick(msg);
                }
            }
        });

        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (businessCardLongClickListener != null) {
                    businessCardLongClickListener.onBusinessCardLongClick(R.string.business_card, msg);
                }
                return true;
            }
        });

    }

    /**
     * An empty image URL shows face_default. A null URL leaves the image view untouched, so a
     * reused view keeps whatever it showed before.
     */
    private void bindFaceMessage(ImageView img, TextView name, ChatMessage msg) {
        BusinessCard businessCard = msg.getBusinessCard();

        if ((null != businessCard.getImageUrl())) {
            if (businessCard.getImageUrl().equals("")) {
                img.setImageResource(R.drawable.face_default);
            } else {
                imageLoader.a(businessCard.getImageUrl(), img, avatarOptions);
            }
        }

        name.setText(businessCard.getTitle());

    }

    /**
     * Sets the card face like bindFaceMessage, makes the title visible and fills the header, title
     * and description.
     */
    private void bindVCard(TextView content_title, TextView title, ImageView img, TextView content, ChatMessage msg) {
        BusinessCard businessCard = msg.getBusinessCard();
        if ((null != businessCard.getImageUrl())) {
            if (businessCard.getImageUrl().equals("")) {
                img.setImageResource(R.drawable.face_default);
            } else {
                imageLoader.a(businessCard.getImageUrl(), img, avatarOptions);
            }
        }

        title.setVisibility(View.VISIBLE);
        title.setText(businessCard.getTitle());
        content_title.setText(R.string.v_card);
        content.setText(businessCard.getDescription());
    }

    /**
     * Taps on share cards go to linkClickListener. Long presses share
     * businessCardLongClickListener with business cards, tagged with R.string.link.
     */
    protected void bindLinkListeners(final ChatMessage msg, final View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkClickListener != null) {
                    linkClickListener.onLinkClick(msg);
                }
            }
        });

        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (businessCardLongClickListener != null) {
                    businessCardLongClickListener.onBusinessCardLongClick(R.string.link, msg);
                }
                return true;
            }
        });

    }

    /**
     * The placeholder is set first, so a reused view does not show a previous avatar while
     * loading. It is set again if loading fails. When a_2.a returns true for the URL, no request
     * is made and the placeholder stays.
     */
    protected void loadAvatar(final ImageView avaterImageView, String avaterUrl) {
        avaterImageView.setImageResource(R.drawable.face_default);
        if (!a_2.a(avaterUrl)) {
            imageLoader.a(avaterUrl, avaterImageView, avatarOptions, new com.d.a.b.f.d_2() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, com.d.a.b.a.b_2 failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    avaterImageView.setImageResource(R.drawable.face_default);
                }

            });

        }
    }

    // Common Action Begin =>

    private OnHeaderClickListener headerClickListener;

    /**
     * Every listener field is optional: each binding checks for null before forwarding, so an
     * unset listener just makes that gesture do nothing.
     */
    protected OnResendListener resendListener;

    protected OnNicknameLongClickListener nicknameLongClickListener;

    protected OnVoiceClickListener voiceClickListener;

    private OnVoiceLongClickListener voiceLongClickListener;

    private OnPictureLongClickListener pictureLongClickListener;

    private OnImageClickListener imageClickListener;

    private OnItemLongClickListener itemLongClickListener;

    private OnItemCheckedListener itemCheckedListener;

    private OnTextLongClickListener textLongClickListener;

    /**
     * Same effect as a tap on the music row itself. The view argument is not passed on.
     */
    private void notifyItemChecked(ChatMessage msg,boolean enable,View view) {
        if (itemCheckedListener != null) {
            itemCheckedListener.onItemChecked(msg, enable);
        }
    }

    
    private OnDoubleClickListener doubleClickListener;

    /**
     * In the long-press interfaces below, inputType carries a string resource id naming the
     * content kind, such as R.string.voice, R.string.picture or R.string.attchment.
     */
    public interface OnVoiceClickListener {
        public void onVoiceClick(ChatMessage msg);
    }

    public interface OnVoiceLongClickListener {
        public void onVoiceLongClick(int inputType, View v, ChatMessage msg, int position);
    }

    public interface OnPictureLongClickListener {
        public void onPictureLongClick(int inputType, View v, ChatMessage msg, int position);

    }

    public void setDoubleClickListener(OnDoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    public void setResendListener(OnResendListener resendListener) {
        this.resendListener = resendListener;
    }

    public void setHeaderClickListener(OnHeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }
    
    public void setTextLongClickListener(OnTextLongClickListener listener) {
        this.textLongClickListener = listener;
    }

    public interface OnHeaderClickListener {
        public void onHeaderClick();
    }

    public interface OnResendListener {
        public void onResend(ChatMessage msgRow);
    }

    /**
     * Clears the playing flag on every voice message, then sets the given player's flag, so at
     * most one clip is marked playing. Passing null stops all of them. The refresh lets the voice
     * rows start or stop their animations from these flags.
     */
    public void setVoicePlayer(AudioPlayer audioPlayer, boolean isPlaying) {
        for (ChatMessage msg : items) {
            if (msg.getVoice() != null) {
                msg.getVoice().setPlaying(false);
            }
        }
        if (audioPlayer != null) {
            audioPlayer.setPlaying(isPlaying);
        }
        notifyDataSetChanged();
    }

    public void setNicknameLongClickListener(OnNicknameLongClickListener nicknameLongClickListener) {
        this.nicknameLongClickListener = nicknameLongClickListener;
    }

    public interface OnNicknameLongClickListener {
        public void onNicknameLongClick(View v, CharSequence nick, Drawable photo);
    }

    public void setVoiceLongClickListener(OnVoiceLongClickListener listener) {
        this.voiceLongClickListener = listener;
    }

    public void setVoiceClickListener(OnVoiceClickListener listener) {
        this.voiceClickListener = listener;
    }

    public void setPictureLongClickListener(OnPictureLongClickListener listener) {
        pictureLongClickListener = listener;
    }

    public void setImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    /**
     * From this adapter, list always holds a single image and pos is always 0.
     */
    public static interface OnImageClickListener {
        public void onImageClick(List<MsgImage> list, int pos, View clickedView);
    }

    public static interface OnTextLongClickListener {
        public void onTextLongClick(TextView tv, ChatMessage msg, int position);
    }
    
    public static interface OnDoubleClickListener {
        public void onDoubleClick(ChatMessage msg);
    }

    public static interface OnStringListListener {
        public void onStringList(ArrayList<String> list);
    }

    private OnAttachmentLongClickListener attachmentLongClickListener;

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public static interface OnItemLongClickListener {
        public void onItemLongClick(ChatMessage msg);
    }

    public static interface OnAttachmentLongClickListener {
        public void onAttachmentLongClick(int inputType, View v, ChatMessage msg, int position);
    }

    public void setItemCheckedListener(OnItemCheckedListener itemCheckedListener) {
        this.itemCheckedListener = itemCheckedListener;
    }

    /**
     * enable is true for own music rows and equals the card's received state for others' rows.
     */
    public static interface OnItemCheckedListener {
        public void onItemChecked(ChatMessage msg ,boolean enable);
    }

    private OnAttachmentClickListener attachmentClickListener;

    public interface OnAttachmentClickListener {
        public void onAttachmentClick(ChatMessage msg);
    }

    private OnCardClickListener cardClickListener;
    private OnCardLongClickListener cardLongClickListener;

    public void setCardClickListener(OnCardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    public interface OnCardClickListener {
        public void onCardClick(ChatMessage msg);
    }

    public void setCardLongClickListener(OnCardLongClickListener cardLongClickListener) {
        this.cardLongClickListener = cardLongClickListener;
    }

    public interface OnCardLongClickListener {
        public void onCardLongClick(ChatMessage msg);
    }

    private OnBusinessCardClickListener businessCardClickListener;
    private OnBusinessCardLongClickListener businessCardLongClickListener;

    public void setBusinessCardClickListener(OnBusinessCardClickListener businessCardClickListener) {
        this.businessCardClickListener = businessCardClickListener;
    }

    public interface OnBusinessCardClickListener {
        public void onBusinessCardClick(ChatMessage msg);
    }

    public void setBusinessCardLongClickListener(OnBusinessCardLongClickListener businessCardLongClickListener) {
        this.businessCardLongClickListener = businessCardLongClickListener;
    }

    public interface OnBusinessCardLongClickListener {
        public void onBusinessCardLongClick(int inputType, ChatMessage msg);
    }

    private OnMessageClickListener messageClickListener;
    private OnMessageLongClickListener messageLongClickListener;

    public void setMessageClickListener(OnMessageClickListener messageClickListener) {
        this.messageClickListener = messageClickListener;
    }

    public interface OnMessageClickListener {
        public void onMessageClick(ChatMessage msg);
    }

    public void setMessageLongClickListener(OnMessageLongClickListener messageLongClickListener) {
        this.messageLongClickListener = messageLongClickListener;
    }

    public interface OnMessageLongClickListener {
        public void onMessageLongClick(ChatMessage msg);
    }

    private OnLinkClickListener linkClickListener;

    public void setLinkClickListener(OnLinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    public static interface OnLinkClickListener {
        public void onLinkClick(ChatMessage msg);
    }

    // ======list操作==========
    public void addMessage(ChatMessage rm) {
        // Duplicates, judged by contains, are not added again but still trigger the flag pass and
        // refresh. A new message without gif text gets it parsed from its content before being
        // added.
        if (!items.contains(rm)) {
            if (TextUtils.isEmpty(rm.getGifText())) {
                rm.setGifText(new GifTextParser(activity).parse(null, rm.getContent(), rm));
            }
            items.add(rm);
        }
        int position = items.size() - 1;
        boolean flag = false;
        // Walks from newest to oldest and clears showSendState on every message, re-setting it
        // only on the first own message with state 0 found. For example, with [own sent, other,
        // own sending], the flag lands on index 0.
        for (int i = position; i >= 0; i--) {
            ChatMessage msg = items.get(i);
            msg.setShowSendState(false);
            if (msg.isMine() && msg.getSendState() == 0 && !flag) {
                msg.setShowSendState(true);
                flag = true;
            }
        }
        this.notifyDataSetChanged();
    }

   
    /**
     * Replaces the whole list. Unlike addMessage, it does not parse gif text, so the incoming
     * messages must already carry it for their text to show.
     */
    public void setMessages(ArrayList<ChatMessage> messages) {
        items.clear();
        items.addAll(messages);
        refreshTimeFlags();
        this.notifyDataSetChanged();
    }

    /**
     * Recomputes only the showSendState flag, using the same newest-first pass as addMessage, and
     * refreshes the list. It does not change isShowTime.
     */
    public void refreshTimeFlags() {
        int position = items.size() - 1;
        boolean flag = false;
        for (int i = position; i >= 0; i--) {
            ChatMessage msg = items.get(i);
            msg.setShowSendState(false);
            if (msg.isMine() && msg.getSendState() == 0 && !flag) {
                msg.setShowSendState(true);
                flag = true;
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void release() {

    }

}
