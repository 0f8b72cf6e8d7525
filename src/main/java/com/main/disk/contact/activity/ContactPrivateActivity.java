/*
 * Hosts ContactPrivateFragment under the tag private_contact in the shared container layout. It
 * also provides launch for starting the screen from any Context.
 */
package com.main.disk.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.disk.contact.fragment.ContactPrivateFragment;
import com.oblefen.androidclient.R;

public class ContactPrivateActivity extends ContactBaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ContactPrivateFragment contactListFragment;
    // A fresh start builds a new fragment. On restore the tagged fragment is fetched instead, and
    // the isAdded check below keeps it from being added a second time. commitAllowingStateLoss
    // lets the add proceed even after state has been saved.
    if (savedInstanceState == null){
      contactListFragment = ContactPrivateFragment.newInstance(0, 0, 0, "", null);
    } else {
      contactListFragment = (ContactPrivateFragment) getSupportFragmentManager().findFragmentByTag("private_contact");
    }
    if (contactListFragment != null && !contactListFragment.isAdded()){
      getSupportFragmentManager().beginTransaction()
          .add(R.id.contener_framelayout, contactListFragment, "private_contact").commitAllowingStateLoss();
    }
  }

  public static void launch(Context context){
    Intent intent = new Intent(context, ContactPrivateActivity.class);
    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that is
    // not an Activity, such as an application or service context.
    if (!(context instanceof Activity)){
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  public int getLayoutResource() {
    return R.layout.layout_of_fragment_contener;
  }

  @Override
  public int getTitleResId() {
    return R.string.contact_private;
  }
}
