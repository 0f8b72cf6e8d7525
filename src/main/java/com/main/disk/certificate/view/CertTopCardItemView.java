/*
 * Shows a certificate summary card, with a title, icon, background, holder name and number. The
 * card type is read once from a layout attribute when the view is built, and it picks the title
 * text, background, icon and number label. After that, callers fill the name and number either one
 * at a time, where empty values are ignored, or from a CertModel through bindModel, which writes
 * both values as they are. Views are found by ButterKnife right after the layout is inflated into
 * this frame.
 */
package com.main.disk.certificate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.disk.certificate.model.CertModel;
import com.main.disk.certificate.util.CertUtils;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

public class CertTopCardItemView extends FrameLayout {

    @BindView(R.id.layoutCard)
    RelativeLayout layoutCard;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvNoName)
    TextView tvNoName;
    /**
     * Card type read from the view's XML attributes; it is set only at construction and never
     * changes afterwards.
     */
    private int type;

    public CertTopCardItemView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Both constructors end in initView, so the layout and its bound views exist before any setter
     * can be called.
     */
    public CertTopCardItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * The layout must be inflated before ButterKnife.bind, because binding looks up the child
     * views by id and fails when they are missing.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_cert_top_card_item, this);
        ButterKnife.bind(this);
        // Index 0 of the styleable holds the type; when the attribute is absent it defaults to 1,
        // which takes the first branch of the switch below.
        TypedArray a = context.obtainStyledAttributes(attrs,
                AppStyleables.CertTopCardItemView, 0, 0);
        //获取自定义属性和默认值
        type =a.getInt(0, 1);

        // Styling runs while the attributes are still open, and the TypedArray is recycled
        // afterwards.
        applyCardStyle();
        a.recycle();
    }

    /**
     * The title always comes from CertUtils for the type. A type that matches no case keeps the
     * layout's default background, icon and label, so an unknown value still shows a title but no
     * type-specific styling.
     */
    private void applyCardStyle() {
        tvTitle.setText(CertUtils.getTypeName(getContext(),type));
        switch (type){
            case 1: // ID card
                layoutCard.setBackgroundResource(R.drawable.card_bg_id_detial);
                ivIcon.setImageResource(R.drawable.card_icon_id);
                tvNoName.setText(R.string.cert_card_number);
                break;
            case 4: // social security card
                layoutCard.setBackgroundResource(R.drawable.card_bg_shebao_detial);
                ivIcon.setImageResource(R.drawable.card_icon_shebao);
                tvNoName.setText(R.string.cert_security_social_id);
                break;
            case 3: // vehicle license
                layoutCard.setBackgroundResource(R.drawable.card_bg_car_detial);
                ivIcon.setImageResource(R.drawable.card_icon_car);
                tvNoName.setText(R.string.cert_vehicle_car_no);
                break;
            case 2: // driver license
                layoutCard.setBackgroundResource(R.drawable.card_bg_driver_detial);
                ivIcon.setImageResource(R.drawable.card_icon_driver);
                tvNoName.setText(R.string.cert_no);
                break;
            case 6: // passport
                layoutCard.setBackgroundResource(R.drawable.card_bg_passport_detial);
                ivIcon.setImageResource(R.drawable.card_icon_passport);
                tvNoName.setText(R.string.cert_card_number);
                break;
            case 5: // Hong Kong / Macau pass
                layoutCard.setBackgroundResource(R.drawable.card_bg_gangao_detial);
                ivIcon.setImageResource(R.drawable.card_icon_gangao);
                tvNoName.setText(R.string.cert_card_number);
                break;
            case 0: // other
                layoutCard.setBackgroundResource(R.drawable.card_bg_car_detial);
                ivIcon.setImageResource(R.drawable.card_icon_qita);
                tvNoName.setText(R.string.cert_no);
                break;
            // This type shares the vehicle background with types 3 and 0, uses the ID card icon,
            // and takes the card-number label.
            case 7:
                layoutCard.setBackgroundResource(R.drawable.card_bg_car_detial);
                ivIcon.setImageResource(R.drawable.card_icon_id);
                tvNoName.setText(R.string.cert_card_number);
                break;
        }
    }

    /**
     * An empty or null name is ignored, so whatever text is already there stays on screen.
     */
    public void setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }
    }

    /**
     * Empty input is ignored here too, unlike bindModel.
     */
    public void setNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            tvNumber.setText(number);
        }
    }

    /**
     * Unlike the setters, this writes the model values even when they are empty, clearing any
     * earlier text; a null model changes nothing.
     */
    public void bindModel(CertModel certModel){
        if(certModel!=null){
            tvName.setText(certModel.getPrimaryName());
            tvNumber.setText(certModel.getPrimaryNumber());
        }
    }

}
