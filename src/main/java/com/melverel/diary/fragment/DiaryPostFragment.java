/*
 * Hosts the web diary editor and diary history list in a WebView and forwards the page's
 * JavaScript requests to the hosting write activity. Arguments carry either a day for a new entry
 * or a diary id for an existing one; onActivityCreated sets up the WebView and loads the history
 * list only when no id was given. Page URLs get a language parameter, and the editor URL for an id
 * also gets the id and login token; the page can pull the id, token and date in seconds through
 * the replay-data callback. Native results such as a picked date or the weather choice go back to
 * the page as javascript: URLs that call a page-supplied callback.
 */
package com.melverel.diary.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.browser.b.BrowserLauncher;
import com.oblefen.androidclient.browser.component.BrowserWebViewClient;
import com.oblefen.androidclient.domain.UserAccount;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.ImagePreviewLauncher;
import com.oblefen.androidclient.utils.LocaleHelper;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.BaseWebChromeClient;
import com.oblefen.androidclient.yywHome.fragment.H5PostBaseFragment;
import com.oblefen.androidclient.yywHome.model.EditMenuStyle;
import com.oblefen.androidclient.yywHome.view.H5EditorInteractListener;
import com.oblefen.androidclient.yywHome.view.JsBridge2;
import com.melverel.calendar.activity.BasePostActivity;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.diary.activity.DiaryWriteActivity;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiaryPostFragment extends H5PostBaseFragment {

    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;

    /**
     * Zero means no diary id was passed; getInt also returns zero when the key is absent.
     */
    int diaryId;
    CalendarDay day;
    /**
     * Name of the page's weather callback, stored when the page asks for weather and called later
     * by setWeatherToJs.
     */
    String weatherJs;
    String token;
    boolean weatherChecked = false;

    /**
     * 根据日期创建发布日记界面
     */
    public static DiaryPostFragment newInstanceByDay(CalendarDay selectedDay) {
        DiaryPostFragment fragment = new DiaryPostFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("day", selectedDay);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 根据日记id创建编辑日记界面
     */
    public static DiaryPostFragment newInstanceById(int diaryId) {
        DiaryPostFragment postFragment = new DiaryPostFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("diary_id", diaryId);
        postFragment.setArguments(bundle);
        return postFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_diary_post_base;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // Logs the device model and manufacturer when both are known.
        if (Build.MODEL != null && Build.MANUFACTURER != null) {
            DiaryUtils.log("DiaryPostFragment", " MODEL " + Build.MODEL);
            DiaryUtils.log("DiaryPostFragment", " MANUFACTURER " + Build.MANUFACTURER);
        }
    }


    @Override
    public  void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupWebView();
        // Only the new-diary case (id 0) loads the history list here; with an id, nothing is
        // loaded until loadUrlWithDiaryId is called.
        if (diaryId == 0)
            loadPublishList();
        // Pull-to-refresh reloads the current page; loadPublishList and initWebView switch it off.
        refreshLayout.setOnRefreshListener(() -> mWebView.reload());
    }

    private void readArguments() {
        if (getArguments() != null) {
            diaryId = getArguments().getInt("diary_id");
            day = getArguments().getParcelable("day");
        }
        // The token is read again on each onCreate, so a recreated fragment uses the current
        // token.
        token = AppSettings.getInstance().getToken();
    }

    public void loadUrl(String url) {
        if (AppSettings.getInstance().isTestServer()) {
            // On the test server, the URL is switched to plain http and its host is replaced by
            // the test host.
            url = url.replace("https://", "http://").replace("diary.example", "diary-rc.example");
        }
        // 日志中隐藏token
        DiaryUtils.log("DiaryPostFragment", " url " + String.valueOf(url).replaceAll("token=[^&]*", "token=***"));

        mWebView.requestFocus();
        if (mWebView != null)
            mWebView.loadUrl(url);
    }

    /**
     * 加载日记编辑器
     */
    public void loadUrlWithDiaryId(String url, int diaryId) {
        // Pull-to-refresh is enabled unless ClickUtils reports a fast repeated click.
        refreshLayout.setEnabled(!ClickUtils.isFastClick());
        // appendLanguage already adds "?lang=", so the remaining parameters follow with "&":
        // "?lang=xx&diary_id=N&token=T". For example, with lang "en" and id 5 the url ends in
        // "?lang=en&diary_id=5&token=…".
        String finalUrl = appendLanguage(url) + "&diary_id=" + diaryId + "&token=" + token;
        loadUrl(finalUrl);
    }

    /**
     * Set only by loadPublishList and read by shouldOverrideUrlLoading.
     */
    boolean loadingInApp;
    /**
     * True after initWebView, false after loadPublishList.
     */
    boolean editMode = false;

    /**
     * 初始化日记编辑器
     */
    public void initWebView() {
        // Loads the same page as the history list with edit_mode=1; unlike loadPublishList, it
        // leaves loadingInApp unchanged.
        refreshLayout.setEnabled(false);
        // appendLanguage adds "?lang=xx", and edit_mode follows it, yielding
        // "...html?lang=xx&edit_mode=1".
        String toLoad = appendLanguage("https://editorapi.diary.example/html/life/diary_publist.html") + "&edit_mode=1";
        editMode = true;
        loadUrl(toLoad);
    }

    /**
     * 加载日记历史列表
     */
    public void loadPublishList() {
        loadingInApp = true;
        refreshLayout.setEnabled(false);
        String toLoad = appendLanguage("https://editorapi.diary.example/html/life/diary_publist.html");
        editMode = false;
        loadUrl(toLoad);
    }

    public void reloadPage() {
        if (mWebView != null)
            mWebView.reload();
    }

    private String appendLanguage(String url) {
        // An empty or null url gives "", so a caller appending "&…" would get a URL starting with
        // "&". A non-empty url like "…html" becomes "…html?lang=en".
        return !TextUtils.isEmpty(url) ? url + "?lang=" + LocaleHelper.getInstance(getActivity()).getLanguage() : "";
    }


    /**
     * 设置webView
     */
    private void setupWebView() {
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new BrowserWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each WebView callback skips UI work once the activity is gone or finishing.
                if (!isActivityGone()) {
                    DiaryUtils.log("", " onPageStarted ");
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isActivityGone()) {
                    DiaryUtils.log("", " onPageFinished ");
                    mProgressBar.setVisibility(View.GONE);
                    // A finished load also stops the refresh spinner started by pull-to-refresh.
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // The first navigation after the publish list loads stays in the WebView. After
                // it, links open in the external browser, and the flag is reset on each
                // call.
                if (loadingInApp) {
                    loadingInApp = false;
                    return false;
                } else {
                    BrowserLauncher.openInBrowser(getActivity(), url);
                }
                loadingInApp = false;
                // Returning true stops the WebView from loading the url itself.
                return true;
            }
        });

        mWebView.setWebChromeClient(new BaseWebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (!isActivityGone()) {
                    DiaryUtils.log("", " onProgressChanged ");
                    mProgressBar.setProgress(newProgress);
                }
            }
        });

        mWebView.setH5EditorInteractListener(new H5EditorInteractListener() {
            @Override
            public void onPost(boolean add, String word) {
                // Forwarded only when hosted by DiaryWriteActivity; other hosts ignore the post
                // request.
                if (getActivity() instanceof DiaryWriteActivity)
                    ((DiaryWriteActivity) getActivity()).post(add, word);
            }

            @Override
            public void onJumpUrl(String jumpUrl, String metaInfo) {
                // The jump url is only shown as a toast.
                ToastUtils.show(getContext(), jumpUrl);
            }

            @Override
            public void onLinkText(String linkUrl, String description) {
                if (getActivity() instanceof BasePostActivity) {
                    ((BasePostActivity) getActivity()).setLinkText(linkUrl, description);
                }
            }

            @Override
            public void onLongValue(String s1, long s2) {

            }

            @Override
            public void onImageClick(List<String> s1, int pos) {
                ImagePreviewLauncher.launch(getActivity(), s1, pos);
            }

            @Override
            public void onEditMenuStyle(EditMenuStyle editMenuStyle) {
                if (getActivity() instanceof BasePostActivity) {
                    ((BasePostActivity) getActivity()).setEditMenuBtnStyle(editMenuStyle);
                }
            }

            @Override
            public void onFileId(String fid) {

            }

            @Override
            public void onBackAction(int info) {
                if (getActivity() instanceof DiaryWriteActivity) {
                    // Info 1 asks the activity to confirm leaving; any other value finishes it
                    // directly.
                    if (info == 1) {
                        ((DiaryWriteActivity) getActivity()).confirmBack();
                    } else {
                        ((DiaryWriteActivity) getActivity()).finishAct();
                    }
                }
            }

            @Override
            public void onPostState(int postState) {

            }

            @Override
            public void onImageUrl(String imgUrl) {
                // Posted so the insertion runs on the WebView's UI thread.
                mWebView.post(() -> mWebView.insertImage("", imgUrl));
            }

            @Override
            public void onSizeChanged(int width, int hei) {
                if (getActivity() instanceof DiaryWriteActivity) {
                    ((DiaryWriteActivity) getActivity()).refresh(width, hei);
                }
            }

        });

        mWebView.getJsBridge().setOnSelectWeatherListener(weather -> {
            DiaryUtils.log("DiaryPostFragment", " setOnSelectWeatherListener ");
            // Stored before the activity is prompted, so setWeatherToJs can call the callback once
            // the user chooses.
            this.weatherJs = weather;
            if (mWebView != null) {
                mWebView.post(() -> {
                    if (getActivity() instanceof DiaryWriteActivity)
                        ((DiaryWriteActivity) getActivity()).onSelectWeather(true);
                });
            }
        });

        mWebView.getJsBridge().setShowTimePicker((time, callback) -> {
            DiaryUtils.log("DiaryPostFragment", " setShowTimePicker ");
            // The calendar starts at the page's time in milliseconds, and the chosen date goes
            // back in milliseconds, e.g. callback "cb" and 86400000 give
            // "javascript:cb(86400000)".
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);

            if (getActivity() instanceof BasePostActivity) {
                ((BasePostActivity) getActivity()).selectDate(date -> {
                    mWebView.post(() -> {
                        if (mWebView != null)
                            mWebView.loadUrl("javascript:" + callback + "(" + date.getTime() + ")");
                    });
                }, calendar);
            }
        });

        mWebView.getJsBridge().setOnDiaryLocationListener((title, lng, lat, address) -> {
            DiaryUtils.log("DiaryPostFragment", " setOnDiaryLocationListener  ");
            if (getActivity() instanceof BasePostActivity) {
                // A location bundle is built only when the activity has none, so an earlier choice
                // is kept; location is "lat,lng", e.g. 31.2 and 121.5 give "31.2,121.5". The
                // picker opens in both cases.
                if (((BasePostActivity) getActivity()).getLocationBundle() == null) {
                    Bundle cardLocationData = new Bundle();
                    StringBuffer location = new StringBuffer();
                    location.append(lat).append(",").append(lng);
                    cardLocationData.putString("location", location.toString());
                    cardLocationData.putString("address", address);
                    cardLocationData.putString("name", title);
                    cardLocationData.putString("mid", "0");
                    cardLocationData.putString("latitude", String.valueOf(lat));
                    cardLocationData.putString("longitude", String.valueOf(lng));
                    ((BasePostActivity) getActivity()).setLocationBundle(cardLocationData);
                }
                ((BasePostActivity) getActivity()).onClickPickLocation();
            }
        });

        mWebView.getJsBridge().setOnSelectTagsListener(callback -> {
            if (mWebView != null) {
                mWebView.post(() -> {
                    if (getActivity() instanceof DiaryWriteActivity)
                        ((DiaryWriteActivity) getActivity()).searchDiaryTag();
                });
            }
        });

        mWebView.getJsBridge().setOnDiaryPictureClickListener((images, index) -> {
            mWebView.post(() -> {
                ImagePreviewLauncher.launch(getActivity(), images, index);
            });
        });


        // Apply-post info is always answered with an empty JSON object string.
        mWebView.getJsBridge().setOnGetApplyPostInfoListener(callback -> {
            if (mWebView != null) {
                mWebView.loadUrl("javascript:" + callback + "('{}')");
            }
        });

        mWebView.getJsBridge().setOnGetReplayDataListener(new JsBridge2.ReplayDataListener() {
            @Override
            public String getReplayData() {
                String dataStr = "";
                JSONObject obj;
                try {
                    obj = new JSONObject();
                    // diary_id is added only when nonzero and token only when non-empty;
                    // currentDate is in seconds, from the given day or from now, so 1500000 ms
                    // becomes 1500. A JSON error returns "".
                    if (diaryId != 0)
                        obj.put("diary_id", diaryId);
                    if (!TextUtils.isEmpty(token))
                        obj.put("token", token);
                    if (day != null)
                        obj.put("currentDate", day.getDate().getTime() / 1000);
                    else
                        obj.put("currentDate", new Date().getTime() / 1000);

                    // 日志中不输出token
                    JSONObject logObj = new JSONObject(obj.toString());
                    logObj.remove("token");
                    DiaryUtils.log("DiaryPostFragment", " OBJ " + logObj.toString());
                    dataStr = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return dataStr;
            }
        });

        // Answers the page with user_id and user_name as JSON.
        mWebView.getJsBridge().setOnGetUserInfoListener(() -> getUserInfoJson());

        if (getActivity() instanceof BasePostActivity) {
            ((BasePostActivity) getActivity()).setWebViewToH5Editor(mWebView);
        }
    }


    private String getUserInfoJson() {
        String userData = "";
        JSONObject obj;
        try {
            obj = new JSONObject();
            // The broad catch also covers a missing account, in which case "" is returned.
            UserAccount userAccount = DiskApplication.getInstance().getAccount();
            obj.put("user_id", userAccount.getUserId());
            obj.put("user_name", userAccount.getUserName());
            userData = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userData;
    }

    /**
     * 设置是否有天气
     *
     * @param hasWeather true为有 false为无
     */
    public void setWeatherToJs(boolean hasWeather) {
        weatherChecked = hasWeather;
        // For example, weatherJs "setW" with true gives "javascript:setW(true)".
        String jsWeather = "javascript:" + weatherJs + "(" + hasWeather + ")";
        DiaryUtils.log("DiaryPostFragment", " setWeather js " + jsWeather);
        if (mWebView != null) {
            mWebView.loadUrl(jsWeather);
        }
    }

    /**
     * 回到当前界面有可能保存删除退出界面
     */
    public void handleBack() {
        // An empty editor finishes the activity at once; otherwise the page's checkHasData
        // function decides what happens next.
        if (mWebView.isContentEmpty()) {
            mWebView.post(() -> {
                if (getActivity() instanceof DiaryWriteActivity)
                    ((DiaryWriteActivity) getActivity()).finishAct();
            });
        } else {
            if (mWebView != null)
                mWebView.loadUrl("javascript:" + "checkHasData()");
        }
    }

    public void clearEditor(String placeHolder) {
        mWebView.setEditorContent("");
    }

    /**
     * True when the fragment is detached or its activity is finishing.
     */
    protected boolean isActivityGone() {
        return getActivity() == null || getActivity().isFinishing();
    }

    public void undo() {
        if (mWebView != null) {
            // undo and redo both call the page's setUeditorHtml with the command name as a string.
            mWebView.loadUrl("javascript:" + "setUeditorHtml('" + "undo" + "')");
        }
    }

    public void redo() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:" + "setUeditorHtml('" + "redo" + "')");
        }
    }

    /**
     * 选择时间回调
     */
    public interface DateSelectListener {
        void onDateSelected(Date date);
    }

}
