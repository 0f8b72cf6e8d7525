/*
 * Binds the current session account into a preference row. The user name becomes the title, the
 * user ID becomes a blue-tinted summary, and the face URL is loaded into the icon. The account is
 * read again on every bind, so the row follows whichever account the application holds at that
 * moment. If no account is present, the title and summary keep their earlier values and no image
 * is loaded.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.Preference;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.partner.user.model.Account2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.oblefen.androidclient.DiskApplication;

/**
 * 个人信息展示
 * Preference
 */
public class UserInfoPreference extends Preference {
    public UserInfoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInfoPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onBindView(View view) {

        String title = null;
        String uid = null;
        String imageUrl = null;
        Account2 sessionUser = DiskApplication.getInstance().getAccount();
        if (sessionUser != null) {
            title = sessionUser.getUserName();
            uid = sessionUser.getUserId();
            imageUrl = sessionUser.getFaceUrl();
            // Title and summary must be set before super.onBindView so that the base binding
            // writes them into the views.
            setTitle(title);
            setSummary(uid);
        }

        super.onBindView(view);

        //设置文本颜色
        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        if (null != summary) {
            // When there is no account, this is whatever summary was set earlier, possibly from
            // the layout attributes.
            CharSequence uidStr = getSummary();
            if (!TextUtils.isEmpty(uidStr)) {
                summary.setText(uidStr);
                summary.setVisibility(View.VISIBLE);
                // The span covers the whole text, from 0 to its length, so the entire ID is drawn
                // in this color.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(0x00, 0x7a, 0xff));
                SpannableString ss = new SpannableString(uidStr);
                ss.setSpan(colorSpan, 0, uidStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                summary.setText(ss);
            } else {
                // An empty summary collapses the line entirely instead of leaving a blank row.
                summary.setVisibility(View.GONE);
            }
        }

        //设置用户头像
        ImageView icon = (ImageView) view.findViewById(android.R.id.icon);
        // imageUrl is non-null only when a session account exists, so without one the icon is left
        // untouched.
        if (!TextUtils.isEmpty(imageUrl) && icon != null) {
            // Not resetting the view keeps the previous avatar on screen while the new one loads,
            // so rebinding does not flash an empty icon.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .resetViewBeforeLoading(false)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
            ImageLoader.getInstance().displayImage(imageUrl, icon, options);
        }
    }
}
