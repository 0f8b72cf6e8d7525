/*
 * Feeds a list of MsgPic entries to the shared picture browser. Each page is a PictureShowFragment
 * built from three URLs taken from the entry at that position.
 */
package com.main.world.message.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BasePictureBrowserAdapter;
import com.main.common.component.base.PictureShowFragment;
import com.main.partner.message.entity.MsgPic;

import java.util.List;

public class FragmentMessagePictureBrowserAdapter extends BasePictureBrowserAdapter<MsgPic> {

    public FragmentMessagePictureBrowserAdapter(List<MsgPic> list, Context context, FragmentManager fm) {
        super(context, list, fm);
    }

    @Override
    public String getSourceUrl(int pos) {
        return items.get(pos).getMiddlePicUrl();
    }

    @Override
    public String getThumbUrl(int pos) {
        return items.get(pos).getSrcPicUrl();
    }

    @Override
    public Fragment getItem(int pos) {
        return PictureShowFragment.newInstance(getSourceUrl(pos), getThumbUrl(pos), getPicUrl(pos), true, null);
    }

    public String getPicUrl(int pos) {
        MsgPic msgPic = items.get(pos);

        String rawPicUrl = msgPic.getRawPicUrl();
        if (TextUtils.isEmpty(rawPicUrl)) {
            return "";
        }

        // For picType 2, "&ico=svg" is appended as is, so a raw URL X becomes X&ico=svg. Other
        // types return X unchanged, and an empty or null raw URL yields "".
        StringBuilder builder = new StringBuilder(msgPic.getRawPicUrl());
        if(msgPic.getPicType() == 2){
            builder.append("&ico=svg");
        }

        return builder.toString();
    }

}
