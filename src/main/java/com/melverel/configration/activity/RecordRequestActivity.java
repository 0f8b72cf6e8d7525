/*
 * Lists the device's phone contacts with checkboxes and sends an invite message to the checked
 * numbers through a ContactsPresenter, which is given the activity's handler. onCreate builds the
 * custom title bar and wires the search box, letter index and list listeners. It then reads the
 * contacts provider synchronously into the shared contacts list, which the FriendListAdapter
 * displays and sendInvite later scans for checked items. When request 2301 returns a removed
 * friend, onActivityResult updates the friend groups and their cache, and a successful request
 * 952301 closes the screen. The activity sits in CommonsService.activityList for its lifetime and
 * runs a Flurry session between onStart and onStop.
 */
package com.melverel.configration.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.message.cache.FriendCacheHelper;
import com.oblefen.androidclient.message.model.FriendItem;
import com.oblefen.androidclient.service.CommonsService;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.melverel.configration.adapter.FriendListAdapter;
import com.melverel.configration.device.ContactItem;
import com.melverel.configration.friend.adapter.FriendGroupAdapter;
import com.melverel.configration.friend.model.FriendGroup;
import com.melverel.configration.friend.model.FriendGroupList;
import com.oblefen.androidclient.view.RightCharacterListView;
import com.melverel.configration.presenter.ContactsPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecordRequestActivity extends Activity {
	/**
	 * Becomes true only after the cursor has been read to the end and handed to the adapter; a
	 * null cursor leaves it false.
	 */
	private boolean contactsLoaded;
	FriendListAdapter adapter;
	ListView friendListView;
	/**
	 * Raw list of ContactItem objects filled by loadContacts; sendInvite reads the checked flag of
	 * the items in this list.
	 */
	List contacts = new ArrayList();
	private LinearLayout searchAddFriendLayout;
	private Button searchAddFriendButton;
	LinearLayout errorTipLayout;
	RightCharacterListView characterListView;
	private LinearLayout loadingLayout;
	private RelativeLayout searchLayout;
	EditText searchEdit;
	private TextWatcher searchWatcher = new SearchTextWatcher(this);
	private ImageView cancelButton;
	Button searchButton;
	private Button reloadButton;
	Dialog dialog;
	/**
	 * Column order matters: loadContacts reads index 0 as the display name, 1 as the phone number,
	 * 2 as the photo id and 3 as the contact id, so reordering this array breaks those reads.
	 */
	private static final String CONTACT_PROJECTION[] = { "display_name",
			"data1", "photo_id", "contact_id" };
	TextView firstLetterOverlay;
	private boolean selectMode;
	private boolean needBack;
	private boolean inviteMode;
	private RelativeLayout titleView;
	private RelativeLayout leftTitleView;
	private RelativeLayout rightTitleView;
	private FriendGroupList friendGroups;
	private FriendGroup currentGroup;
	private TextView countText;
	private PopupWindow popupWindow;
	private FriendGroupAdapter friendGroupAdapter;
	/**
	 * 300000 ms is five minutes.
	 */
	private long timeoutMillis = 300000L;
	private View.OnClickListener actionClickListener = new ActionClickListener(
			this);
	private View.OnTouchListener touchListener = new TouchListener(this);
	private TextView errorTipMsg;
	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(
			this);
	private AdapterView.OnItemClickListener friendItemClickListener = new FriendItemClickListener(
			this);
	final View.OnClickListener backClickListener = new BackClickListener(this);
	private ContactsPresenter presenter;
	/**
	 * Passed to the ContactsPresenter in onCreate so the presenter has this activity's handler to
	 * deliver results on.
	 */
	private Handler handler = new ContactsHandler(this);

	/**
	 * Runs the query on the calling thread, which is the UI thread when called from onCreate. It
	 * builds one ContactItem per phone row, so a contact with two numbers appears twice. If the
	 * query returns null, nothing is shown and the loading layout stays visible.
	 */
	private void loadContacts() {
		ContentResolver contentresolver = getContentResolver();
		Cursor cursor = contentresolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				CONTACT_PROJECTION, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String phone = cursor.getString(1);
				// Rows with a null or empty number are skipped entirely.
				if (!TextUtils.isEmpty(phone)) {
					String name = cursor.getString(0);
					Long photoId = Long.valueOf(cursor.getLong(2));
					Long contact_id = Long.valueOf(cursor.getLong(3));
					Bitmap portrait = null;
					// A photo id of 0 or below falls back to the default face drawable. Otherwise
					// the contact id, not the photo id, builds the URI for the photo stream.
					if (photoId.longValue() > 0L)
						portrait = BitmapFactory.decodeStream(ContactsContract.Contacts
								.openContactPhotoInputStream(
										contentresolver,
										ContentUris.withAppendedId(
												android.provider.ContactsContract.Contacts.CONTENT_URI,
												contact_id.longValue())));
					else
						portrait = BitmapFactory.decodeResource(getResources(),
								R.drawable.face_default);
					contacts.add(new ContactItem(name, phone, contact_id,
							portrait));
				}
			}

			// The cursor is closed first and the full list is handed to the adapter at once. So
			// the list, the letter index and the hidden loading layout change together, only after
			// every row has been read.
			cursor.close();
			contactsLoaded = true;
			adapter.setContacts(contacts);
			characterListView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Empties the search box; the searchWatcher registered in onCreate sees this change like any
	 * typed edit.
	 */
	static void clearSearchText(RecordRequestActivity activity) {
		activity.searchEdit.setText("");
	}

	// Switches the list into search mode the first time the search button is shown.
	static void enterSearchMode(RecordRequestActivity activity) {
		if (activity.searchButton.getVisibility() == View.GONE) {
			activity.searchButton.setVisibility(View.VISIBLE);
			activity.adapter.setSearchMode(true);
			// Search mode starts with no results, so nothing is listed until a search fills them.
			activity.adapter.getSearchResults().clear();
			activity.adapter.notifyDataSetChanged();
			// The letter index is hidden while searching.
			activity.characterListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Strips every non-digit from each checked number and joins the results with commas, so
	 * checked numbers +1 555-0100 and (555) 0101 become 15550100,5550101. With nothing checked, an
	 * empty string is passed to requestInvite.
	 */
	public final void sendInvite(String msg) {
		StringBuilder numbers = new StringBuilder();
		for (Iterator iterator = contacts.iterator(); iterator.hasNext();) {
			ContactItem currContact = (ContactItem) iterator.next();
			if (currContact.isChecked())
				numbers.append(currContact.getPhone().replaceAll("\\D", "")).append(",");
		}
		// Drops the trailing comma; the guard skips this when nothing was appended, where
		// deleteCharAt(-1) would throw.
		if (numbers.length() > 0) {
			numbers.deleteCharAt(numbers.length() - 1);
		}
		Log.i("bin", "phone number:" + numbers.toString());
		presenter.requestInvite(msg, numbers.toString());
	}

	/**
	 * Request 2301 with RESULT_OK (-1) and a friend extra removes that friend from the group data,
	 * relying on FriendItem equality in List.remove. Both branches update the first group plus one
	 * other group, so the first group is treated as holding every friend.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2301 && resultCode == -1) {
			if (data != null) {
				FriendItem friendItem = (FriendItem) data
						.getSerializableExtra("friend");
				// Identity check for the case where the first group is the one being viewed. The
				// friend is removed there, and then from the first other group that still contains
				// it.
				if (currentGroup == friendGroups.getGroups().get(0)) {
					currentGroup.setCount(currentGroup.getCount() - 1);
					currentGroup.getFriends().remove(friendItem);
					// The first group is visited again here, but its remove now returns false. So
					// the loop decrements only the first later group that held the friend, then
					// stops.
					Iterator iterator = friendGroups.getGroups().iterator();
					do {
						if (!iterator.hasNext())
							break;
						FriendGroup fg = (FriendGroup) iterator.next();
						if (fg.getFriends().remove(friendItem)) {
							fg.setCount(fg.getCount() - 1);
							break;
						}
					} while (true);

				} else {
					((FriendGroup) friendGroups.getGroups().get(0)).getFriends().remove(
							friendItem);
					((FriendGroup) friendGroups.getGroups().get(0)).setCount(((FriendGroup) friendGroups
							.getGroups().get(0)).getCount() - 1);
					// The viewed group loses the friend and one from its count, after the first
					// group got the same update above.
					currentGroup.setCount(currentGroup.getCount() - 1);
					currentGroup.getFriends().remove(friendItem);
				}
				// The stored cache is deleted and then rewritten from the in-memory friendGroups,
				// so it reflects the removal.
				FriendCacheHelper.getInstance().deleteFriendCache(this);
				long currentMillis = System.currentTimeMillis();
				long timeout = timeoutMillis;
				FriendCacheHelper.getInstance().getCacheTime(this);
				FriendCacheHelper.getInstance().saveFriendCache(this, friendGroups);
				// The list adapter drops the friend too, and the group titles and header count are
				// rebuilt below.
				adapter.removeFriend(friendItem);
				adapter.notifyDataSetChanged();
				FriendGroupList groups = friendGroups;
				// Each title is the name followed by the count in brackets, so a group named
				// Family with 3 friends shows Family(3).
				ArrayList titles = new ArrayList();
				for (FriendGroup group : (List<FriendGroup>) groups.getGroups()) {
					titles.add((new StringBuilder(String.valueOf(group.getName())))
							.append("(").append(group.getCount()).append(")")
							.toString());
				}

				friendGroupAdapter.setTitles(titles);
				friendGroupAdapter.notifyDataSetChanged();
				// The header shows the viewed group in the same Name(count) form.
				countText
						.setText((new StringBuilder(
								String.valueOf(currentGroup.getName()))).append("(")
								.append(currentGroup.getCount()).append(")")
								.toString());
			}
		} else if (requestCode == 952301 && resultCode == -1)
			finish();
	}

	/**
	 * Closes any open group popup on a configuration change and drops the reference, so a later
	 * check sees null rather than a dismissed window.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * requestWindowFeature(7), the custom-title feature, has to come before setContentView.
	 * setFeatureInt then places the title bar layout whose left, title and right containers are
	 * filled below.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(7);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_of_manage_visite_friend_by_record);
		getWindow().setFeatureInt(7, R.layout.titlebar_of_bossactivity);
		CommonsService.activityList.add(this);
		// Selection and invite mode are always on for this screen; only needBack comes from the
		// intent, defaulting to false.
		selectMode = true;
		needBack = getIntent().getBooleanExtra("isNeedBack", false);
		inviteMode = true;
		friendListView = (ListView) findViewById(R.id.friend_list_view);
		leftTitleView = (RelativeLayout) findViewById(R.id.bossTitleBar_leftView);
		titleView = (RelativeLayout) findViewById(R.id.bossTitleBar_titleView);
		rightTitleView = (RelativeLayout) findViewById(R.id.bossTitleBar_rightView);
		searchEdit = (EditText) findViewById(R.id.commons_searchEdit);
		searchButton = (Button) findViewById(R.id.search_btn);
		cancelButton = (ImageView) findViewById(R.id.commons_cancel);
		searchLayout = (RelativeLayout) findViewById(R.id.commons_searchLayout);
		characterListView = (RightCharacterListView) findViewById(R.id.rightCharacterListView);
		firstLetterOverlay = (TextView) findViewById(R.id.first_letter_overlay);
		reloadButton = (Button) findViewById(R.id.reload_friend_list);
		errorTipLayout = (LinearLayout) findViewById(R.id.eror_tip_layout);
		errorTipMsg = (TextView) findViewById(R.id.err_tip_msg);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_data);
		searchAddFriendLayout = (LinearLayout) findViewById(R.id.search_and_add_friend_layout);
		searchAddFriendButton = (Button) findViewById(R.id.search_and_add_friend_btn);
		adapter = new FriendListAdapter(this);
		// The adapter gets select mode before it is attached to the list.
		adapter.setSelectMode(selectMode);
		friendGroupAdapter = new FriendGroupAdapter(this);
		friendListView.setAdapter(adapter);
		cancelButton.setOnClickListener(actionClickListener);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEdit.setOnClickListener(new SearchEditClickListener(this));
		searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		searchEdit.addTextChangedListener(searchWatcher);
		friendListView.setOnItemClickListener(friendItemClickListener);
		characterListView
				.setOnTouchingLetterChangedListener(new LetterChangedListener(this));
		reloadButton.setOnClickListener(new ReloadClickListener(this));
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		searchAddFriendButton.setOnClickListener(new AddFriendClickListener(this));
		RelativeLayout leftView = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.commons_titlebar_text, null);
		Button backBtn = (Button) leftView.findViewById(R.id.titlebar_back_btn);
		View titleText = leftView.findViewById(R.id.titlebar_title);
		// 8 is View.GONE.
		titleText.setVisibility(8);
		backBtn.setOnClickListener(backClickListener);
		leftTitleView.addView(leftView);
		TextView titleTextView = new TextView(this);
		titleTextView.setTextSize(20F);
		titleTextView.setSingleLine();
		titleTextView.setMaxWidth(200);
		titleTextView.setEllipsize(android.text.TextUtils.TruncateAt.MIDDLE);
		// This size replaces the 20 set above, converting the dimension resource from pixels.
		titleTextView.setTextSize(NetworkUtils2.px2sp(this, getResources()
				.getDimension(R.dimen.common_title_bar_text_size)));
		// -1 is opaque white as an ARGB int.
		titleTextView.setTextColor(-1);
		titleTextView.setText(R.string.invite_send_msg);
		titleView.addView(titleTextView);
		View rightView = LayoutInflater.from(this).inflate(
				R.layout.right_titlebar2_view, null);
		View loadingBar = rightView.findViewById(R.id.loadingBar);
		loadingBar.setVisibility(8);
		Button button = (Button) rightView
				.findViewById(R.id.titlebar_commons_btn);
		button.setBackgroundResource(R.drawable.ic_commons_btn_bg5_selector);
		button.setText(R.string.invite_send_msg);
		// The send button shares actionClickListener with the search cancel button.
		button.setOnClickListener(actionClickListener);
		rightTitleView.addView(rightView);
		// The presenter is created before contacts load. loadContacts runs last because it touches
		// the adapter, letter index and loading layout set up above.
		presenter = new ContactsPresenter(handler);
		loadContacts();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the add in onCreate.
		CommonsService.activityList.remove(this);
	}

	protected void onStart() {
		super.onStart();
		// The Flurry session begins here and ends in onStop.
		FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
