/*
 * Row view for a contacts management list, showing an icon, a title, an optional description, an
 * optional number, an optional red dot, an arrow and a bottom divider line. Everything is
 * configured once from XML attributes in init; afterward, setShowRed and setNumber change only the
 * dot and the number.
 */
package com.main.disk.contacts.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.view.RedCircleView;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

public class ContactsManageItemView extends FrameLayout {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.rv_red_dot)
    RedCircleView rvRedDot;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.v_line)
    View vLine;

    private boolean showLine;
    private String desc;
    private String title;
    private boolean showRed;
    private int number;


    public ContactsManageItemView(@NonNull Context context) {
        this(context, null);
    }

    public ContactsManageItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = inflate(getContext(), R.layout.layout_contacts_manage_item, this);
        // Inflating with this as the root returns this view, so the annotated fields here are the
        // ones that get bound.
        ButterKnife.bind(view);
        // Styleable indices read below: 0 is desc, 1 is the icon, 2 is the number, 3 is showLine,
        // 4 is showRed and 5 is the title.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.ContactsManageItemView);
        showRed = typedArray.getBoolean(4, false);
        showLine = typedArray.getBoolean(3, true);
        title = typedArray.getString(5);
        ivIcon.setImageResource(typedArray.getResourceId(1, R.drawable.contacts_batch_add_company));
        desc = typedArray.getString(0);
        // The default of -1 hides the number; any value of 0 or more is shown, so 0 displays "0".
        number = typedArray.getInt(2, -1);
        if (number >= 0) {
            tvNumber.setVisibility(VISIBLE);
            tvNumber.setText(String.valueOf(number));
        } else {
            tvNumber.setVisibility(GONE);
        }
        // INVISIBLE rather than GONE keeps the line's space, so the row height does not change.
        vLine.setVisibility(showLine ? VISIBLE : INVISIBLE);
        // The text is cleared so the red circle is drawn as a plain dot.
        rvRedDot.setText("");
        rvRedDot.setVisibility(showRed ? VISIBLE : GONE);
        tvTitle.setText(title);
        if (!TextUtils.isEmpty(desc)) {
            tvDesc.setVisibility(VISIBLE);
            tvDesc.setText(desc);
        } else {
            tvDesc.setVisibility(GONE);
        }
        // The TypedArray is recycled only after every attribute has been read.
        typedArray.recycle();
    }

    public void setShowRed(boolean showRed) {
        this.showRed = showRed;
        rvRedDot.setVisibility(this.showRed ? VISIBLE : GONE);
    }

    /**
     * Always makes the number visible, even for a negative value that init would have hidden.
     */
    public void setNumber(int number) {
        this.number = number;
        tvNumber.setVisibility(VISIBLE);
        tvNumber.setText(String.valueOf(this.number));
    }
}
