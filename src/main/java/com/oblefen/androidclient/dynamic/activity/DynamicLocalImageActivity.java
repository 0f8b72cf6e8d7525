/*
 * Shows one locally stored image full-screen with zoom through PhotoViewAttacher, and returns the
 * user's choice to the caller. The path comes in as the "localImage" extra and is loaded by
 * ImageLoader as a file URI. The delete button and the hardware Back key both finish with
 * RESULT_OK. The "imagePath" extra is empty after delete and holds the original path after Back,
 * so the caller can tell whether to drop the image.
 */
package com.oblefen.androidclient.dynamic.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 动态模块 本地缩略图查看，支持删除
 * 
 *
 */
public class DynamicLocalImageActivity extends Activity implements View.OnClickListener {

	private String localImagePath = "";
	private ImageView imageView;
	private Button deleteButton;
	private View titleBar;
	private View bottomBar;
	PhotoViewAttacher photoAttacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppManager.activities.add(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dynamic_local_image);

		DisplayImageOptions options = new DisplayImageOptions.Builder().a(true).a(R.drawable.ic_reply_msg_pop_item_img).b()
				.a().imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageView = (ImageView) findViewById(R.id.dynamic_local_img);
		// The attacher wraps imageView before the image is loaded into it.
		photoAttacher=new PhotoViewAttacher(imageView);
		deleteButton = (Button) findViewById(R.id.dynamic_image_delete);
		deleteButton.setOnClickListener(this);
		// 本地缓存图片path路径
		localImagePath = getIntent().getStringExtra("localImage");
		ImageLoader.getInstance().displayImage("file:///" + localImagePath, imageView, options,
				new ImageLoadListener(this));

		titleBar = findViewById(R.id.localTitle);
		bottomBar = findViewById(R.id.localBottom);
		findViewById(R.id.localBack).setOnClickListener(this);
		findViewById(R.id.localimage_back).setOnClickListener(this);
		
		 photoAttacher.a(new PhotoTapListener(this));
	}

	/**
	 * Shows or hides the title and bottom bars together, keyed on the title bar's current
	 * visibility. It is not private, so other classes in this package can call it.
	 */
	final void toggleBars() {
		if (titleBar.getVisibility() == View.VISIBLE) {
			titleBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
		} else {
			titleBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}

	@Override
	public void onClick(View v) {
		Intent data = null;
		switch (v.getId()) {
		case R.id.dynamic_image_delete:
			// No break: after the empty path is set as the result, control falls into the back
			// cases and finishes the activity.
			data = new Intent();
			data.putExtra("imagePath", "");
			setResult(Activity.RESULT_OK, data);
		// The back buttons finish without setting a result, so the caller gets the default
		// canceled result.
		case R.id.localimage_back:
        case R.id.localBack:
            finish();
            break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
		    // Back returns the original path with RESULT_OK so the caller keeps the image.
		    intent.putExtra("imagePath", localImagePath);
			setResult(RESULT_OK, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
