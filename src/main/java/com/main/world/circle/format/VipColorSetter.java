/*
 * Colours a reply's name TextView by the reply's vip flag.
 */
package com.main.world.circle.format;

import android.content.Context;
import android.widget.TextView;

import com.main.world.circle.model.ReplyComment;
import com.oblefen.androidclient.R;

public class VipColorSetter {

    public static void setVipTextColor(TextView textView, ReplyComment reply) {
        Context context = textView.getContext();
        // Grey is set first, so a reused TextView showing a reply with no known flag drops any
        // earlier vip colour.
        textView.setTextColor(context.getResources().getColor(R.color.color_999999));
        // Flags 1 to 4 pick the month, year, forever and super vip colour resources; any other
        // value keeps grey.
        switch (reply.getVipFlag()) {
            case 1:
                textView.setTextColor(context.getResources().getColor(R.color.color_vip_month));
                break;
            case 2:
                textView.setTextColor(context.getResources().getColor(R.color.color_vip_year));
                break;
            case 3:
                textView.setTextColor(context.getResources().getColor(R.color.color_vip_forever));
                break;
            case 4:
                textView.setTextColor(context.getResources().getColor(R.color.color_vip_super));
                break;
            default:
                break;
        }
    }
}
