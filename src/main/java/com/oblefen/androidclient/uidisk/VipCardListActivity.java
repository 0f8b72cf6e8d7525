/*
 * Shows a pull-to-refresh list of coupons for one card type, read from the "type_vip_space" extra,
 * where "vip" picks VIP coupons and any other value picks space cards. onCreate builds a
 * type-specific header that holds the empty-state container, adds a paging footer, shows the
 * loading dialog and asks CardLoader for the page at offset 0. onCardListLoaded takes a CouponList
 * and either replaces the adapter's cards or appends to them, then sets the footer and the empty
 * view. loadMore asks for the next page, starting at the adapter's current count.
 */
package com.oblefen.androidclient.uidisk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.main.partner.vip.vip.activity.ExpandCapacityActivity;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.service.AppManager;
import com.main.disk.file.uidisk.adapter.VipCardAdapter;
import com.oblefen.androidclient.uidisk.logic.CardLoader;
import com.main.disk.file.uidisk.model.CouponList;
import com.oblefen.androidclient.view.LoadingDialog;
import com.oblefen.androidclient.view.PullToRefreshListView;

public class VipCardListActivity extends BaseActivity implements View.OnClickListener{
	
	protected LoadingDialog loadingDialog;
	protected PullToRefreshListView listView;
	protected VipCardAdapter adapter;

	private TextView titleView; 
	private Button backButton,rightButton;
	private ProgressBar moreProgress;
	private TextView moreText;
	protected View footerView;
	private View headerView;
	private LinearLayout emptyView;
	private Handler handler;
	
	CardLoader cardLoader;

	String cardType;
	private final int requestCode = 1112;

	/**
	 * The handler exists before onCreate, which passes it to the CardLoader.
	 */
	public VipCardListActivity() {
		headerView = null;
		emptyView = null;
		handler = new CardLoadHandler(this);
	}
	
	/**
	 * Any cardType other than "vip", including null, gets the space-card label; for example,
	 * updateTitle("(3/5)") on a vip list shows "VIP券(3/5)".
	 */
	private void updateTitle(String txt){
		if("vip".equals(cardType)){
			titleView.setText("VIP券"+txt);
		}
		else{
			titleView.setText("空间卡"+txt);
		}
	}
	/**
	 * This always makes the footer visible; callers hide it with GONE when no further page exists.
	 */
	private void setFooterLoading(boolean isloading){
		footerView.setVisibility(View.VISIBLE);
		if(isloading){
			moreProgress.setVisibility(View.VISIBLE);
			moreText.setText("加载中...");
		}
		else {
			moreProgress.setVisibility(View.GONE);
			moreText.setText("更多");
		}
	}
	
	/**
	 * The offset is the number of cards already shown, so with 20 loaded the request starts at 20;
	 * the footer stays in its loading state until a result resets it.
	 */
	public final void loadMore(){
		setFooterLoading(true);
		cardLoader.load(cardType,adapter.getCount());
	}
	
	public final void onCardListLoaded(CouponList r){
		// A total of 0 is handled as a fresh first page: any pull-to-refresh is ended, the title
		// shows unused/count, and the old cards are cleared before the new ones are added; any
		// other total appends.
		if(r.getTotal() == 0){///refresh
			if(listView.isRefreshing()) listView.onRefreshComplete();
			updateTitle("("+r.getUnusedCount()+"/"+r.getCount()+")");
			adapter.clearCards();
			if(r.getCoupons().size() > 0) adapter.addCards(r.getCoupons());
		}
		else if(r.getCoupons().size()>0){
			adapter.addCards(r.getCoupons());
		}
		
		// More pages remain while fewer cards are shown than r.getCount(): 20 of 45 keeps the
		// footer showing "更多", while 45 of 45 hides it.
		if(adapter.getCount()<r.getCount()){
			setFooterLoading(false);
		}
		else {
			footerView.setVisibility(View.GONE);
		}
		
		if(adapter.getCount()==0){
			// The child-count guard inflates the empty view only once, so repeated empty results
			// don't stack copies; it is removed again once cards appear.
			if(emptyView.getChildCount() == 0){
				LayoutInflater inflater = LayoutInflater.from(this);
				View t = inflater.inflate(R.layout.card_empty_view, null);
				if("vip".equals(cardType)){
					((TextView) t.findViewById(R.id.tip_1)).setText("暂无VIP券");
					((TextView) t.findViewById(R.id.tip_2)).setText("完成升级任务或直接购买可获得VIP券");
				}
				else {
					((TextView) t.findViewById(R.id.tip_1)).setText("暂无空间卡");
					((TextView) t.findViewById(R.id.tip_2)).setText("完成升级任务或直接购买可获得空间卡");					
				}
				emptyView.addView(t);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.invalidate();
			}
		}
		else if(emptyView.getChildCount()>0){
			emptyView.removeAllViews();
			emptyView.setVisibility(View.GONE);
		}
	}
	
