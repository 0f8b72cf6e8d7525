/*
 * A sign-in entry widget that inflates layout_sign into itself, binds its icon and text, and
 * checks the sign-in status when clicked. A click drops rapid repeats and shows a network error
 * toast when offline. Otherwise it runs CheckSignRequest through DiaryUtils.ioToMainTransformer
 * and passes the result to onSignResult, which opens a sign-in screen. setSignState only switches
 * the label and icon.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.life.diary.util.DiaryUtils;
import com.main.world.equity.activity.SignInActivity;
import com.main.world.equity.bean.CheckSignModel;
import com.main.world.equity.request.CheckSignRequest;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SignInWebActivity;

import rx.functions.Action1;

public class ShowSignView extends FrameLayout {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_content)
    TextView tvContent;

    public ShowSignView(@NonNull Context context) {
        this(context, null);
    }

    public ShowSignView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowSignView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        View view = inflate(getContext(), R.layout.layout_sign, this);
        // Inflating with this as root returns this view, so binding it fills the annotated fields
        // of this widget.
        ButterKnife.bind(view);

        setOnClickListener(this::onSignClick);
    }

    private void onSignClick(View view) {
        if (AppUtils.isRapidRepeat()) return;

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            CheckSignRequest request = new CheckSignRequest(getContext());
            request
                    .execute()
                    .compose(DiaryUtils.ioToMainTransformer())
                    .subscribe(this::onSignResult, (Action1<Throwable>) Throwable::printStackTrace);
        } else {
            ToastUtils.showNetworkError(getContext());
        }
    }

    private void onSignResult(CheckSignModel signModel) {
        // Nothing happens when state is false. When the data's is_new_sign flag is set,
        // SignInActivity opens; otherwise the sign URL, after UrlUtils2.formatUrl, opens in
        // SignInWebActivity.
        if (signModel.isState()) {
            if (signModel.getData().isIs_new_sign()) {
                SignInActivity.launch(getContext());
            } else {
                String url = UrlUtils2.formatUrl("https://app.example/?ct=sign");
                SignInWebActivity.launch(getContext(), url);
            }
        }
    }

    /**
     * The fields are bound during construction, so this can be called any time after the view
     * exists. true shows the signed text and icon, false shows the unsigned ones.
     */
    public void setSignState(boolean signState) {
        if (signState) {
            tvContent.setText(getContext().getString(R.string.home_signed));
            ivLeft.setImageResource(R.drawable.vip_sign);
        } else {
            tvContent.setText(getContext().getString(R.string.home_sign));
            ivLeft.setImageResource(R.drawable.vip_no_sign);
        }
    }
}
