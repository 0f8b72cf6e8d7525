/*
 * Profile header for a user. bindUserInfo stores a PersonalInfo and fills in the name, avatar, VIP
 * icon, signature line, header height and follow button. The avatar loads asynchronously, and the
 * loaded bitmap feeds a blurred background. Clicks on the follow button, avatar and signature are
 * set up once at construction and read the shared userInfo and starred fields when they fire.
 * Several sort and visibility setters take arguments they do not use.
 */
package com.oblefen.androidclient.yywHome.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.WebBrowserSignActivity;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.utils.ImageLoaderUtils;
import com.oblefen.androidclient.utils.ImagePreviewLauncher;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.yywHome.model.PersonalInfo;
import com.melverel.music.utils.BitmapBlurHelper;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人 HeaderView
 *
 */
public class HomePersonalHeaderView extends FrameLayout {

    private LinearLayout contentLayout;
    private ImageView headerBg, headerCoverBg;
    private RelativeLayout rootLayout;
    private RoundedImageView headView;
    private TextView nameView, starView, signView, introView;
    /**
     * Mirrors what the follow button shows. It changes only through setStar, which bindUserInfo
     * and toggleStar call.
     */
    private boolean starred;
    private HomePersonalHeaderView.StarListener starListener;
    public PersonalInfo userInfo;
    /**
     * User links are built by adding a user id after this prefix.
     */
    private String signUrlPrefix = "http://home.portal.example/topic/detail_sign?uid=";

    public HomePersonalHeaderView(Context context) {
        super(context);
        // In layout-editor preview no views are inflated or wired, so view fields stay null there.
        if (!isInEditMode()) {
            setupViews();
        }
    }

