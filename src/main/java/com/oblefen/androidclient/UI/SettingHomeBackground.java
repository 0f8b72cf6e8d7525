/*
 * Lets the user choose a home background either from a grid of built-in images or from a camera or
 * gallery picture that is cropped to the screen size. A grid tap or a finished crop swaps the main
 * view for a preview. Cancel swaps back and clears the choice, while ok saves the custom bytes
 * and/or the grid index through HomeBackgroundUtils before going home. Camera and gallery results
 * arrive in onActivityResult, which starts the crop, and the cropped image is read back from
 * imageUri for the preview; selectedIndex and imageBytes carry the pending choice between these
 * steps.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.RecommendBackgroundAdapter;
import com.oblefen.androidclient.utils.HomeBackgroundUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;

public class SettingHomeBackground extends BaseActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Built once, when the class is initialized, from the logged-in user's id, so login data must
     * exist at that point and the path does not change for a later account in the same process.
     */
    private static final String tempImagePath = "file:////sdcard/115wangpan/"
            + DiskApplication.getInstance().getLoginData().getUserId() + "/temp.jpg";
    private GridView recommendGrid;
    private RecommendBackgroundAdapter gridAdapter;
    private View previewLayout, mainView;
    private int screenWidth, screenHeight;
    private byte[] imageBytes;
    private ImageView previewImage;
    /**
     * -1 means no grid image has been chosen; ok saves an index only when it is 0 or more.
     */
    private int selectedIndex = -1;
    private Uri imageUri = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_home_bg_layout);
        recommendGrid = (GridView) findViewById(R.id.recomend_gridview);
        gridAdapter = new RecommendBackgroundAdapter(getApplicationContext());
        recommendGrid.setAdapter(gridAdapter);
        recommendGrid.setOnItemClickListener(this);

        mainView = findViewById(R.id.setting_bg_main_view);
        previewLayout = findViewById(R.id.preview_bg_layout);
        previewLayout.setVisibility(View.GONE);
        previewImage = (ImageView) findViewById(R.id.preview_bg_imageview);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Crop size used below is the full width and the height minus 48 pixels; for example, a
        // 480 by 800 screen gives 480 by 752.
        screenHeight = getResources().getDisplayMetrics().heightPixels
                - 48;
        getSwipeBackLayout().a(false);
        // The same Uri is passed to each crop and later read back in the 335 branch.
        imageUri = Uri.parse(tempImagePath);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        previewLayout.setVisibility(View.VISIBLE);
        mainView.setVisibility(View.GONE);

        // The grid position is the index that HomeBackgroundUtils maps to a drawable and that ok
        // later saves.
        selectedIndex = position;
        getApplicationContext();
        previewImage.setImageResource(HomeBackgroundUtils.getBackgroundResId(selectedIndex));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    Intent data) {
        switch (requestCode) {
            // 115 is the request code passed to startCamera below; the crop source is the camera
            // file that NetworkUtils2 returns for "3".
            case 115:
                // 拍摄返回
                if (resultCode == Activity.RESULT_OK) {
                    NetworkUtils2.cropImage(SettingHomeBackground.this,
                            Uri.fromFile(NetworkUtils2.getCameraFile("3")),
                            screenWidth, screenHeight, screenWidth,
                            screenHeight, imageUri);
                }
                break;
            case 225:
                // 相册选择返回，开始裁剪
                if (resultCode == Activity.RESULT_OK) {
                    // data.getData() holds the picked image's Uri; data must not be null when the
                    // result is RESULT_OK.
                    NetworkUtils2.cropImage(SettingHomeBackground.this,
                            data.getData(), screenWidth, screenHeight,
                            screenWidth, screenHeight, imageUri);
                }
                break;
            case 335:
                // 图片已经裁剪，开始预览图片
                if (resultCode == Activity.RESULT_OK) {
                    // If no bytes can be read, the preview stays hidden and nothing is pending.
                    imageBytes = NetworkUtils2.readImageBytes(SettingHomeBackground.this, imageUri);
                    if (imageBytes != null) {
                        previewLayout.setVisibility(View.VISIBLE);
                        mainView.setVisibility(View.GONE);
                        // Decoded from the same bytes that ok passes on to be saved.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(
                                imageBytes, 0, imageBytes.length);
                        previewImage.setImageDrawable(new BitmapDrawable(
                                getResources(), bitmap));
                    }

                }
                break;
            default:
                break;
        }
    }

    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.home_btn:
                goNineGridHome();
                break;
            case R.id.settings_disk_back_btn:
                onBackPressed();
                break;
            case R.id.cancel_btn:
                mainView.setVisibility(View.VISIBLE);
                previewLayout.setVisibility(View.GONE);
                // Clearing both makes a later ok save nothing and just go home.
                imageBytes = null;
                selectedIndex = -1;
                break;
            case R.id.ok_btn:
                // The two saves are independent, so a custom image, a grid index, or neither may
                // be saved.
                if (imageBytes != null) {
                    HomeBackgroundUtils.saveCustomBackground(SettingHomeBackground.this, imageBytes);
                }
                if (selectedIndex >= 0) {
                    HomeBackgroundUtils.saveBackgroundIndex(
                            getApplicationContext(),
                            selectedIndex);
                }
                goNineGridHome();
                break;
            case R.id.setting_home_background_by_camera:
                // The request code 115 matches the camera branch in onActivityResult.
                NetworkUtils2.startCamera(SettingHomeBackground.this,
                        115);
                break;
            case R.id.setting_home_background_by_photo_gallery:
                NetworkUtils2.pickFromGallery(SettingHomeBackground.this);
                break;
            default:
                break;
        }
    }
}
