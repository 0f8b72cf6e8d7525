package com.main.disk.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.main.common.component.base.BaseActivity;
import com.main.disk.contact.fragment.ContactDetailLocalFragment;
import com.main.disk.contact.fragment.ContactDetailPrivateFragment;
import com.main.disk.contact.fragment.ContactDetailYunFragment;

/**
 * One contact's detail screen: a local contact (by its phone id), a cloud contact or a private
 * contact (by their ids). The page itself is the detail fragment of that kind
 * (ContactDetail{Local,Yun,Private}Fragment) with the arguments those fragments read.
 */
public class ContactDetailActivity extends BaseActivity {

    private static final int TYPE_YUN = 0;
    private static final int TYPE_LOCAL = 1;
    private static final int TYPE_PRIVATE = 2;

    private static final String EXTRA_TYPE = "contact_detail_type";

    /** The cloud contact with this id. */
    public static void launch(Context context, String contactId) {
        launchYun(context, contactId);
    }

    public static void launchYun(Context context, String contactId) {
        Bundle args = new Bundle();
        args.putString("contact_id", contactId);
        start(context, TYPE_YUN, args);
    }

    public static void launchPrivate(Context context, String contactId) {
        Bundle args = new Bundle();
        args.putString("contact_id", contactId);
        start(context, TYPE_PRIVATE, args);
    }

    public static void launchLocal(Context context, long contactId) {
        launchLocal(context, contactId, false);
    }

    /** isDelete: the contact is shown as one that is being deleted. */
    public static void launchLocal(Context context, long contactId, boolean isDelete) {
        start(context, TYPE_LOCAL, localArgs(contactId, isDelete, false));
    }

    /** notShowBottom: the bottom actions of the local detail are hidden. */
    public static void launchLocalToNormal(Context context, long contactId, boolean notShowBottom) {
        start(context, TYPE_LOCAL, localArgs(contactId, false, notShowBottom));
    }

    private static Bundle localArgs(long contactId, boolean isDelete, boolean notShowBottom) {
        Bundle args = new Bundle();
        args.putLong("contact_id", contactId);
        args.putBoolean("is_delete", isDelete);
        args.putBoolean("is_not_show_bottom", notShowBottom);
        return args;
    }

    private static void start(Context context, int type, Bundle args) {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtras(args);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has restored the page already.
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            args.remove(EXTRA_TYPE);
            Fragment page = newPage(getIntent().getIntExtra(EXTRA_TYPE, TYPE_YUN));
            page.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        }
    }

    private static Fragment newPage(int type) {
        switch (type) {
            case TYPE_LOCAL:
                return new ContactDetailLocalFragment();
            case TYPE_PRIVATE:
                return new ContactDetailPrivateFragment();
            default:
                return new ContactDetailYunFragment();
        }
    }
}
