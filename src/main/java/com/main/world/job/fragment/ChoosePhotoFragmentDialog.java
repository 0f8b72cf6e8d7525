/*
 * Offers three previews of the same image, named circle, equable and no-equable, with indices 0, 1
 * and 2. The chosen index is marked by giving its background view the job_avatar_choice image,
 * while the other two get shape_choose_model_bg. newInstance places the starting index and image
 * URL in the arguments, and onActivityCreated reads them, draws the previews and subscribes the
 * click handlers. Clicking a preview changes position and its highlight, Sure hands the dialog and
 * position to the listener from setListener, and Cancel dismisses.
 */
package com.main.world.job.fragment;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.circleimage.CircleImageView;
import com.main.world.circle.base.BaseDialogFragment;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class ChoosePhotoFragmentDialog extends BaseDialogFragment {

    /**
     * Used as the fragment manager tag when show adds the dialog.
     */
    public static String TAG = "ChoosePhotoFragmentDialog";

    /**
     * Argument keys shared by newInstance and readArguments.
     */
    public static String KEY_POSITION = "select_position";
    public static String KEY_IMAGE_URL= "image_url";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_circle_layout)
    RelativeLayout rlCircleLayout;
    @BindView(R.id.iv_model)
    CircleImageView ivModel;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.rl_equable_layout)
    RelativeLayout rlEquableLayout;
    @BindView(R.id.iv_equable)
    ImageView ivEquable;
    @BindView(R.id.iv_equable_bg)
    ImageView ivEquableBg;
    @BindView(R.id.rl_no_equable_layout)
    RelativeLayout rlNoEquableLayout;
    @BindView(R.id.iv_no_equable)
    ImageView ivNoEquable;
    @BindView(R.id.iv_no_equable_bg)
    ImageView ivNoEquableBg;
    @BindView(R.id.rb_cancel)
    RoundedButton rbCancel;
    @BindView(R.id.rb_sure)
    RoundedButton rbSure;

    /**
     * Holds the current selection, 0, 1 or 2; it starts from the arguments and is changed by the
     * three preview handlers.
     */
    private int position;
    private String imageUrl;

    /**
     * Optional; when it is null, Sure does nothing.
     */
    DialogClickListener listener;

    public static ChoosePhotoFragmentDialog newInstance(int position, String imageUrl) {
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        args.putString(KEY_IMAGE_URL, imageUrl);
        ChoosePhotoFragmentDialog dialog = new ChoosePhotoFragmentDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public static ChoosePhotoFragmentDialog show(Context context, int position, String imageUrl) {
        ChoosePhotoFragmentDialog dialog = newInstance(position, imageUrl);
        // The context must be a FragmentActivity, otherwise this cast throws ClassCastException.
        dialog.show(((FragmentActivity)context).getSupportFragmentManager(), TAG);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readArguments();
        updateViews();
    }

    private void readArguments() {
        // If the key is absent, the starting index is 0, the circle preview.
        position = getArguments().getInt(KEY_POSITION, 0);
        imageUrl = getArguments().getString(KEY_IMAGE_URL);
    }

    private void updateViews() {
        // An index outside 0 to 2 changes no backgrounds, so none is marked until the user clicks
        // a preview.
        switch (position) {
            case 0:
                ivBg.setBackgroundResource(R.mipmap.job_avatar_choice);
                ivEquableBg.setBackgroundResource(R.drawable.shape_choose_model_bg);
                ivNoEquableBg.setBackgroundResource(R.drawable.shape_choose_model_bg);
                break;
            case 1:
                ivBg.setBackgroundResource(R.drawable.shape_choose_model_bg);
                ivEquableBg.setBackgroundResource(R.mipmap.job_avatar_choice);
                ivNoEquableBg.setBackgroundResource(R.drawable.shape_choose_model_bg);
                break;
            case 2:
                ivBg.setBackgroundResource(R.drawable.shape_choose_model_bg);
                ivEquableBg.setBackgroundResource(R.drawable.shape_choose_model_bg);
                ivNoEquableBg.setBackgroundResource(R.mipmap.job_avatar_choice);
                break;
        }
        // The same URL goes into all three previews, each given face_default; only the first uses
        // the rounded loader, with 20 passed on as given.
        ImageLoader.loadRounded(getActivity(), imageUrl, ivModel, R.drawable.face_default, 20);
        ImageLoader.loadWithNoListener(getActivity(), imageUrl, ivEquable, R.drawable.face_default);
        ImageLoader.loadWithNoListener(getActivity(), imageUrl, ivNoEquable, R.drawable.face_default);

        // Each click source passes at most one click per second.
        RxView.clicks(rlCircleLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> onCircleClick(v));
        RxView.clicks(rlEquableLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> onEquableClick(v));
        RxView.clicks(rlNoEquableLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> onNoEquableClick(v));
        RxView.clicks(rbSure).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> onSureClick(v));
        RxView.clicks(rbCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> onCancelClick(v));
    }

    private void onCircleClick(Void v) {
        // Each preview handler repeats the matching case of updateViews, so position and the
        // highlight must be changed together in both places.
        position = 0;
        ivBg.setBackgroundResource(R.mipmap.job_avatar_choice);
        ivEquableBg.setBackgroundResource(R.drawable.shape_choose_model_bg);
        ivNoEquableBg.setBackgroundResource(R.drawable.shape_choose_model_bg);
    }

    private void onEquableClick(Void v) {
        position = 1;
        ivBg.setBackgroundResource(R.drawable.shape_choose_model_bg);
        ivEquableBg.setBackgroundResource(R.mipmap.job_avatar_choice);
        ivNoEquableBg.setBackgroundResource(R.drawable.shape_choose_model_bg);
    }

    private void onNoEquableClick(Void v) {
        position = 2;
        ivBg.setBackgroundResource(R.drawable.shape_choose_model_bg);
        ivEquableBg.setBackgroundResource(R.drawable.shape_choose_model_bg);
        ivNoEquableBg.setBackgroundResource(R.mipmap.job_avatar_choice);
    }

    private void onSureClick(Void v) {
        if (listener != null) {
            // The dialog does not dismiss itself here; closing after Sure is left to the listener,
            // which receives the dialog for that.
            listener.onClick(this, position);
        }
    }

    private void onCancelClick(Void v) {
        // The state-loss variant lets Cancel close the dialog even after the host has saved its
        // state.
        dismissAllowingStateLoss();
    }

    @Override
    public int getLayoutResource() {
        // The layout BaseDialogFragment uses for this dialog; it must contain every id bound
        // above.
        return R.layout.dialog_choose_photo_style;
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

}
