/*
 * Runs the screen for composing a dynamic post with text, at most one image, a disk-file
 * attachment and @-mentions. The static pick helpers, called by the listener classes, start other
 * screens with fixed request codes. onActivityResult routes each result by that code and stores it
 * in shared fields: imageAttachments, attachments, dataIntent, imagePath, requestState and
 * friends. confirmExit and the back key read the visible tips and preview to decide whether
 * leaving needs confirmation. A DynamicCommentService is built with the screen's handler, so its
 * replies arrive as handler messages.
 */
package com.oblefen.androidclient.dynamic.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.UploadFileActivity;
import com.oblefen.androidclient.domain.DiskFile;
import com.oblefen.androidclient.domain.UploadFileItem;
import com.oblefen.androidclient.dynamic.service.DynamicCommentService;
import com.oblefen.androidclient.message.activity.AddAttachmentActivityWrap;
import com.oblefen.androidclient.message.model.FriendItem;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.user.activity.FriendManagerActivity;
import com.main.common.utils.ActivityLauncher;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.DynamicEditText;
import com.oblefen.androidclient.view.EmotionControl;
import com.oblefen.androidclient.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DynamicWriteActivity extends Activity {

	DynamicEditText contentEdit;
	Context context;
	/**
	 * Flat list with four entries per picked disk image, in the order name, path, type, size.
	 */
	ArrayList imageAttachments = new ArrayList();
	/**
	 * Flat list with five entries per attachment: name, path, type, size and a trailing "0".
	 */
	ArrayList attachments = new ArrayList();
	String imagePath = "";
	private AlertDialog chooseDialog;
	InputMethodManager inputMethodManager;
	EmotionControl emotionControl;
	private Button writeButton;
	private Button cancelButton;
	private ImageButton photoButton;
	private ImageButton attachButton;
	private ImageButton atButton;
	private ImageButton emotionButton;
	TextView imageTip;
	TextView attachTip;
	private ImageView photoPreview;
	TextView textCount;
	LoadingDialog loadingDialog;
	private List friends = new ArrayList<FriendItem>();
	Intent dataIntent = null;
	private DynamicCommentService dynamicSendHelper;

	Handler handler = new DynamicWriteHandler(this);
	private View.OnClickListener clickListener = new DynamicWriteClickListener(this);
	/**
	 * Starts at 0. It takes the camera or local-image request code while that result is handled,
	 * and becomes 701225 once a preview bitmap is shown.
	 */
	int requestState = 0;

	/**
	 * 检测是否有文字或附件内容，确保是用户是否需要退出
	 */
	public final void confirmExit() {
		// The emotion panel is hidden first so it is not left open behind the dialog or after
		// finishing.
		if (emotionControl.getVisibility() == View.VISIBLE) {
			emotionControl.setVisibility(View.GONE);
		}
		// isShown is true only if the view and all its ancestors are visible. The screen closes
		// silently only when the text is blank after trimming and neither the preview nor the
		// attachment tip is showing.
		if (contentEdit.getText().toString().trim().equals("") && !photoPreview.isShown() && !attachTip.isShown()) {
			finish();
		} else {
			new AlertDialog.Builder(context).setTitle("提示").setMessage("动态未保存，确定要退出？").setPositiveButton(android.R.string.ok, new ExitConfirmListener(this)).setNeutralButton(android.R.string.cancel, null).show();
		}
	}

	protected final void showImageChooser() {
		// Only one image is allowed. A disk image fills imageAttachments, while a local or camera
		// image sets dataIntent, so either one blocks a second pick.
		if (imageAttachments.size() > 0 || dataIntent != null) {
			ToastUtils.show(context, "已经选择了一张图片，另外选择需删除！");
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("选择照片");
		ImageChooseListener listener = new ImageChooseListener(this);
		// The item order (take photo, local, remote) is the index order that ImageChooseListener
		// receives.
		builder.setItems(new CharSequence[] { getString(R.string.send_add_make_img),
				getString(R.string.send_add_local_img), getString(R.string.send_add_remote_img) }, listener);

		chooseDialog = builder.create();
		chooseDialog.setCanceledOnTouchOutside(true);
		chooseDialog.show();
		chooseDialog.setOnDismissListener(new ImageChooseDismissListener(this));
	}

	private void handlePickedData(int requestCode, Intent data) {
		UploadFileItem fileItem = null;
		// Any code other than local image (701224) or camera (501222) is treated as a disk-file
		// result, which is what the remote pick (601223) returns.
		if (requestCode != 701224 && requestCode != 501222) {

			DiskFile dFile = (DiskFile) data.getSerializableExtra("data");
			imageAttachments.add(dFile.getName());
			imageAttachments.add(dFile.getPath());
			imageAttachments.add(dFile.getType());
			imageAttachments.add(dFile.getSize());
			imageTip.setVisibility(View.VISIBLE);
		} else {
			requestState = requestCode;
			if (requestCode == 701224) {
				fileItem = ((UploadFileItem) data.getSerializableExtra("data"));
				// Local and camera images both end up typed "3" with upload target "-2".
				fileItem.setType("3");
				fileItem.setUploadTo("-2");

			} else if (requestCode == 501222) {
				File file = NetworkUtils2.createTempFile("3");
				fileItem = new UploadFileItem(file.getName(), file.getAbsolutePath(), "3", "-2");
			}

			if (fileItem == null) {
				return;
			}

			imagePath = fileItem.getPath();
			// 这里判断是gif文件时，就不显示图片预览
			if (NetworkUtils2.getFileExtension(fileItem.getName()).equals("gif")) {
				dataIntent = new Intent();
				dataIntent.putExtra("data", fileItem);
				imageTip.setVisibility(View.VISIBLE);
			} else {
				photoPreview.setVisibility(View.VISIBLE);
				requestState = 701225;
				dataIntent = new Intent();
				dataIntent.putExtra("data", fileItem);
				photoPreview.setImageBitmap(NetworkUtils2.getBitmap(imagePath));
			}
		}
	}

	// The following helpers are invoked by the listener classes of this screen.

	static void pickAttachment(DynamicWriteActivity activity) {
		// Each of the three network-backed pickers refuses to open offline and shows a network
		// error instead.
		if (!NetworkUtils2.isNetworkAvailable(activity.context)) {
			ToastUtils.showNetworkError(activity.context);
		} else {
			Intent intent = new Intent(activity, AddAttachmentActivityWrap.class);
			intent.putExtra("singleMode", true);
			intent.putExtra("fromSendMsg", false);
			// Request code 5 returns a single disk file, which onActivityResult appends to
			// attachments.
			activity.startActivityForResult(intent, 5);
		}
	}

	static void pickFriendsToMention(DynamicWriteActivity activity) {
		if (!NetworkUtils2.isNetworkAvailable(activity.context)) {
			ToastUtils.showNetworkError(activity.context);
		} else {
			Intent intent = new Intent(activity, FriendManagerActivity.class);
			intent.putExtra("title", activity.getString(R.string.friend_manager_at_friend_title));
			intent.putExtra(FriendManagerActivity.EXTRA_SOURCE_ID, R.id.at_friends);
			activity.startActivityForResult(intent, 123455);
		}
	}

	/**
	 * This clears only the pending image intent; the preview and tip visibility stay as they are.
	 */
	static void clearPickedImage(DynamicWriteActivity activity) {
		activity.dataIntent = null;
	}

	/**
	 * No network check here, unlike the other pickers; the result arrives under 701224.
	 */
	static void pickLocalImage(DynamicWriteActivity activity) {
		Intent intent = new Intent(activity, UploadFileActivity.class);
		intent.putExtra("aid", "0");
		intent.putExtra("fromSendMsg", true);
		intent.putExtra("type", activity.getString(R.string.upload_type_img));
		ActivityLauncher.startForResult(activity, intent, 701224);
	}

	static void pickRemoteImage(DynamicWriteActivity activity) {
		if (!NetworkUtils2.isNetworkAvailable(activity.context)) {
			ToastUtils.showNetworkError(activity.context);
		} else {
			Intent intent = new Intent(activity, AddAttachmentActivityWrap.class);
			intent.putExtra("fromSendMsg", true);
			intent.putExtra("singleMode", true);
			ActivityLauncher.startForResult(activity, intent, 601223);
		}
	}

	/**
	 * Removes the earlier capture so the camera starts from a fresh temp file; the result arrives
	 * under 501222.
	 */
	static void takePhoto(DynamicWriteActivity activity) {
		// remove the previous capture before starting the camera
		NetworkUtils2.deleteFile(new File(NetworkUtils2.getTempPath("8")));
		NetworkUtils2.startCamera(activity, 501222);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For every result except camera and local image, the emotion panel is closed and the soft
		// keyboard toggled.
		if (requestCode != 501222 && requestCode != 701224) {
			if (emotionControl.getVisibility() == View.VISIBLE) {
				emotionControl.setVisibility(View.GONE);
			}
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}

		if (requestCode == 501222) {
			if (resultCode == RESULT_OK) {
				handlePickedData(requestCode, data);
			}
		} else if (data != null && requestCode == 701224 || requestCode == 601223) {
			if (resultCode == RESULT_OK) {
				handlePickedData(requestCode, data);
			}
		} else if (requestCode == 5 && data != null) {
			// No resultCode check: any non-null result under code 5 adds five entries and shows
			// the attachment tip.
			DiskFile dFile = (DiskFile) data.getExtras().getSerializable("data");
			attachments.add(dFile.getName());
			attachments.add(dFile.getPath());
			attachments.add(dFile.getType());
			attachments.add(dFile.getSize());
			attachments.add(String.valueOf(0));
			attachTip.setVisibility(View.VISIBLE);
		} else if (requestCode == 123455) {
			String names = "";
			if (resultCode == RESULT_OK && data != null) {
				// The new selection replaces earlier mentions. For friends A and B, names becomes
				// "@A @B " and " @A @B  " is inserted at the cursor.
				ArrayList<FriendItem> list = (ArrayList<FriendItem>) data.getSerializableExtra("friends");
				friends.clear();
				friends.addAll(list);
				for (FriendItem item : (List<FriendItem>) friends) {
					names += "@" + item.getName() + " ";
				}

				contentEdit.getEditableText().insert(contentEdit.getSelectionStart(), " " + names + " ");
				return;
			}
		} else if (requestCode == 123458) {
			if (data != null) {
				// Shows a returned UploadFileItem as the preview, the same way a non-GIF local or
				// camera image is shown.
				requestState = 701225;
				UploadFileItem fileItem = (UploadFileItem) data.getSerializableExtra("data");
				dataIntent = new Intent();
				dataIntent.putExtra("data", fileItem);
				photoPreview.setVisibility(View.VISIBLE);
				imagePath = fileItem.getPath();
				photoPreview.setImageBitmap(NetworkUtils2.getBitmap(imagePath));
			}
		} else if (requestCode == 123459) {
			if (resultCode == RESULT_OK) {
				imagePath = data.getStringExtra("imagePath");
				// An empty imagePath in the result means the image was removed, so the preview is
				// hidden and the pending image intent dropped.
				if (imagePath.equals("")) {
					imagePath = "";
					photoPreview.setVisibility(View.GONE);
					dataIntent = null;
				}

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppManager.activities.add(this);
		super.onCreate(savedInstanceState);
		// Resize mode shrinks the layout above the soft keyboard, so the bottom buttons stay
		// reachable.
		this.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		setContentView(R.layout.layout_dynamic_write);
		contentEdit = (DynamicEditText) findViewById(R.id.dynamic_et);
		textCount = (TextView) findViewById(R.id.text_count);
		// Initial counter value; ContentTextWatcher updates it as the text changes.
		textCount.setText("150");
		emotionControl = (EmotionControl) findViewById(R.id.dynamic_write_gridview_emotion);
		emotionButton = (ImageButton) findViewById(R.id.dynamic_write_emotion_button);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		writeButton = (Button) findViewById(R.id.dynamic_write);
		// Set before any listener is attached, because the listeners and static helpers read
		// activity.context.
		context = this;
		cancelButton = (Button) findViewById(R.id.dynamic_cancel);
		photoButton = (ImageButton) findViewById(R.id.dynamic_write_photo_button);
		attachButton = (ImageButton) findViewById(R.id.dynamic_write_attach_button);
		atButton = (ImageButton) findViewById(R.id.dynamic_write_at_button);
		imageTip = (TextView) findViewById(R.id.text_img);
		attachTip = (TextView) findViewById(R.id.text_attach);
		photoPreview = (ImageView) findViewById(R.id.dynamic_write_photo_preview);
		contentEdit.setOnContentChangeListener(new ContentTextWatcher(this));
		contentEdit.setOnClickListener(new ContentClickListener(this));
		emotionButton.setOnClickListener(new EmotionToggleListener(this));
		emotionControl.setOnEmotionClickListener(new EmotionSelectListener(this));
		writeButton.setOnClickListener(new SubmitClickListener(this));
		textCount.setOnClickListener(new TextCountClickListener(this));
		photoPreview.setOnClickListener(new PhotoPreviewClickListener(this));
		// One shared listener serves cancel, photo, attach, @ and both tip views.
		cancelButton.setOnClickListener(clickListener);
		photoButton.setOnClickListener(clickListener);
		attachButton.setOnClickListener(clickListener);
		atButton.setOnClickListener(clickListener);
		attachTip.setOnClickListener(clickListener);
		imageTip.setOnClickListener(clickListener);

		// The service reports back through this activity's handler.
		dynamicSendHelper = new DynamicCommentService(handler);

		loadingDialog = new LoadingDialog(this, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (emotionControl.getVisibility() == View.VISIBLE) {
				emotionControl.setVisibility(View.GONE);
				emotionControl.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_out));
				// With a zero delay, the handler gets message 123457 on its next loop pass. The
				// back press is consumed either way, so the key never finishes the screen
				// directly.
				handler.sendEmptyMessageDelayed(123457, 0L);
				return true;
			} else {
				confirmExit();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so the Flurry session follows the screen's visible
		// lifetime.
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