	public final void dismissLoading(){
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	/**
	 * Only request code 1112 returning RESULT_OK starts a refresh, through the list's refreshing
	 * state.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 1112:
            if (resultCode == RESULT_OK) {
            	System.out.println("==========onActivityResult========VipCardList=");
            	listView.setRefreshing();
            }
            break;
        }
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_btn:
		{
			Intent i = new Intent(this, MainBossActivity.class);
			i.putExtra("shortcut", true);
			startActivity(i);
		}
		break;
		case R.id.right_btn:
		case R.id.img_pay:
			startActivity(new Intent(getApplicationContext(), ExpandCapacityActivity.class));
			break;
		case R.id.back_btn:
			this.finish();
			break;
		}
		
	}
	/**
	 * Opens the card list of cardType ("vip" or "space"); the token and whether it was opened from
	 * a VIP screen go along as extras.
	 */
	public static void launch(Context context, String cardType, String token, boolean fromVip) {
		Intent intent = new Intent(context, VipCardListActivity.class);
		intent.putExtra("type_vip_space", cardType);
		intent.putExtra("token", token);
		intent.putExtra("from_vip", fromVip);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		// The activity is added to AppManager.activities here and removed in onDestroy.
		AppManager.activities.add(this);
		setContentView(R.layout.activity_vipcard_list);
		this.cardType = getIntent().getStringExtra("type_vip_space");
		
		LayoutInflater inflater = LayoutInflater.from(this);
		// The footer stays hidden until a load result shows that more cards exist.
		footerView = inflater.inflate(R.layout.load_data_footer, null);
		moreProgress = (ProgressBar) footerView.findViewById(R.id.progress_more);
		moreText = (TextView) footerView.findViewById(R.id.progress_text);
		moreText.setTextColor(getResources().getColor(R.color.white));
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new FooterClickListener(this));
		
		listView = (PullToRefreshListView) findViewById(R.id.list);
		titleView = (TextView) findViewById(R.id.title);
		backButton = (Button) findViewById(R.id.back_btn);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setText("购买");
		// The buy button starts hidden, but its click is still routed in onClick.
		rightButton.setVisibility(View.GONE);
		loadingDialog = new LoadingDialog(this, true);
		adapter = new VipCardAdapter(VipCardListActivity.this);
		
		if("vip".equals(cardType)){
			headerView = inflater.inflate(R.layout.vip_card_list_top, null);
			// Only the vip header wires up the pay image.
			headerView.findViewById(R.id.img_pay).setOnClickListener(this);
		}
		else {
			headerView = inflater.inflate(R.layout.space_card_list_top, null);
		}
		// Both header layouts must contain R.id.empty_view, because onCardListLoaded uses
		// emptyView without a null check.
		emptyView = (LinearLayout) headerView.findViewById(R.id.empty_view);
		
		((ListView) listView.getRefreshableView()).addHeaderView(headerView, null, false);
		((ListView) listView.getRefreshableView()).addFooterView(footerView, null, false);
		
		// Header and footer are added before setAdapter, since on older Android versions ListView
		// rejects headers added after the adapter is set.
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new CardListRefreshListener(VipCardListActivity.this));
		listView.setOnLastItemVisibleListener(new CardListLoadMoreListener(VipCardListActivity.this));
		

		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		updateTitle("");
		
		// The first request uses offset 0, and its result is shown through the refresh path only
		// when the returned total is 0.
		cardLoader = new CardLoader(handler);
		if (null != loadingDialog && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		cardLoader.load(cardType,0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The Flurry session spans onStart to onStop.
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}
	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onDestroy() {
		AppManager.activities.remove(this);
		super.onDestroy();
	}
	
}
