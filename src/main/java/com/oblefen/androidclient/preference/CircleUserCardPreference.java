/*
 * Shows one member's card: avatar, name, nickname with user id, and a line that sums up gender,
 * birthday, location and VIP badge. onBindView looks up the views and calls updateCard, which
 * fills them from the card field and then re-applies the stored MessageInfo through setUserInfo.
 * setUserInfo writes into views that onBindView looked up, so the view must be bound before a
 * non-null info arrives.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.a.b.DisplayImageOptions;
import com.d.a.b.ImageLoader;
import com.d.a.b.a.ImageScaleType;
import com.oblefen.androidclient.R;
import com.main.world.circle.model.CircleMemberModel;
import com.oblefen.androidclient.message.model.MessageInfo;

public class CircleUserCardPreference extends Preference {
    private ImageView userIconView;
    private CircleMemberModel.CircleMember card;
    private TextView nameView;
    private TextView idView;
    private TextView infoView;
    private ImageView vipIconView, vipYearIconView;
    private MessageInfo userInfo;
    private DisplayImageOptions options;

    {
        // The options are built once per instance and reused for every avatar load. The avatar is
        // scaled exactly to the view, and RGB_565 uses two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .d(R.drawable.face_default)
                .b(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .c(true)
                .build();
    }

    public CircleUserCardPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.pref_circle_user_card);
    }

    @Override
    protected void onBindView(View view) {
        // The views are looked up again on every bind because the framework may hand over a new
        // view, so the fields always point at the latest bound one.
        super.onBindView(view);
        userIconView = (ImageView) view.findViewById(R.id.iv_user_icon);
        vipIconView = (ImageView) view.findViewById(R.id.iv_vip_icon);
        vipYearIconView = (ImageView) view.findViewById(R.id.iv_global_vipyear);
        nameView = (TextView) view.findViewById(R.id.tv_user_name);
        idView = (TextView) view.findViewById(R.id.tv_user_id);
        infoView = (TextView) view.findViewById(R.id.tv_user_info);
        updateCard();
    }

    public void updateCard() {
        if (card != null) {
            ImageLoader.getInstance().displayImage(card.getFaceUrl(), userIconView, options);
            nameView.setText(card.getUserName());
            // A null or empty nickname falls back to the user name. For example, user name "abc",
            // no nickname and id 42 shows "abc（42）" with full-width parentheses.
            String nickName = TextUtils.isEmpty(card.getNickName()) ? card.getUserName() : card.getNickName();
            idView.setText(nickName + "（" + card.getUserId() + "）");
            // Re-applies the previously stored info so the summary and badge reach the freshly
            // bound views.
            setUserInfo(userInfo);
        }
    }

    public void setUserInfo(MessageInfo userInfo) {
        this.userInfo = userInfo;
        if (this.userInfo != null) {
            StringBuilder sb = new StringBuilder();
            String sex = "";
            // There is no default branch and sex starts as "". So any gender other than 0 or 1,
            // not only -1, leaves it empty.
            switch (userInfo.getGender()) {
                case 0:// 女
                    sex = getContext().getString(R.string.female);
                    break;
                case 1:// 男
                    sex = getContext().getString(R.string.male);
                    break;
                case -1:
                    sex = "";
                    break;
            }
            if (!TextUtils.isEmpty(sex))
                sb.append(sex).append(" ");
            String birthday;
            // Birthday type 1 puts the lunar label before the lunar birthday, and every other type
            // uses the plain birthday.
            if (this.userInfo.getBirthdayType() == 1) {
                birthday = getContext().getString(R.string.lunar) + " " + this.userInfo.getLunarBirthday();
            } else {
                birthday = this.userInfo.getBirthday();
            }
            if (!TextUtils.isEmpty(birthday)) {
                sb.append(birthday).append(" ");
            }

            // The location is added only when it is non-empty and, once trimmed, is neither of the
            // two listed placeholder values. For example, gender 0 with an empty birthday and a
            // placeholder location gives just the female label plus a trailing space.
            if (!TextUtils.isEmpty(this.userInfo.getLocation())
                    && !"暂无".equals(this.userInfo.getLocation().trim())
                    && !"保密".equals(this.userInfo.getLocation().trim()))
                sb.append(this.userInfo.getLocation());

            infoView.setText(sb);
            updateVipIcon();
            notifyChanged();
        }
    }

    private void updateVipIcon() {
        if (userInfo != null) {
            // The checks run from forever VIP down to plain VIP, so a user with several flags gets
            // only the first matching badge.
            if (this.userInfo.isForeverVip()) {// 永久vip
                vipIconView.setImageResource(R.mipmap.common_forever_icon);
            } else if (this.userInfo.isPrettyVip()) {// 星钻
                vipIconView.setImageResource(R.mipmap.common_pretty_icon);
            } else if (this.userInfo.isVipYear()) {// 年费会员
                vipIconView.setImageResource(R.mipmap.common_vipyear_icon);
            } else if (this.userInfo.isVip()) {// vip
                vipIconView.setImageResource(R.mipmap.common_vip_icon);
            } else {//不是vip
                vipIconView.setVisibility(View.GONE);
            }
        }
    }
}
