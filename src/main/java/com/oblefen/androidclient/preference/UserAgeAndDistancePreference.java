/*
 * Preference row that shows a friend's profile line, made of a sex icon, a combined
 * extra/description text and a tag/source line, all filled from the FriendInfo field. onBindView
 * looks up the three views on every bind and hands them to bindInfo when info is set. bindInfo
 * hides each piece whose data is empty, or that DisplayText reports as private or not available.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.partner.user.user.model.DisplayText;
import com.main.world.message.model.FriendInfo;
import com.oblefen.androidclient.R;

public class UserAgeAndDistancePreference extends Preference {

    private android.widget.ImageView sexIcon;
    private TextView ageView;
    private TextView distanceView;
    /**
     * While null, binding only looks up the views and leaves the layout's own contents.
     */
    private FriendInfo info;

    public UserAgeAndDistancePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    public UserAgeAndDistancePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initLayout() {
        setLayoutResource(R.layout.layout_of_user_info_age_and_distance);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        sexIcon = (ImageView) view.findViewById(R.id.img_sex);
        ageView = (TextView) view.findViewById(R.id.age);
        distanceView = (TextView) view.findViewById(R.id.distance);

        if (info != null) {
            bindInfo(info);
        }
    }

    private void bindInfo(FriendInfo info) {
        if (info == null) {
            return;
        }

        // The value from getAge picks the icon: 0 shows icon_of_woman, and any other value hides
        // it.
        int sex = info.getAge();
        sexIcon.setVisibility(View.VISIBLE);
        if (sex == 0) {
            sexIcon.setImageResource(R.drawable.icon_of_woman);
        } else if (sex == 1) {
            sexIcon.setVisibility(View.GONE);
        } else {
            sexIcon.setVisibility(View.GONE);
        }
        StringBuilder builder = new StringBuilder();
        // Extra is appended only when DisplayText reports it as neither private nor unavailable.
        if (!DisplayText.isPrivate(getContext(), info.getExtra())
                && !DisplayText.isNotAvailable(getContext(), info.getExtra())) {
            builder.append(info.getExtra());
        }
        if (!DisplayText.isPrivate(getContext(), info.getDescription())
                && !DisplayText.isNotAvailable(getContext(), info.getDescription())) {
            // Always preceded by a space, so the text starts with " " when extra was skipped.
            builder.append(" ").append(info.getDescription());
            // 血型
            String[] blood = getContext().getResources().getStringArray(R.array.personal_info_bloody);
            // The suffix is added unless the description equals the fifth entry, and only when the
            // array has exactly five entries.
            if (blood != null && blood.length == 5 && !blood[4].equals(info.getDescription())) {
                builder.append(getContext().getString(R.string.blood_type));
            }
        }
        // If neither part qualified, the age view is hidden rather than left with stale text.
        if (!TextUtils.isEmpty(builder)) {
            ageView.setText(builder);
        } else {
            ageView.setVisibility(View.GONE);
        }

        // Joins tag and source with " | ": tag "A" and source "B" give "A | B", and a single
        // present value shows alone.
        if (TextUtils.isEmpty(info.getTag()) && TextUtils.isEmpty(info.getSource())) {
            distanceView.setVisibility(View.GONE);
        } else {
            distanceView.setVisibility(View.VISIBLE);
            StringBuilder address = new StringBuilder();
            if (!TextUtils.isEmpty(info.getTag())) {
                address.append(info.getTag());
            }
            if (!TextUtils.isEmpty(info.getSource())) {
                // The separator is added only when a tag was written first, so a lone source gets
                // no leading bar.
                if (!TextUtils.isEmpty(address.toString())) {
                    address.append(" | ");
                }
                address.append(info.getSource());
            }
            distanceView.setText(address);
        }
    }

}
