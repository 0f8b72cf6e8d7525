/*
 * Extends BaseChatAdapter with extra row kinds for card and file messages. getItemViewType maps
 * each message to one of eleven extra types, 13 to 23, and falls back to the parent for everything
 * else; getLayoutResId and createViewHolder then turn that type into a layout and a static holder
 * class. Each holder reads its BaseMessage from the adapter's data, fills its views, often through
 * shared adapter helpers, and subscribes RxView click and long-click streams on its card. Those
 * handlers first check select mode: there a click toggles the message's checked state, otherwise
 * it reaches the listener set through one of the setters.
 */
package com.main.partner.message.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MsgCard;
import com.main.partner.message.entity.MsgFileModel;
import com.main.partner.message.entity.OfficeFileModel;
import com.main.partner.message.entity.PositionInfoCard;
import com.main.partner.message.entity.RecentContact;
import com.main.partner.message.entity.RecentContactManager;
import com.main.partner.message.entity.UserCardInfo;
import com.main.partner.message.entity.YywFileModel;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.legend.view.GlobalRoundedButton;
import com.oblefen.androidclient.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ResumeChatAdapter extends BaseChatAdapter {
    /**
     * Window for throttleFirst on clicks: the first click passes and further clicks within 800 ms
     * are dropped, e.g. taps at 0, 300 and 900 ms give two events, at 0 and 900. Long clicks are
     * never throttled.
     */
    private static final long DEBOUNCE_MILLISECONDS = 800L;
    /**
     * The package-private listeners are read directly by the static nested holders through their
     * adapter field; the private ones are used only by adapter methods such as onJobOfferClick,
     * onCalendarClick and the file click handlers. Any of them may be null, and each click path
     * checks for null before calling.
     */
    PositionQuestionClickListener positionQuestionListener;
    UserCardClickListener userCardListener;
    InvitedCardClickListener invitedCardListener;
    PositionInfoCardClickListener positionInfoListener;
    private JobOfferCardClickListener jobOfferListener;
    private CalendarCardClickListener calendarListener;
    CardLongClickListener cardLongClickListener;
    private MessageActionListener fileListener;

    public ResumeChatAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getViewTypeCount() {
        // Eleven extra types, 13 through 23, on top of the parent's count; a new type returned by
        // getItemViewType must raise this number too.
        return super.getViewTypeCount() + 11;
    }


    @Override
    public int getItemViewType(int position) {
        // Checks run in priority order: a position card wins over any MsgCard, and a MsgCard wins
        // over file attachments, since the file checks sit in the else branch.
        BaseMessage msg = data.get(position);
        if (null != msg.getPosition()) {
            return 15;
        }

        // For example, a card with type 0 and fromType 3 in an own message gives 22, while type 0
        // with any other fromType drops through to the parent's type.
        MsgCard card = msg.getCard();
        if (card != null) {
            int type = card.getType();
            int fromType = card.getFromType();
            // person card
            if (type == 2) {
                return 13;
            // interview invitation
            } else if (type == 11) {
                return 14;
            // job offer
            } else if (type == 13) {
                // Among cards, only job offers and calendar cards split by sender: own messages
                // get the right-hand types 17 and 22, others the left-hand 16 and 21. Person,
                // invitation and position-question cards always use left-hand types.
                if (msg.isOwnMessage()) {
                    return 17;
                } else {
                    return 16;
                }
            // calendar card
            } else if (type == 0 && fromType == 3) {
                if (msg.isOwnMessage()) {
                    return 22;
                } else {
                    return 21;
                }
            // position question
            } else if (type == 12) {
                return 23;
            }
        } else {
            // YywFile is tested before OfficeFile, so a message with both gets 18 or 19; office
            // files only ever get the left-hand type 20, even in own messages.
            if (msg.getYywFile() != null) {
                if (msg.isOwnMessage()) {
                    return 19;
                } else {
                    return 18;
                }
            }else if(msg.getOfficeFile()!=null){
                return 20;
            }
        }
        // Reached when a card's type matches none of the cases above, or when a card-less message
        // has neither kind of file.
        return super.getItemViewType(position);
    }

    @Override
    public int getLayoutResId(int viewType) {
        // Several types share a layout, so the holders for 13, 16, 21 and 23 all bind the same ids
        // from the left common card, and those for 17 and 22 the ids of the right one. Types not
        // listed go to the parent.
        switch (viewType) {
            case 15:
                return R.layout.layout_chat_position_info;
            case 13:
            case 21:
            case 16:
            case 23:
                return R.layout.layout_chat_left_card_common;
            case 17:
            case 22:
                return R.layout.layout_chat_right_card_common;
            case 14:
                return R.layout.layout_chat_invited;
            case 18:
                return R.layout.layout_chat_yyw_file_left_card;
            case 19:
                return R.layout.layout_chat_yyw_file_right_card;
            case 20:
                return R.layout.layout_chat_file_left_card;
        }
        return super.getLayoutResId(viewType);
    }

    @Override
    public ViewHolderBase createViewHolder(View view, int viewType) {
        // Each case must agree with getLayoutResId, since each holder looks up its ids in the view
        // it is given; a holder built on a view without its ids fails at construction.
        switch (viewType) {
            case 13:
                return new UserCardHolderFriend(this, view);
            case 14:
                return new InvitedFriendHolder(this, view);
            case 15:
                return new PositionInfoHolder(this, view);
            case 16:
                return new JobOfferFriendHolder(this, view);
            case 17:
                return new JobOfferMeHolder(this, view);
            case 18:
                return new YYWFileLeftViewHolder(this, view);
            case 19:
                return new YYWFileRightViewHolder(this, view);
            case 20:
                return new FileLeftViewHolder(this, view);
            case 21:
                return new CalendarFriendHolder(this, view);
            case 22:
                return new CalendarMeHolder(this, view);
            case 23:
                return new PositionQuestionFriendHolder(this, view);
            default:
                return super.createViewHolder(view, viewType);
        }
    }

    public void setPositionQuestionListener(PositionQuestionClickListener positionQuestionListener) {
        this.positionQuestionListener = positionQuestionListener;
    }

    public void setUserCardListener(UserCardClickListener userCardListener) {
        this.userCardListener = userCardListener;
    }

    public void setInvitedCardListener(InvitedCardClickListener invitedCardListener) {
        this.invitedCardListener = invitedCardListener;
    }

    public void setPositionInfoListener(PositionInfoCardClickListener positionInfoListener) {
        this.positionInfoListener = positionInfoListener;
    }

    public void setJobOfferListener(JobOfferCardClickListener jobOfferListener) {
        this.jobOfferListener = jobOfferListener;
    }

    public void setCardLongClickListener(CardLongClickListener cardLongClickListener) {
        this.cardLongClickListener = cardLongClickListener;
    }

    public void setFileListener(MessageActionListener l) {
        this.fileListener = l;
    }

    public void setCalendarListener(CalendarCardClickListener l) {
        this.calendarListener = l;
    }

    /**
     * Left-hand row for card type 12. Like the other static holders, it keeps its own adapter
     * reference to reach data, context, select mode and listeners.
     */
    static class PositionQuestionFriendHolder extends MessageTimeViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.v_card)
        View vCard;
        final ResumeChatAdapter adapter;

        PositionQuestionFriendHolder(ResumeChatAdapter adapter, View itemView) {
            super(adapter, itemView);
            this.adapter = adapter;
        }

        @Override
        public void bindItem(int position) {
            super.bindItem(position);
            BaseMessage msg = adapter.data.get(position);
            // Hidden on every bind, because this card shows no state.
            tvState.setVisibility(View.GONE);
            MsgCard card = msg.getCard();
            tvDesc.setText(card.getTitle());
            ImageLoader.loadCircleImage(adapter.context, card.getPicUrl(), ivIcon, R.drawable.face_default);
            // Here the remote picture goes into ivIcon and a fixed drawable into ivAvatar, the
            // opposite of the user-card holder.
            ivAvatar.setImageResource(R.mipmap.chat_add_position_paper);
            // The title is the position_question string formatted with the card's desc; the card's
            // own title went to tvDesc above.
            tvTitle.setText(adapter.context.getString(R.string.position_question, card.getDesc()));
            onWebUrlLongClick(msg);
            // Long clicks are wired before clicks here; each registration captures msg and card as
            // they are at this bind.
            onPositionQuestionClick(msg, card);
        }

        private void onWebUrlLongClick(BaseMessage msg) {
            RxView.longClicks(vCard).subscribe(aVoid -> onCardLongClick(msg, aVoid));
        }

        private void onCardLongClick(BaseMessage msg, Void aVoid) {
            if (!adapter.isSelectMode() && adapter.cardLongClickListener != null) {
                adapter.cardLongClickListener.onCardLongClick(msg);
            }
        }

        private void onPositionQuestionClick(BaseMessage msg, MsgCard card) {
            RxView.clicks(vCard).throttleFirst(DEBOUNCE_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> onPositionQuestionClick(msg, card, aVoid));
        }

        /**
         * In select mode a click toggles the message's checked state and never reaches the
         * listener; otherwise only the card URL goes to positionQuestionListener, if one is set.
         */
        private void onPositionQuestionClick(BaseMessage msg, MsgCard card, Void aVoid) {
            if (adapter.isSelectMode()) {
                adapter.toggleChecked(msg);
                return;
            }
            if (null != adapter.positionQuestionListener) {
                adapter.positionQuestionListener.onPositionQuestionCLick(card.getUrl());
            }
        }
    }

    /**
     * 个人名片道友的
     */
    static class UserCardHolderFriend extends MessageTimeViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.v_card)
        View vCard;
        final ResumeChatAdapter adapter;

        UserCardHolderFriend(ResumeChatAdapter adapter, View view) {
            super(adapter, view);
            this.adapter = adapter;
        }

        @Override
        public void bindItem(int position) {
            super.bindItem(position);
            BaseMessage msg = adapter.data.get(position);
            MsgCard card = msg.getCard();
            tvState.setVisibility(View.GONE);
            tvTitle.setText(R.string.card);
            tvDesc.setText(card.getTitle());
            ivIcon.setImageResource(R.mipmap.chat_card);
            ImageLoader.loadCircleImage(adapter.context, card.getPicUrl(), ivAvatar, R.drawable.face_default);
            // Built on each bind from title, picUrl and desc, in that order, and captured by the
            // click subscription, so the listener gets these values rather than the card.
            UserCardInfo info = new UserCardInfo(card.getTitle(), card.getPicUrl(), card.getDesc());
            onUserCardClick(msg, info);
            onWebUrlLongClick(msg);
        }

        private void onUserCardClick(BaseMessage msg, UserCardInfo info) {
            RxView.clicks(vCard).throttleFirst(DEBOUNCE_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> onUserCardClick(msg, info, aVoid));
        }

        /**
         * Select mode turns the click into a check toggle; otherwise the UserCardInfo built in
         * bindItem goes to userCardListener.
         */
        private void onUserCardClick(BaseMessage msg, UserCardInfo info, Void aVoid) {
            if (adapter.isSelectMode()) {
                adapter.toggleChecked(msg);
                return;
            }
            if (null != adapter.userCardListener) {
                adapter.userCardListener.onUserCardClick(info);
            }
        }

        private void onWebUrlLongClick(BaseMessage msg) {
            RxView.longClicks(vCard).subscribe(aVoid -> onCardLongClick(msg, aVoid));
        }

        /**
         * Long clicks are ignored in select mode, so pressing a card while checking rows neither
         * toggles it nor fires the long-click action.
         */
        private void onCardLongClick(BaseMessage msg, Void aVoid) {
            if (!adapter.isSelectMode() && adapter.cardLongClickListener != null) {
                adapter.cardLongClickListener.onCardLongClick(msg);
            }
        }

    }


    /**
     * 约面试
     */
    static class InvitedFriendHolder extends MessageTimeViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_company_name)
        TextView tvCompanyName;
        @BindView(R.id.tv_interview_info)
        TextView tvInterviewInfo;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.v_card)
        View vCard;
        final ResumeChatAdapter adapter;

        InvitedFriendHolder(ResumeChatAdapter adapter, View view) {
            super(adapter, view);
            this.adapter = adapter;
        }

        @Override
        public void bindItem(int position) {
            super.bindItem(position);
            BaseMessage msg = adapter.data.get(position);
            MsgCard card = msg.getCard();
            // The card's title fills the company name, its desc the interview text and its action
            // the state label; face_default is passed as the default avatar image.
            tvCompanyName.setText(card.getTitle());
            ImageLoader.loadCircleImage(adapter.context, card.getPicUrl(), ivAvatar, R.drawable.face_default);
            tvInterviewInfo.setText(card.getDesc());
            tvState.setText(card.getAction());
            onInvitedCardClick(msg, card);
            onCardLongClick(msg);
        }

        private void onCardLongClick(BaseMessage msg) {
            RxView.longClicks(vCard).subscribe(aVoid -> onCardLongClick(msg, aVoid));
        }

        private void onCardLongClick(BaseMessage msg, Void aVoid) {
            if (!adapter.isSelectMode() && adapter.cardLongClickListener != null) {
                adapter.cardLongClickListener.onCardLongClick(msg);
            }
        }

        private void onInvitedCardClick(BaseMessage msg, MsgCard card) {
            RxView.clicks(vCard).throttleFirst(DEBOUNCE_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> onInvitedCardClick(msg, card, aVoid));
        }

        /**
         * As with the other cards, select mode toggles the check; otherwise only the card URL is
         * passed on.
         */
        private void onInvitedCardClick(BaseMessage msg, MsgCard card, Void aVoid) {
            if (adapter.isSelectMode()) {
                adapter.toggleChecked(msg);
                return;
            }
            if (null != adapter.invitedCardListener) {
                adapter.invitedCardListener.onInvitedCardClick(card.getUrl());
            }
        }
    }

    /**
     * Row for a message whose getPosition() is non-null (type 15). It extends ViewHolderBase, not
     * a message holder, so no time or avatar is bound here, and it keeps its own itemView because
     * the whole row is the click target.
     */
    static class PositionInfoHolder extends ViewHolderBase {

        @BindView(R.id.tv_position)
        TextView tvPosition;
        @BindView(R.id.tv_position_desc)
        TextView tvPositionDesc;
        final ResumeChatAdapter adapter;
        private View itemView;

        PositionInfoHolder(ResumeChatAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.itemView = itemView;
        }

        @Override
        public void bindItem(int position) {
            BaseMessage msg = adapter.data.get(position);
            PositionInfoCard info = msg.getPosition();
            // When the message has no position card, nothing is bound and no click is registered.
            if (info != null) {
                tvPosition.setText(info.getTitle());
                tvPositionDesc.setText(info.getDesc());
                // The final description is desc followed by extra inside a font tag with a fixed
                // color, parsed by Html.fromHtml; e.g. desc "Java, " and extra "details" show as
                // "Java, details" with only "details" colored.
                tvPositionDesc.setText(Html.fromHtml(info.getDesc() + "<font color='#2777F8' >" + info.getExtra() + "</font>"));
                onPositionInfoClick(info);
            }
        }

        private void onPositionInfoClick(PositionInfoCard info) {
            RxView.clicks(itemView)
                    .throttleFirst(DEBOUNCE_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> onPositionInfoClick(info, aVoid));
        }

        /**
         * Unlike the other handlers, select mode makes this click do nothing at all: the row is
         * not toggled.
         */
        private void onPositionInfoClick(PositionInfoCard info, Void aVoid) {
            if (adapter.isSelectMode()) {
                return;
            }
            if (null != adapter.positionInfoListener) {
                adapter.positionInfoListener.onPositionInfoCardClick(info);
            }
        }
    }

    /**
     * Wires a job-offer card: long clicks go unthrottled to onJobOfferLongClick, and clicks,
     * throttled by DEBOUNCE_MILLISECONDS, go to onJobOfferClick. Both job-offer holders call this
     * after bindJobOfferCard.
     */
    private void onWebUrlLongClick(BaseMessage msg, View vCard) {
        RxView.longClicks(vCard).subscribe(aVoid -> onJobOfferLongClick(msg, aVoid));
        RxView.clicks(vCard).throttleFirst(DEBOUNCE_MILLISECONDS, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> onJobOfferClick(msg, aVoid));
    }

    private void onJobOfferLongClick(BaseMessage msg, Void aVoid) {
        if (!isSelectMode() && cardLongClickListener != null) {
            cardLongClickListener.onCardLongClick(msg);
        }
    }

    /**
     * Reads the URL and title from msg.getCard() at click time, so the card must still be present
     * when the click arrives.
     */
    private void onJobOfferClick(BaseMessage msg, Void aVoid) {
        if(isSelectMode()){
            toggleChecked(msg);
            return;
        }
        if (null != jobOfferListener) {
            jobOfferListener.onJobOfferCardClick(msg.getCard().getUrl(), msg.getCard().getTitle());
        }
    }

    /**
     * Shared by both job-offer holders: the card's title fills tvDesc and its desc fills tvTitle,
     * the offer icon is fixed, and the action fills the state label.
     */
    private void bindJobOfferCard(MsgCard card, TextView tvDesc, ImageView ivIcon, TextView tvState, ImageView ivAvatar, TextView tvTitle) {
        tvDesc.setText(card.getTitle());
        ivIcon.setImageResource(R.mipmap.chat_offer);
        ImageLoader.loadCircleImage(context, card.getPicUrl(), ivAvatar, R.drawable.face_default);
        tvState.setText(card.getAction());
        tvTitle.setText(card.getDesc());
    }

    /**
     * offer
     */

    static class JobOfferFriendHolder extends MessageTimeViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.v_card)
        View vCard;
        final ResumeChatAdapter adapter;

        JobOfferFriendHolder(ResumeChatAdapter adapter, View view) {
            super(adapter, view);
            this.adapter = adapter;
        }

        @Override
        public void bindItem(int position) {
            super.bindItem(position);
            BaseMessage msg = adapter.data.get(position);
            MsgCard card = msg.getCard();
            // The adapter helpers do both the filling and the click wiring, so JobOfferMeHolder
            // shows the same content and behaviour on the other side.
            adapter.bindJobOfferCard(card, tvDesc, ivIcon, tvState, ivAvatar, tvTitle);
            adapter.onWebUrlLongClick(msg, vCard);
        }

    }

    /**
     * Sent-side job-offer row (type 17); only its BaseMeViewHolder parent and its layout differ
     * from JobOfferFriendHolder.
     */
    static class JobOfferMeHolder extends BaseChatAdapter$BaseMeViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.v_card)
        View vCard;
        final ResumeChatAdapter adapter;

        JobOfferMeHolder(ResumeChatAdapter adapter, View view) {
            super(adapter, view);
            this.adapter = adapter;
        }

        @Override
        public void bindItem(int position) {
            super.bindItem(position);
            BaseMessage msg = adapter.data.get(position);
            MsgCard card = msg.getCard();
            adapter.bindJobOfferCard(card, tvDesc, ivIcon, tvState, ivAvatar, tvTitle);
            adapter.onWebUrlLongClick(msg, vCard);
        }
    }

    /**
     * Override called with a row's time and avatar views. When a time view is given it is always
     * hidden. The avatar shows the face of the RecentContact found by the message's chat id, or
     * face_default when no contact is found.
     */
    @Override
    protected void bindExtraView(TextView tvTime, ImageView ivAvatar, BaseMessage msg) {
        if (tvTime != null) {
            tvTime.setVisibility(View.GONE);
        }

        //bind chat user face icon
        RecentContact chat = RecentContactManager.getInstance().findContact(msg.getChatId());
        if (chat != null) {
            ImageLoader.loadCircleImage(context, chat.getFace(), ivAvatar, R.drawable.face_default);
        } else {
            ivAvatar.setImageResource(R.drawable.face_default);
        }
        // Avatar clicks are throttled like card clicks.
        onAvatarClick(msg, ivAvatar);
    }


    private void onAvatarClick(BaseMessage msg, ImageView ivAvatar) {
        RxView.clicks(ivAvatar).throttleFirst(DEBOUNCE_MILLISECONDS, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> onAvatarClick(msg, aVoid));
    }

    /**
     * In select mode an avatar click toggles the message instead of calling onFaceClick; otherwise
     * the message's gid and fromId go to hostListener, if one is set.
     */
    private void onAvatarClick(BaseMessage msg, Void aVoid) {
        if (isSelectMode()) {
            toggleChecked(msg);
            return;
        }
        if (hostListener != null) {
            hostListener.onFaceClick(msg.getGid(), msg.getFromId());
        }
    }

    /**
     * Received row for a message with a YywFile (type 18). It passes both buttons and no state
     * label to bindYywFileCard, so the receive/check pair is toggled, and bindFileClicks gives
     * btnReceive its own click handler.
     */
    static class YYWFileLeftViewHolder extends MessageTimeViewHolder {
        @BindView(R.id.iv_file_icon)
        ImageView ivFileIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.btn_receive)
        RoundedButton btnReceive;

        @BindView(R.id.btn_check)
        GlobalRoundedButton btnCheck;

        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.v_card)
        ConstraintLayout vCard;
        final ResumeChatAdapter adapter;

        YYWFileLeftViewHolder(ResumeChatAdapter adapter, View view) {
            super(adapter, view);
            this.adapter = adapter;
        }

        @Override
        public void bindItem(int position) {
            super.bindItem(position);
            BaseMessage msg = adapter.getItem(position);
            adapter.bindYywFileCard(ivFileIcon, msg, tvName, tvSize, btnReceive, btnCheck, null);
            adapter.bindFileClicks(msg, vCard, btnReceive);
        }
    }

    /**
     * Sent row (type 19): it has no buttons but has a state label, so bindYywFileCard sets the
     * received text and color instead of toggling buttons.
     */
    static class YYWFileRightViewHolder extends BaseChatAdapter$BaseMeViewHolder {
        @BindView(R.id.iv_file_icon)
        ImageView ivFileIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.v_card)
        ConstraintLayout vCard;
        final ResumeChatAdapter adapter;

        YYWFileRightViewHolder(ResumeChatAdapter adapter, View view) {
            super(adapter, view);
            this.adapter = adapter;
        }


        @Override
        public void bindItem(int position) {
            super.bindItem(position);
            BaseMessage msg = adapter.data.get(position);
            adapter.bindFileClicks(msg, vCard, null);
            adapter.bindYywFileCard(ivFileIcon, msg, tvName, tvSize, null, null, tvState);
        }
    }

    /**
     * Row for a message with an OfficeFile (type 20), used for own and others' messages alike;
     * onLocationLongClick wires both its long click and its click.
     */
    static class FileLeftViewHolder extends MessageTimeViewHolder {
        @BindView(R.id.iv_file_icon)
        ImageView ivFileIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.v_card)
        ConstraintLayout vCard;
        final ResumeChatAdapter adapter;

        FileLeftViewHolder(ResumeChatAdapter adapter, View view) {
            super(adapter, view);
            this.adapter = adapter;
        }

        @Override
        public void bindItem(int position) {
            super.bindItem(position);
            BaseMessage msg = adapter.getItem(position);
            adapter.bindOfficeFileCard(ivFileIcon, msg, tvName, tvSize);
            adapter.onLocationLongClick(msg, vCard);
        }
    }

    /**
     * Wires a file card for both yyw holders: long click to onFileLongClick, throttled click to
     * onFileClick, and, when btnReceive is given, a separately throttled click on the button to
     * onFileReceiveClick. Each view has its own throttle window.
     */
    private void bindFileClicks(BaseMessage msg, View vCard, View btnReceive) {
        RxView.longClicks(vCard).subscribe(aVoid -> onFileLongClick(msg, aVoid));

        RxView.clicks(vCard).throttleFirst(DEBOUNCE_MILLISECONDS, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> onFileClick(msg, aVoid));
        if (btnReceive != null) {
            RxView.clicks(btnReceive).throttleFirst(DEBOUNCE_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> onFileReceiveClick(msg, aVoid));
        }
    }

    /**
     * File cards follow the same long-click rule as the other cards: ignored in select mode or
     * when no listener is set.
     */
    private void onFileLongClick(BaseMessage msg, Void aVoid) {
        if (!isSelectMode() && cardLongClickListener != null) {
            cardLongClickListener.onCardLongClick(msg);
        }
    }

    private void onFileClick(BaseMessage msg, Void aVoid) {
        if (isSelectMode()) {
            toggleChecked(msg);
            return;
        }
        if (null != fileListener) {
            fileListener.onMessageSelected(msg);
        }
    }

    /**
     * The receive button behaves exactly like a click on the card: select mode toggles, otherwise
     * fileListener.onMessageSelected gets the whole message.
     */
    private void onFileReceiveClick(BaseMessage msg, Void aVoid) {
        if (isSelectMode()) {
            toggleChecked(msg);
            return;
        }
        if (null != fileListener) {
            fileListener.onMessageSelected(msg);
        }
    }

    /**
     * Same wiring as bindFileClicks without a button, for office-file cards; long click and click
     * both go to the office-file handlers below.
     */
    private void onLocationLongClick(BaseMessage msg, View vCard) {
        RxView.longClicks(vCard).subscribe(aVoid -> onOfficeFileLongClick(msg, aVoid));

        RxView.clicks(vCard).throttleFirst(DEBOUNCE_MILLISECONDS, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> onOfficeFileClick(msg, aVoid));
    }

    private void onOfficeFileLongClick(BaseMessage msg, Void aVoid) {
        if (!isSelectMode() && cardLongClickListener != null) {
            cardLongClickListener.onCardLongClick(msg);
        }
    }

    /**
     * Office-file clicks reach the same fileListener as yyw file clicks, so onMessageSelected
     * receives both kinds of message.
     */
    private void onOfficeFileClick(BaseMessage msg, Void aVoid) {
        if (isSelectMode()) {
            toggleChecked(msg);
            return;
        }
        if (null != fileListener) {
            fileListener.onMessageSelected(msg);
        }
    }

    /**
     * Fills an office-file card in one of two modes. With exactly one entry, that entry is shown:
     * a folder gets the folder icon and a hidden size, and a file gets an icon picked by video
     * definition when that is above 0, otherwise by extension. With any other count, the model's
     * own name and counts are shown.
     */
    private void bindOfficeFileCard(ImageView ivFileIcon, BaseMessage msg, TextView tvName, TextView tvSize) {
        OfficeFileModel officeFileModel = msg.getOfficeFile();
        List<MsgFileModel> files = officeFileModel.getFileList();
        if (files.size() == 1) {
            MsgFileModel file = files.get(0);
            tvName.setText(file.getName());
            if (file.isFolder()) {
                ivFileIcon.setImageResource(R.drawable.ic_parttern_icon_folder);
                tvSize.setVisibility(View.GONE);
            } else {
                if (file.getDefinition() > 0) {
                    ivFileIcon.setImageResource(CommonUtils.getVideoDefIcon(file.getDefinition()));
                } else {
                    // The extension is prefixed with a dot before the lookup, e.g. ico "pdf"
                    // becomes ".pdf".
                    ivFileIcon.setImageResource(FileUtils.getFileIconResId("." + file.getIco()));
                }
                tvSize.setVisibility(View.VISIBLE);
            }
            // The size text is set even for a folder; it just stays hidden.
            tvSize.setText(file.getFormattedSize());
        } else {
            // An empty name is replaced with the first entry's name and written back into the
            // model, so later binds find it set. In that case files.get(0) is read, so the list
            // must hold at least one entry.
            if (TextUtils.isEmpty(officeFileModel.getName())) {
                officeFileModel.setName(files.get(0).getName());
            }
            tvName.setText(officeFileModel.getName());
            tvSize.setVisibility(View.VISIBLE);
            // Summary choice: when files and folders are both present, both counts are shown;
            // files alone show the file count and total size; otherwise the folder count is shown
            // with a folder icon. E.g. 3 files and 0 folders give msg_yyw_file_content with 3 and
            // getSize().
            if (officeFileModel.getFileCount() > 0 && officeFileModel.getFolderCount() > 0) {
                ivFileIcon.setImageResource(R.drawable.ic_parttern_move);
                tvSize.setText(context.getString(R.string.msg_yyw_folder_file_content,
                        officeFileModel.getFileCount(), officeFileModel.getFolderCount()));
            } else if (officeFileModel.getFileCount() > 0) {
                ivFileIcon.setImageResource(R.drawable.ic_parttern_move);
                tvSize.setText(context.getString(R.string.msg_yyw_file_content,
                        officeFileModel.getFileCount(), officeFileModel.getSize()));
            } else {
                ivFileIcon.setImageResource(R.drawable.ic_parttern_icon_folder);
                tvSize.setText(context.getString(R.string.msg_yyw_folder_content, officeFileModel.getFolderCount()));
            }
        }
    }

    /**
     * Uses the same name, icon and size logic as bindOfficeFileCard, applied to the YywFile model.
     * It adds two optional parts, chosen by which views are non-null: the receive/check buttons
     * for the left holder and the state label for the right holder. Pass null to skip a part.
     */
    final void bindYywFileCard(ImageView ivFileIcon, BaseMessage msg,
                                 TextView tvName, TextView tvSize, View btnReceive, View btnCheck,
                                 TextView tvState) {
        YywFileModel yywFileModel = msg.getYywFile();
        List<MsgFileModel> files = yywFileModel.getMsgFiles();
        if (files.size() == 1) {
            MsgFileModel file = files.get(0);
            tvName.setText(file.getName());
            if (file.isFolder()) {
                ivFileIcon.setImageResource(R.drawable.ic_parttern_icon_folder);
                tvSize.setVisibility(View.GONE);
            } else {
                if (file.getDefinition() > 0) {
                    ivFileIcon.setImageResource(CommonUtils.getVideoDefIcon(file.getDefinition()));
                } else {
                    ivFileIcon.setImageResource(FileUtils.getFileIconResId("." + file.getIco()));
                }
                tvSize.setVisibility(View.VISIBLE);
            }
            tvSize.setText(file.getFormattedSize());
        } else {
            // Same write-back of the first entry's name as in the office-file card.
            if (TextUtils.isEmpty(yywFileModel.getName())) {
                yywFileModel.setName(files.get(0).getName());
            }
            tvName.setText(yywFileModel.getName());
            tvSize.setVisibility(View.VISIBLE);
            if (yywFileModel.getFileCount() > 0 && yywFileModel.getFolderCount() > 0) {
                ivFileIcon.setImageResource(R.drawable.ic_parttern_move);
                tvSize.setText(context.getString(R.string.msg_yyw_folder_file_content,
                        yywFileModel.getFileCount(), yywFileModel.getFolderCount()));
            } else if (yywFileModel.getFileCount() > 0) {
                ivFileIcon.setImageResource(R.drawable.ic_parttern_move);
                tvSize.setText(context.getString(R.string.msg_yyw_file_content,
                        yywFileModel.getFileCount(), yywFileModel.getSize()));
            } else {
                ivFileIcon.setImageResource(R.drawable.ic_parttern_icon_folder);
                tvSize.setText(context.getString(R.string.msg_yyw_folder_content, yywFileModel.getFolderCount()));
            }
        }
        // The buttons are toggled only when both are passed: once the file is received, the check
        // button shows and the receive button hides; before that, the reverse.
        if (btnReceive != null && btnCheck != null) {
            if (yywFileModel.isReceive()) {
                btnCheck.setVisibility(View.VISIBLE);
                btnReceive.setVisibility(View.GONE);
            } else {
                btnCheck.setVisibility(View.GONE);
                btnReceive.setVisibility(View.VISIBLE);
            }

        }
        if (tvState != null) {
            // isReceive picks both the text and its color: has_received with color_801a2535, or
            // not_receive with color_ff_ff4823.
            tvState.setText(yywFileModel.isReceive() ? R.string.has_received : R.string.not_receive);
            tvState.setTextColor(ContextCompat.getColor(context,
                    yywFileModel.isReceive() ? R.color.color_801a2535 : R.color.color_ff_ff4823));
        }
    }

    /**
     * Received calendar row (type 21, card type 0 with fromType 3); bindCalendarCard fills it and
     * onWebUrlClick wires its clicks to the calendar handlers.
     */
    static class CalendarFriendHolder extends MessageTimeViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.v_card)
        View vCard;
        final ResumeChatAdapter adapter;

        CalendarFriendHolder(ResumeChatAdapter adapter, View view) {
            super(adapter, view);
            this.adapter = adapter;
        }

        @Override
        public void bindItem(int position) {
            super.bindItem(position);
            BaseMessage msg = adapter.data.get(position);
            MsgCard card = msg.getCard();
            adapter.bindCalendarCard(card, tvDesc, ivIcon, tvState, ivAvatar, tvTitle);
            adapter.onWebUrlClick(msg, vCard);
        }


    }

    /**
     * Unlike the job-offer helper, this one puts desc in tvDesc and sets the title to the fixed
     * calendar_title string, so the card's own title is not shown. A fromAction of 3 replaces the
     * card's action with interview_joining in the state label.
     */
    final void bindCalendarCard(MsgCard card, TextView tvDesc, ImageView ivIcon, TextView tvState, ImageView ivAvatar, TextView tvTitle) {
        tvDesc.setText(card.getDesc());
        ivIcon.setImageResource(R.mipmap.ic_chat_schedule);
        ImageLoader.loadCircleImage(context, card.getPicUrl(), ivAvatar, R.drawable.face_default);
        if (card.fromAction == 3) {
            tvState.setText(R.string.interview_joining);
        } else {
            tvState.setText(card.getAction());
        }
        tvTitle.setText(R.string.calendar_title);
    }

    /**
     * Sent calendar row (type 22); only its parent class and its layout differ from
     * CalendarFriendHolder.
     */
    static class CalendarMeHolder extends BaseChatAdapter$BaseMeViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.v_card)
        View vCard;
        final ResumeChatAdapter adapter;

        CalendarMeHolder(ResumeChatAdapter adapter, View view) {
            super(adapter, view);
            this.adapter = adapter;
        }

        @Override
        public void bindItem(int position) {
            super.bindItem(position);
            BaseMessage msg = adapter.data.get(position);
            MsgCard card = msg.getCard();
            adapter.bindCalendarCard(card, tvDesc, ivIcon, tvState, ivAvatar, tvTitle);
            adapter.onWebUrlClick(msg, vCard);
        }
    }

    /**
     * Same steps as the job-offer wiring, but long clicks go to onCalendarLongClick and throttled
     * clicks to onCalendarClick.
     */
    private void onWebUrlClick(BaseMessage msg, View vCard) {
        RxView.longClicks(vCard).subscribe(aVoid -> onCalendarLongClick(msg, aVoid));
        RxView.clicks(vCard).throttleFirst(DEBOUNCE_MILLISECONDS, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> onCalendarClick(msg, aVoid));
    }

    private void onCalendarLongClick(BaseMessage msg, Void aVoid) {
        if (!isSelectMode() && cardLongClickListener != null) {
            cardLongClickListener.onCardLongClick(msg);
        }
    }

    private void onCalendarClick(BaseMessage msg, Void aVoid) {
        // In select mode the click only toggles the message.
        if (isSelectMode()) {
            toggleChecked(msg);
            return;
        }
        if (null != calendarListener) {
            // urlLife is split on "/" and the second-to-last piece is passed with the full value,
            // e.g. "x/cal/42/view" gives [x, cal, 42, view] and passes "42". String.split drops
            // trailing empty pieces, so "x/42/" gives [x, 42] and passes "x". urlLife must contain
            // at least one "/" for that piece to exist.
            String[] str = msg.getCard().getUrlLife().split("/");
            calendarListener.onCalendarCardClick(msg.getCard().getUrlLife(), str[str.length - 2]);
        }
    }
}
