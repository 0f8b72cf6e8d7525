/*
 * Edits the user's nickname and hands it back to the caller through a result intent. onCreate
 * fills the field from the nick_name extra and builds the title bar, whose right button gets
 * saveClickListener. saveNickName returns RESULT_OK for a valid new name and result code 21 for an
 * all-digit name equal to the user id. Otherwise it shows a toast and the screen stays open.
 */
package com.melverel.configration.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.CommonsService;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;

public class SettingUpdateNickNameActivity extends Activity {
	TextView nickNameEdit;
	String nickName;
	private RelativeLayout leftTitleView;
	private RelativeLayout titleView;
	private RelativeLayout rightTitleView;
	Intent resultIntent;
	private View.OnClickListener saveClickListener = new SaveClickListener(
			this);
	final View.OnClickListener backClickListener = new NickNameBackListener(
			this);

	// Accepts letters, digits and CJK characters joined by underscores, up to 30 characters;
	// an all-digit name is only returned when it equals the account's own number.
	static void saveNickName(SettingUpdateNickNameActivity activity) {
		// The untrimmed text is kept; trim is only used for the unchanged check and the length
		// limit. So leading or trailing spaces fail the pattern and end in the error toast.
		activity.nickName = activity.nickNameEdit.getEditableText().toString();
		// If the trimmed text equals the current nickname, nothing happens and the screen stays
		// open without a message.
		if (!DiskApplication.getInstance().getAccount().getNickName().equals(activity.nickName.trim())) {
			// Examples: ab_12 and a__b pass, since runs of underscores are allowed between letters
			// or digits. _ab, ab_ and a b fail, and a 31-character name fails the length check.
			if (!activity.nickName.matches("^[0-9]+") && activity.nickName.trim().length() > 0
					&& activity.nickName.trim().length() <= 30
					&& activity.nickName.matches("^[0-9a-zA-Z\u4e00-\u9fa5]+(_*[0-9a-zA-Z\u4e00-\u9fa5]+)*$")) {
				activity.resultIntent.putExtra("nick_name", activity.nickName);
				activity.setResult(-1, activity.resultIntent);
				activity.finish();
			} else if (activity.nickName.matches("^[0-9]+")) {
				// An all-digit name is only accepted when it equals the user id, and it returns
				// result code 21 instead of RESULT_OK.
				if (activity.nickName.equals(DiskApplication.getInstance().getAccount().getUserId())) {
					activity.resultIntent.putExtra("nick_name", activity.nickName);
					activity.setResult(21, activity.resultIntent);
					activity.finish();
				} else {
					ToastUtils.show(activity,
							activity.getString(R.string.setting_user_nickname_digit_error), 12);
				}
			} else {
				ToastUtils.show(activity, activity.getString(R.string.setting_user_nickname_error),
						12);
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate and removed in onDestroy.
		CommonsService.activityList.add(this);
        super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_nickname);
		// Created before any save can run, since saveNickName writes into it.
		resultIntent = new Intent();
		leftTitleView = (RelativeLayout) findViewById(R.id.bossTitleBar_leftView);
		rightTitleView = (RelativeLayout) findViewById(R.id.bossTitleBar_rightView);
		titleView = (RelativeLayout) findViewById(R.id.bossTitleBar_titleView);
		nickNameEdit = (TextView) findViewById(R.id.updateNickname_EditContent);
		// Prefilled with the caller's current nickname from the intent extra.
		nickNameEdit.getEditableText().append(
                getIntent().getStringExtra("nick_name"));
		RelativeLayout leftView = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.commons_titlebar_text, null);
		Button backBtn = (Button) leftView.findViewById(R.id.titlebar_back_btn);
		View titleText = leftView.findViewById(R.id.titlebar_title);
		titleText.setVisibility(8);
		backBtn.setOnClickListener(backClickListener);
		leftTitleView.addView(leftView);
		TextView ctitle = new TextView(this);
		ctitle.setTextSize(NetworkUtils2.px2sp(this, getResources()
				.getDimension(R.dimen.common_title_bar_text_size)));
		ctitle.setSingleLine();
		ctitle.setEllipsize(android.text.TextUtils.TruncateAt.MIDDLE);
		ctitle.setTextColor(-1);
		ctitle.setText(R.string.setting_user_nickname_title);
		titleView.addView(ctitle);
		View rightView = LayoutInflater.from(this).inflate(
				R.layout.right_titlebar2_view, null);
		View loadingBar = rightView.findViewById(R.id.loadingBar);
		loadingBar.setVisibility(8);
		Button button = (Button) rightView
				.findViewById(R.id.titlebar_commons_btn);
		button.setBackgroundResource(R.drawable.ic_commons_btn_right);
		button.setText(R.string.yes);
		// The Yes button in the title bar runs saveClickListener.
		button.setOnClickListener(saveClickListener);
		rightTitleView.addView(rightView);
    }

	protected void onDestroy() {
		super.onDestroy();
		CommonsService.activityList.remove(this);
	}

	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
