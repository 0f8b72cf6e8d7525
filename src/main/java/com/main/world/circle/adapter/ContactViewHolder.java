/*
 * Binds one contact row: it loads the avatar, shows the name, and wires two buttons. The call
 * button opens the dialer with the contact's first phone number. The message button appears only
 * when the contact has an account; it opens a chat for friends and the profile screen for everyone
 * else. The constructor looks up the row's views and stores the holder as the root view's tag, so
 * it can be fetched back from that view and bound again.
 */
package com.main.world.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.main.common.utils.ToastUtils;
import com.main.common.view.circleimage.CircleImageView;
import com.main.partner.message.activity.ChatIntentBuilder;
import com.main.partner.message.activity.ResumeChatActivity;
import com.main.partner.user.user.activity.FriendDetailsActivity;
import com.main.world.circle.model.Contact;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

public class ContactViewHolder {

    CircleImageView avatarView;
    TextView nameView;
    ImageButton messageButton;
    ImageButton callButton;

    /**
     * Used to load images and start activities; whether it is an Activity decides if a new-task
     * flag is needed and if the chat can open at all.
     */
    Context context;

    public ContactViewHolder(Context context, View root) {
        this.context = context;
        avatarView = (CircleImageView) root.findViewById(R.id.iv_contact_icon);
        nameView = (TextView) root.findViewById(R.id.tv_contact_name);
        messageButton = (ImageButton) root.findViewById(R.id.btn_contact_msg);
        callButton = (ImageButton) root.findViewById(R.id.btn_contact_call);
        // Tagging the root with the holder lets code that only has the row view reach these cached
        // view references without calling findViewById again.
        root.setTag(this);
    }

    /**
     * Listeners and visibility are set on every bind, in both branches, so a reused row never
     * keeps the previous contact's click target or a hidden message button.
     */
    void bind(Contact contact) {
        ImageLoader.loadDefaultLoading(context, contact.face, avatarView);
        nameView.setText(contact.realName);
        callButton.setOnClickListener(v -> dialPhone(contact, v));
        if (!TextUtils.isEmpty(contact.account)) {
            messageButton.setVisibility(View.VISIBLE);
            messageButton.setOnClickListener(v -> openChatOrDetails(contact, v));
        } else {
            messageButton.setVisibility(View.GONE);
        }
    }

    private void dialPhone(Contact contact, View v) {
        // Only the first number is dialed. An empty list shows a toast instead, and the list is
        // assumed to be non-null.
        if (contact.phones.size() > 0) {
            String phone = contact.phones.get(0).value;
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as an application context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            ToastUtils.showResource(context, R.string.no_phone_number, 3);
        }
    }

    // Friends open a chat, everyone else opens the profile page.
    private void openChatOrDetails(Contact contact, View v) {
        // ChatIntentBuilder needs an Activity, so with any other context a tap on a friend does
        // nothing.
        if (contact.friend) {
            if (context instanceof Activity) {
                new ChatIntentBuilder((Activity) context)
                        .setTid(contact.account)
                        .setName(contact.realName)
                        .setTargetActivity(ResumeChatActivity.class)
                        .start();
            }
        } else {
            Intent intent = new Intent(context, FriendDetailsActivity.class);
            intent.putExtra("target_user_id", contact.account);
            intent.putExtra("isDynamicFrom", false);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