    public HomePersonalHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setupViews();
        }
    }

    private void setupViews() {
        bindViews();

        bindClicks();
    }

    private void bindViews() {
        View layout = inflate(getContext(), R.layout.home_personal_fragment_of_header, this);
        contentLayout = (LinearLayout) layout.findViewById(R.id.content);
        rootLayout = (RelativeLayout) layout.findViewById(R.id.rl_content);
        headerBg = (ImageView) layout.findViewById(R.id.header_bg);
        headerCoverBg = (ImageView) layout.findViewById(R.id.header_cover_bg);
        headView = (RoundedImageView) layout.findViewById(R.id.head_iv);
        nameView = (TextView) layout.findViewById(R.id.name_tv);
        starView = (TextView) layout.findViewById(R.id.star_iv);
        introView = (TextView) layout.findViewById(R.id.introduction_tv);
        signView = (TextView) layout.findViewById(R.id.sign_text);
    }

    private void bindClicks() {
        RxView.a(starView)
                .d(1000L, TimeUnit.MILLISECONDS)
                .d((v) -> {
                    // The listener gets the opposite of the current state but the button does not
                    // change on its own. The caller must call toggleStar or rebind on success.
                    if (starListener != null)
                        starListener.onStarChanged(!starred);
                });

        RxView.a(headView)
                .d(1000l, TimeUnit.MILLISECONDS)
                .d((v) -> {
                    if (NetworkUtils.isNetworkUnavailable()) {
                        ToastUtils.show(getContext(), getContext().getString(R.string.network_exception_message));
                    } else {
                        // The preview opens only after bindUserInfo has stored a user, and it uses
                        // the large avatar URL.
                        if (userInfo != null) {
                            ImagePreviewLauncher.launch(getContext(), userInfo.largeAvatarUrl);
                        }
                    }
                });

        RxView.a(signView)
            .d(1000l, TimeUnit.MILLISECONDS)
            .d(v -> {
                if(!NetworkUtils3.isNetworkAvailable(getContext())){
                    ToastUtils.showNetworkError(getContext());
                }else{
                    try {
                        Intent intent = new Intent(getContext(), WebBrowserSignActivity.class);
                        intent.putExtra("show_share", false);
                        intent.setData(Uri.parse(getSignUrl()));
                        // NEW_TASK lets startActivity work even when this view's context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * userInfo must already be bound. The rc-server branch also swaps the host before the same
     * "uid&has_user=1" suffix is added.
     */
    private String getSignUrl(){
        String host = signUrlPrefix;
        // the rc server uses its own host
        if(AppSettings.getInstance().isRcServer()){
            host = host.replace("portal.example","portalrc.example");
            host += userInfo.userId + "&has_user=1";
        }else{
            host += userInfo.userId + "&has_user=1";
        }
        return host;
    }

    public void toggleStar() {
        setStar(!starred);
    }


    private void setHeadUrl(String url) {
        if (!TextUtils.isEmpty(url))
            ImageLoaderUtils.displayImage(headView, url, R.drawable.face_default, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    applyBlurredBackground(url, loadedImage);
                }
            });
        else
            headView.setImageResource(R.drawable.face_default);
    }

    private void setName(String name) {
        nameView.setText(TextUtils.isEmpty(name) ? "" : name);
    }

    private void setStar(boolean star) {
        this.starred = star;
        // Starred shows the "already followed" text at 60% opacity, and not starred shows full
        // opacity.
        starView.setText(star ? R.string.home_person_already_stared : R.string.home_person_stared);
        starView.setAlpha(star ? 0.6f : 1f);
    }

    private void setIntroduction(String intr) {
        introView.setText(TextUtils.isEmpty(intr) ? "" : intr);
    }

    public void bindUserInfo(PersonalInfo userInfo, boolean canLoadSignature) {
        this.userInfo = userInfo;
        if (!TextUtils.isEmpty(userInfo.signText)) {
            signView.setVisibility(VISIBLE);
            signView.setText(userInfo.signText);
            // Header height depends on the signature: 158 dp with a signature line, 125 dp
            // without. Without one, the content block is pinned to the bottom.
            setHeightDp(rootLayout, 158);
        } else {
            signView.setVisibility(GONE);
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentLayout.setLayoutParams(mParams);

            setHeightDp(rootLayout, 125);
        }

        applyIdentity(canLoadSignature);
        setIntroduction(userInfo.userId);
        setStar(userInfo.isStarred);

        // The follow button is hidden only when a signed-in account's id equals this user's id.
        // With no account or a null userId it stays visible.
        if (DiskApplication.getInstance().getAccount() != null) {
            if (userInfo.userId == null || (!userInfo.userId.equals(DiskApplication.getInstance().getAccount().getUserId()))) {
                starView.setVisibility(VISIBLE);
            } else {
                starView.setVisibility(GONE);
            }
        } else {
            starView.setVisibility(VISIBLE);
        }
    }

    private void setHeightDp(View view, int heightDp) {
        // Only the height field of the existing layout params is changed. No new params object is
        // set.
        view.getLayoutParams().height = ClickUtils.dpToPx(getContext(), heightDp);
    }

    /**
     * Needs a bound userInfo and writes the flag back into it. When true, the real avatar and name
     * are replaced by the default face and the user id.
     */
    public void applyIdentity(boolean canLoadSignature) {
        userInfo.canLoadSignature = canLoadSignature;
        if (canLoadSignature) {
            setHeadUrl("");
            setName(userInfo.userId);
        } else {
            setHeadUrl(userInfo.avatarUrl);
            setName(userInfo.userName);
        }

        setVipIcon(userInfo.vipLevel);
    }

    private void setVipIcon(int vipLevel) {
        // Only levels 1, 2, 4 and 8 have icons. Every other value passes 0, which setLevel
        // ignores, so the name's current drawable stays.
        switch (vipLevel) {
            case 1:
                setLevel(R.mipmap.together_increment_month_vip);
                break;
            case 2:
                setLevel(R.mipmap.together_increment_year_vip);
                break;
            case 4:
                setLevel(R.mipmap.together_increment_super_vip);
                break;
            case 8:
                setLevel(R.mipmap.together_increment_fover_vip);
                break;
            default:
                setLevel(0);
        }
    }

    private void setLevel(int layout) {
        if (layout != 0) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, layout, 0);
        }
    }

    public void setOnStarListener(HomePersonalHeaderView.StarListener starListener) {
        this.starListener = starListener;
    }

    public void setSortListener(HomeDetailHeaderView.SortClickListener sortClickListener) {
    }

    public void setSortViewVisible(boolean show) {
    }

    public void setSortViewArrowVisible(boolean show) {
    }

    public void setSignVisible(boolean show)
    {

        if(signView != null)
        {
            signView.setVisibility(GONE);

        }

    }

    public void setStarVisible(boolean show)
    {
        if(starView != null)
        {
            starView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private void applyBlurredBackground(String url, Bitmap loadedImage) {
        // Two candidate bitmaps go into one stream: NetworkUtils3.scaleBitmap of the loader's
        // bitmap for this url at 100×100, and the just-loaded bitmap. The filter drops nulls, and
        // each remaining bitmap is blurred with BitmapBlurHelper.blur(10) before reaching
        // setBackgroundBitmap.
        rx.Observable.a(
                rx.Observable.a((rx.Observable.OnSubscribe<Object>) subscriber -> {
                    subscriber.a(NetworkUtils3.scaleBitmap(ImageLoader.a().e().a(url), 100, 100));
                    subscriber.c();
                }),
                rx.Observable.a((rx.Observable.OnSubscribe<Object>) subscriber -> {
                    subscriber.a(loadedImage);
                    subscriber.c();
                })
        )
        .d(obj -> obj != null)
        .f(obj -> new BitmapBlurHelper((Bitmap) obj).blur(10) )
        .a(this.ioToMainTransformer())
        .a((bitmap) -> {
            if ((bitmap == null || ((Bitmap) bitmap).isRecycled())) {
                setBackgroundBitmap(null);
            } else
                setBackgroundBitmap((Bitmap) bitmap);
        }, Throwable::printStackTrace);
    }

    /**
     * Shared wrapper that applies the Schedulers.io() and AndroidSchedulers.a() pair to whatever
     * observable it is given.
     */
    protected <OT> rx.Observable.Transformer<OT, OT> ioToMainTransformer() {
        return (observable) -> observable.b(Schedulers.io())
                .a(AndroidSchedulers.a());
    }


    private void setBackgroundBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            headerBg.setImageBitmap(bitmap);
        } else {
            // Resource 0 sets no drawable, so a null or recycled bitmap leaves the header
            // background empty instead of drawing a recycled bitmap.
            headerBg.setImageResource(0);
        }
    }

    public interface StarListener {
        void onStarChanged(boolean star);
    }
}
