/*
 * Builds a CircleNewNoticeFragment with its arguments Bundle filled in before it is returned. The
 * gid is always stored, even when null, while type is added only when non-empty, so the fragment
 * must cope with a missing type key.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;
import android.text.TextUtils;

public class CircleNewNoticeFragmentBuilder {
    private String gid;
    private String type;

    public CircleNewNoticeFragmentBuilder setGid(String gid) {
        this.gid = gid;
        return this;
    }

    public CircleNewNoticeFragment build() {
        Bundle args = new Bundle();
        args.putString("gid", gid);
        if (!TextUtils.isEmpty(type)) {
            args.putString("type", type);
        }
        CircleNewNoticeFragment fragment = new CircleNewNoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
