/*
 * Shows a circle's member count and a row of square avatar slots loaded from image URLs through
 * the shared ImageLoader, plus an add slot whose clicks go to a registered listener. Member list
 * and count can be set at any time. They are stored in fields and pushed into the views only once
 * onBindView has looked those views up. Each bind sizes the slots from the screen width, hides the
 * add slot, and then reapplies the stored member list, which is what reveals the add slot again.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * 圈子成员展示
 */
public class CircleMemberPreference extends TextPreference {

    /**
     * Avatar URLs in display order. Kept so that each new bind can fill the freshly looked-up
     * views.
     */
    private List<String> members;
    /**
     * Total shown in the label. It can differ from members.size(), since at most five avatars are
     * drawn.
     */
    private int memberCount;
    /**
     * When false, the add slot shows the first member's avatar and is not clickable.
     */
    private boolean addEnabled = true;
    private ImageView memberImage1, memberImage2, memberImage3, memberImage4, addButton;
    private TextView countView;
    private OnAddClickListener addClickListener;

    public CircleMemberPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public CircleMemberPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    private void initLayout() {
        setLayoutResource(R.layout.pref_circle_member);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);

        // Slots scale with screen width against a 720-pixel baseline, using integer math. For
        // example, a 1080-pixel-wide screen gives 100*1080/720 = 150 px, and a 720-pixel-wide
        // screen gives 100 px.
        int imageSize = 100 * outSize.x / 720;

        countView = (TextView) view.findViewById(R.id.circleMember_count);
        countView.setText(getContext().getString(R.string.circle_all_member) + "(" + memberCount + ")");

        memberImage1 = createMemberImage(view, R.id.circleMember_img1, imageSize);
        memberImage2 = createMemberImage(view, R.id.circleMember_img2, imageSize);
        memberImage3 = createMemberImage(view, R.id.circleMember_img3, imageSize);
        memberImage4 = createMemberImage(view, R.id.circleMember_img4, imageSize);

        addButton = (ImageView) view.findViewById(R.id.circleMember_add);
        //默认不可点击
        addButton.setClickable(false);
        // The slot stays hidden and unclickable until setMembers runs with a non-null list, which
        // happens at the end of this method.
        addButton.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        addButton.setLayoutParams(addParams);
        // The listener is read at click time, so a listener registered after binding still
        // receives clicks.
        addButton.findViewById(R.id.circleMember_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addClickListener != null) {
                    addClickListener.onAddClick();
                }
            }
        });

        // Views are re-fetched on every bind, so the stored list must be reapplied to them.
        setMembers(members);
    }

    private ImageView createMemberImage(View view, int imageId, int imageSize) {
        LinearLayout.LayoutParams memberParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        ImageView memberImage = (ImageView) view.findViewById(imageId);
        memberImage.setLayoutParams(memberParams);
        return memberImage;
    }

    /**
     * Stores the list and fills the slots in order. The first member goes to the add slot when
     * adding is disabled, then the rest fill images one to four. With six members and adding
     * enabled, members 0 to 3 are shown. With adding disabled, members 0 to 4 are shown. Extra
     * members are ignored.
     */
    public void setMembers(List<String> members) {
        this.members = members;

        // Before the first bind the views are null, so the list is only stored. An empty list
        // loads no images but still makes the add slot visible.
        if (members != null && memberImage1 != null) {
            DisplayImageOptions.Builder dOptionsBuilder = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .showImageOnLoading(R.drawable.face_default).showImageForEmptyUri(R.drawable.face_default)
                    .imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.drawable.face_default)
                    .bitmapConfig(Bitmap.Config.RGB_565);
            DisplayImageOptions displayOptions = dOptionsBuilder.build();
            int index = 0;
            int memberSize = members.size();
            if (memberSize > index && !addEnabled) { // 不可添加时，添加按钮位置显示第一个成员的头像
                ImageLoader.getInstance().displayImage(this.members.get(index), addButton, displayOptions);
                index++;
            }
            if (memberSize > index) {
                ImageLoader.getInstance().displayImage(this.members.get(index), memberImage1, displayOptions);
                index++;
            }
            if (memberSize > index) {
                ImageLoader.getInstance().displayImage(this.members.get(index), memberImage2, displayOptions);
                index++;
            }
            if (memberSize > index) {
                ImageLoader.getInstance().displayImage(this.members.get(index), memberImage3, displayOptions);
                index++;
            }
            if (memberSize > index) {
                ImageLoader.getInstance().displayImage(this.members.get(index), memberImage4, displayOptions);
            }
            // The add slot becomes visible here even when it holds an avatar instead of acting as
            // a button.
            addButton.setClickable(addEnabled);
            addButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the count and refreshes the label immediately if the view is already bound. Otherwise
     * the next bind shows it.
     */
    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
        if (countView != null) {
            countView.setText(getContext().getString(R.string.circle_all_member) + "(" + memberCount + ")");
        }
    }

    public void setOnAddClickListener(OnAddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    /**
     * Callback for taps on the add slot. It is called only if set, when the slot is tapped.
     */
    public interface OnAddClickListener {

        public void onAddClick();
    }
}
