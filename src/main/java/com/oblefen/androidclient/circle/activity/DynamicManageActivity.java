/*
 * Shows a list of circle topics that the user can mark as selected. It gathers the ids of the
 * selected topics into a comma-separated string for saving. Two CircleDataLoader instances share
 * one DynamicManageHandler: controller is made in onCreate with loading turned off, and
 * actionController is made in initController and handles saveSelection and submit. The base class
 * hooks build the list, the title bar and the listeners, and onCreate calls initLayout once the
 * content view and custom title are set. The activity is kept in AppManager.activities from
 * onCreate to onDestroy.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.adapter.DynamicManageAdapter;
import com.oblefen.androidclient.circle.controller.CircleDataLoader;
import com.oblefen.androidclient.circle.model.CircleModel.CircleInfo;
import com.oblefen.androidclient.circle.model.CircleSearchResult;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.partner.user.configration.activity.BaseActivity;

import java.util.ArrayList;

public class DynamicManageActivity extends BaseActivity {
	private ListView listView;
	DynamicManageAdapter adapter;
	ArrayList topics = new ArrayList();
	private CircleDataLoader controller;
	private CircleDataLoader actionController;
	CircleSearchResult dynamicData = new CircleSearchResult();
	ArrayList selectedIds = new ArrayList();
	ProgressDialog progressDialog;

	/**
	 * This is a field initializer, so the handler exists before onCreate gives it to the loaders.
	 */
	private Handler handler = new DynamicManageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppManager.activities.add(this);
		// A custom title feature has to be requested before setContentView. The title layout is
		// then set just after setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		controller = new CircleDataLoader(handler);
		controller.setLoading(false);
		setContentView(R.layout.layout_of_dynamic_management);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_of_bossactivity);
		initLayout();
	}

	@Override
	protected final void initViews() {
		super.initViews();
		listView = (ListView) findViewById(R.id.dynamic_manage_list);
		loadingLayout = (LinearLayout) findViewById(R.id.dynamic_manage_loadingLayout);
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * The parameter hides the selectedIds list field. actionController is null until
	 * initController has run.
	 */
	protected final void saveTopicSelection(String selectedIds) {
		actionController.saveSelection(selectedIds);
	}

	private final AdapterView.OnItemClickListener itemClickListener = new DynamicManageItemClickListener(
			this);

	@Override
	protected final void bindListeners() {
		listView.setOnItemClickListener(itemClickListener);
	}

	private View.OnClickListener clickListener = new DynamicManageClickListener(
			this);

	@Override
	protected final void initTitleBar() {
		RelativeLayout leftLayout = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.commons_titlebar_text, null);
		Button back_button = (Button) leftLayout
				.findViewById(R.id.titlebar_back_btn);
		leftLayout.findViewById(R.id.titlebar_title).setVisibility(View.GONE);
		// The back button and the finish button share one listener object.
		back_button.setOnClickListener(clickListener);
		leftContainer.addView(leftLayout);

		TextView textView = new TextView(this);
		textView.setTextSize(20);
		textView.setSingleLine();
		textView.setMaxWidth(200);
		textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		// setTextSize(float) takes sp, so the pixel dimension is converted first.
		textView.setTextSize(NetworkUtils2.pxToSp(this, getResources()
				.getDimension(R.dimen.common_title_bar_text_size)));
		textView.setTextColor(Color.WHITE);
		textView.setText(R.string.circle_manage_topic_title);
		centerContainer.addView(textView);

		View rightLayout = LayoutInflater.from(this).inflate(
				R.layout.right_titlebar2_view, null);
		Button finishBtn = (Button) rightLayout
				.findViewById(R.id.titlebar_commons_btn);
		finishBtn.setBackgroundResource(R.drawable.ic_commons_btn_bg5_selector);
		finishBtn.setText(R.string.circle_dynamic_manage_finish);
		finishBtn.setOnClickListener(clickListener);
		rightContainer.addView(rightLayout);
	}

	@Override
	protected final void initAdapter() {
		adapter = new DynamicManageAdapter(this);
		adapter.setTopics(topics);
		listView.setAdapter(adapter);
		// The dialog is made only once and cannot be cancelled. Its message asks the user to wait
		// while settings are applied.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("设置中,请稍侯");
			progressDialog.setCancelable(false);
		}
	}

	@Override
	protected final void initController() {
		actionController = new CircleDataLoader(handler); 
	}

	public final void markSelectedTopics() {
		// Compares every selected id with every topic id as strings, and marks each match. Flags
		// that are already set are never cleared here.
		for (int i = 0; i < selectedIds.size(); i++) {
			for (int j = 0; j < topics.size(); j++) {
				if (((String) selectedIds.get(i)).equals(
						((CircleInfo) topics.get(j)).getId())) {
					((CircleInfo) topics.get(j)).setSelected(true);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	protected final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	protected final String getSelectedTopicIds() {
		// Reads the adapter's list rather than the topics field. For example, selected ids a and b
		// build "a,b,", and the trailing comma is removed to give "a,b". With nothing selected,
		// the result is an empty string.
		ArrayList infos = adapter.getTopics();
		StringBuilder builder = new StringBuilder();
		for (CircleInfo info : (ArrayList<CircleInfo>) infos) {
			if (info.isSelected()) {
				builder.append(info.getId()).append(",");
			}
		}
		if (builder.length() > 1) {
			builder.deleteCharAt(builder.length() - 1);
		}
		return builder.toString();
	}

	protected final void submitChanges() {
		actionController.submit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Flurry
		FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Flurry
		FlurryAgent.onEndSession(this);
	}

}
