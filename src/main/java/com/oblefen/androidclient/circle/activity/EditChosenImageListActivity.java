/*
 * Manages a grid of images chosen for a post, limited to 9 in total. A dialog lets the user take a
 * photo or pick images. Picks from local files and from cloud attachments are also supported, each
 * started for a result with its own request code. onActivityResult turns every result into
 * UploadFileItem entries and hands the whole list back to ChosenImageAdapter. Results from the
 * edit screen, request code 10, either remove one image or replace the list.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.DiskFile;
import com.oblefen.androidclient.domain.UploadFileItem;
import com.oblefen.androidclient.dynamic.adapter.ChosenImageAdapter;
import com.oblefen.androidclient.message.activity.AddAttachmentActivityWrap;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class EditChosenImageListActivity extends Activity {

	private Button backButton;
	ArrayList chosenImages = new ArrayList();
	ChosenImageAdapter imageAdapter;
	/**
	 * Request code for the edit screen. It is checked only after the three picker codes.
	 */
	private final int editRequestCode = 10;
	private GridView picGrid;
	AlertDialog pickDialog;

	// Lets the user choose between taking a photo and picking local images
	void showPickDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择照片");
		builder.setItems(new CharSequence[] {
				getString(R.string.send_add_make_img),
				getString(R.string.send_add_local_img) },
				new ImageSourceDialogListener(this));
		pickDialog = builder.create();
		pickDialog.setCanceledOnTouchOutside(true);
		pickDialog.show();
	}

	void pickLocalImages() {
		Intent intent = new Intent(this, FileUploadActivity.class);
		intent.putExtra("aid", "3");
		intent.putExtra("cid", "-2");
		intent.putExtra("invoke_from", "dynamic_publisher");
		intent.putExtra("upload_type", getString(R.string.upload_type_img));
		// The pick limit is what is left of 9. For example, with 3 images already chosen, up to 6
		// more can be picked.
		intent.putExtra("max_count", 9 - chosenImages.size());
		ActivityUtils.startForResult(this, intent, 701224);
	}

	void pickCloudImages() {
		Intent intent = new Intent(this, AddAttachmentActivityWrap.class);
		intent.putExtra("fromSendMsg", true);
		intent.putExtra("singleMode", false);
		intent.putExtra("max_count", 9 - chosenImages.size());
		ActivityUtils.startForResult(this, intent, 601223);
	}

	void openCamera() {
		// Any existing file at that image path is deleted before the camera starts.
		NetworkUtils2.deleteFile(new File(NetworkUtils2.getImageFilePath("8")));
		NetworkUtils2.takePhoto(this, 501222);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 501222: camera, 701224: local images, 601223: cloud images
		if (requestCode == 501222
				|| requestCode == 701224
				|| requestCode == 601223) {
			// Only RESULT_OK goes on, so a cancelled pick leaves the list as it is.
			if (resultCode == RESULT_OK
					&& (requestCode == 701224
							|| requestCode == 501222 || requestCode == 601223)) {
				if (requestCode == 501222) {
					// The camera branch reads no intent data. It builds the item from the file
					// returned by createImageFile("3").
					File file = NetworkUtils2.createImageFile("3");
					UploadFileItem image = new UploadFileItem(file.getName(),file.getAbsolutePath(),"3","-2");
					image.setPath(file.getAbsolutePath());
					image.setName(file.getName());
					chosenImages.add(image);
				} else if (requestCode == 701224) {
					// The local picker's "data" extra is cast to a list and its items are appended
					// unchanged.
					Serializable s = data.getSerializableExtra("data");
					chosenImages.addAll((ArrayList) s);
				} else {
					Serializable s = data.getSerializableExtra("data");
					ArrayList<DiskFile> files = (ArrayList) s;
					// Each cloud DiskFile becomes an UploadFileItem that carries its pick code and
					// sha1, with the last flag set to true.
					for (DiskFile file : files) {
						UploadFileItem image = new UploadFileItem(file.getName(),file.getPath(),file.getAid(),file.getCid(),file.getPickCode(),file.getSha1(),true);
						chosenImages.add(image);
					}
				}
				imageAdapter.setImages(chosenImages);
			}
		} else if (resultCode == RESULT_OK && requestCode == editRequestCode) {
			Serializable s = data.getSerializableExtra("returnData");
			// With no returnData, only the position in "showPosition" is removed, and -1 means
			// nothing is removed. Otherwise the returned list replaces all chosen images.
			if (s == null) {
				int position = data.getIntExtra("showPosition", -1);
				if (position != -1) {
					chosenImages.remove(position);
				}
			} else {
				chosenImages.clear();
				chosenImages.addAll((ArrayList) s);
			}
			imageAdapter.setImages(chosenImages);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppManager.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_chosen_image_list);
		backButton = (Button) findViewById(R.id.back_button);
		picGrid = (GridView) findViewById(R.id.pic_grid);
		backButton.setOnClickListener(backClickListener);
		picGrid.setOnItemClickListener(new ChosenImageItemClickListener(this));
		// The blank item is in the list only while the adapter is built. The list is emptied
		// before the extras are read.
		UploadFileItem image = new UploadFileItem("", "", "", "");
		chosenImages.add(image);
		imageAdapter = new ChosenImageAdapter(this, chosenImages);
		picGrid.setAdapter(imageAdapter);
		chosenImages.clear();
		Bundle bundle = getIntent().getExtras();
		// Images passed in under "Images" start the grid.
		if (bundle != null && bundle.containsKey("Images")) {
			ArrayList images = (ArrayList) bundle.getSerializable("Images");
			chosenImages.addAll(images);
			imageAdapter.setImages(chosenImages);
		}
	}

	/**
	 * Field initializers run before onCreate, so this listener is ready when the back button is
	 * wired.
	 */
	private View.OnClickListener backClickListener = new ChosenImageClickListener(
			this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}

}
