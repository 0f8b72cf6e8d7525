/*
 * Lists the files of one gift bag passed in under the "model" extra. The bag's name becomes the
 * title, and a DynamicService is asked to load files for its id. Replies reach LBFileItemHandler,
 * which can fill the adapter and loading bar exposed as package fields. Offline, the screen closes
 * at once with a message.
 */
package com.oblefen.androidclient.lb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.lb.adapter.LBFileAdapter;
import com.oblefen.androidclient.lb.model.GiftBagInfo;
import com.oblefen.androidclient.lb.service.DynamicService;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.PullToRefreshListView;

import java.util.ArrayList;

public class LBFileItemActivity extends Activity {

	private PullToRefreshListView listView;
	private GiftBagInfo model;
	private TextView centerText;
	private DynamicService lbDataManager;
	LBFileAdapter adapter;
	ProgressBar loadingBar;
	Handler handler = new LBFileItemHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When offline the activity finishes before inflating its layout or joining
		// AppManager.activities.
		if (!NetworkUtils2.isNetworkAvailable(this)) {
			ToastUtils.show( this, getString(R.string.network_exception_message));
			finish();
		} else {
			AppManager.activities.add(this);
			setContentView(R.layout.layout_of_lb_manager);
			centerText = (TextView) findViewById(R.id.center_text);
			listView = (PullToRefreshListView) findViewById(R.id.lb_manager_list);
			loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
			findViewById(R.id.lb_cancel).setOnClickListener(new LBFileCancelListener(this));
			lbDataManager = new DynamicService(handler);
			// Pull-to-refresh is off, so the list is loaded once per launch.
			listView.setPullRefreshEnabled(false);
			model = (GiftBagInfo) getIntent().getSerializableExtra("model");
			centerText.setText(model.getName());
			// Loading starts before the empty adapter is attached. The handler posts its results
			// back on the main thread, so they arrive only after onCreate returns and the adapter
			// exists.
			lbDataManager.loadFiles(model.getId());
			adapter = new LBFileAdapter(new ArrayList(), this);
			listView.setListAdapter(adapter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
