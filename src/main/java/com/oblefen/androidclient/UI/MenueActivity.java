/*
 * Shows a pop-up grid menu over a touchable background and returns the chosen entry to the caller.
 * onCreate puts three MenuItem entries into a MenuAdapter and attaches a pre-draw listener through
 * which measureMenuTop records the menu's top edge. A grid tap reaches selectMenuItem through
 * MenuItemClickListener, which sends a string resource id back with result code 1 and closes the
 * menu. The back and menu keys close it without setting a result.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.MenuItem;
import com.oblefen.androidclient.service.AppManager;
import com.main.common.utils.LogUtils;

import java.util.ArrayList;

public class MenueActivity extends BaseActivity {
	private GridView gridView ;
	private ArrayList menuItems = new ArrayList();
	private BaseAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);
	LinearLayout menuLayout;
	int menuTop;
	ViewTreeObserver.OnPreDrawListener preDrawListener = new MenuPreDrawListener(this);
	private RelativeLayout menuLayoutBg;
	private View.OnTouchListener touchListener = new MenuTouchListener(this);

	/**
	 * 记录菜单布局的顶部位置,取得后移除预绘制监听
	 */
	final void measureMenuTop() {
		// The listener stays attached, and this runs on every pre-draw until layout gives a top
		// above 0; a top of 0 leaves it registered.
		menuTop = menuLayout.getTop();
		if (menuTop > 0) {
			menuLayout.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
		}
	}

	/**
	 * 将选中的菜单项返回给调用界面并关闭菜单
	 * @param position 菜单项位置
	 */
	final void selectMenuItem(int position) {
		Intent intent = new Intent();
		// The extra holds a string resource id, not text; a position outside 0 to 4 returns the
		// intent with no extra.
		switch (position) {
		case 0:
			intent.putExtra("intent_param_name_menu", R.string.menu_search);
			break;
		case 1:
			intent.putExtra("intent_param_name_menu", R.string.menu_add);
			break;
		case 2:
			intent.putExtra("intent_param_name_menu", R.string.menu_backup);
			break;
		case 3:
			intent.putExtra("intent_param_name_menu", R.string.menu_transfer);
			break;
		case 4:
			intent.putExtra("intent_param_name_menu", R.string.menu_more);
			break;
		default:
			break;
		}
		setResult(1, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppManager.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menue);
		// A zoom animation replaces the default transition when the menu opens.
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_out);
		gridView = (GridView)findViewById(R.id.grid);
		menuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		menuLayoutBg = (RelativeLayout) findViewById(R.id.menu_layout01);
		menuItems.add(new MenuItem(R.drawable.ic_menu_add_selector,R.string.menu_add));
		menuItems.add(new MenuItem(R.drawable.ic_menu_more_selector,R.string.menu_transfer));
		menuItems.add(new MenuItem(R.drawable.ic_menu_more_selector,R.string.menu_more));
		adapter = new MenuAdapter(this, this, menuItems);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		menuLayout.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
		menuLayoutBg.setOnTouchListener(touchListener);
		
		
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
		LogUtils.d("");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = super.onKeyDown(keyCode, event);

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
		}
		
        if (keyCode == KeyEvent.KEYCODE_MENU) { 
        	finish();
        }
        
		// Back and menu both finish and are reported as handled; other keys report the base class
		// result.
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || handled;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LogUtils.d("");
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtils.d("");
	}


	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.d("");
	}


	@Override
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
		LogUtils.d("");
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
		LogUtils.d("");
	}

	
}
