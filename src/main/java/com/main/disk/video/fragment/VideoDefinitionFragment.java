/*
 * Overlay panel for choosing a playback definition. newInstance packs the video info and current
 * definition into arguments, and onCreate reads them back. onCreateView inflates the rows and
 * hides every row except auto. onViewCreated then runs bindDefinitions, which reveals rows and
 * tags each one either with an Integer (definition listed, no URL) or with a VideoUrl (playable).
 * Clicks go to the host Activity, which must implement DefinitionPanelListener. show and dismiss
 * add this fragment to the host and remove it.
 */
package com.main.disk.video.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.VideoPlayOnline;
import com.oblefen.androidclient.domain.VideoUrl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 播放视频清晰度弹层
 */
public class VideoDefinitionFragment extends VideoBaseFragment implements View.OnClickListener {

    /**
     * Read from arguments in onCreate; when it is null, bindDefinitions hides the whole panel.
     */
    private VideoPlayOnline videoInfo;
    /**
     * The row whose VideoUrl has this definition starts selected, and clicks on a selected row are
     * ignored.
     */
    private int currentDefinition;
    /**
     * The host Activity, cast in onAttach and cleared in onDetach, so every callback checks it for
     * null.
     */
    private DefinitionPanelListener listener;

    // 普清
    private View normalWrapper;
    // 高清
    private View highWrapper;
    // 超清
    private View superWrapper;
    // 1080P
    private View wrapper1080p;
    // 4K
    private View wrapper4k;
    // 原画
    private View originWrapper;

    // 智能清晰度
    private View autoWrapper;

    // 最外层
    private View rootView;

    // 所有的清晰度选项
    private View[] wrappers;

    /**
     * Rows revealed from getDefinitions; these and autoWrapper are the rows that get this fragment
     * as click listener.
     */
    private List<View> visibleViews;

    /**
     * 创建实例
     *
     * @param videoInfo         视频信息
     * @param currentDefinition 当前清晰度
     */
    public static VideoDefinitionFragment newInstance(VideoPlayOnline videoInfo, int currentDefinition) {
        VideoDefinitionFragment fragment = new VideoDefinitionFragment();

        Bundle bundle = new Bundle();
        // These keys must match the ones read back in onCreate.
        bundle.putSerializable("videoPlayOnline", videoInfo);
        bundle.putInt("current_definition", currentDefinition);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 显示清晰度选择面板
     *
     * @param owner    依附宿主Activity
     * @param domainID 填充域的Id，Activity通常为根布局的Id
     */
    public void show(FragmentActivity owner, @IdRes int domainID) {
        // A null owner makes show a no-op.
        if (null == owner) {
            return;
        }

        FragmentManager fragmentManager = owner.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(domainID, this, "com.main.disk.mediaplayer.fragment.VideoDefinitionFragment");
        // Allowing state loss lets the panel be added after the host has saved its state, at the
        // cost of the add being dropped if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏清晰度选择面板
     *
     * @param owner 依附宿主Activity
     */
    public void dismiss(FragmentActivity owner) {
        if (null == owner) {
            return;
        }
        FragmentManager fragmentManager = owner.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(this);
        // A plain commit throws IllegalStateException if dismiss runs after the host has saved its
        // state.
        fragmentTransaction.commit();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement DefinitionPanelListener; any other Activity fails here with
            // a ClassCastException.
            listener = (DefinitionPanelListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, videoInfo stays null and currentDefinition stays 0.
        if (getArguments() != null) {
            videoInfo = (VideoPlayOnline) getArguments().getSerializable("videoPlayOnline");
            currentDefinition = getArguments().getInt("current_definition");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.layout_of_video_definition, container, false);
        View contentLayout = rootView.findViewById(R.id.actual_content_layout);

        // 普清
        normalWrapper = rootView.findViewById(R.id.video_definition_normal_wrapper);

        // 高清
        highWrapper = rootView.findViewById(R.id.video_definition_high_wrapper);

        // 超清
        superWrapper = rootView.findViewById(R.id.video_definition_super_wrapper);

        // 1080P
        wrapper1080p = rootView.findViewById(R.id.video_definition_1080p_wrapper);

        // 4K
        wrapper4k = rootView.findViewById(R.id.video_definition_4k_wrapper);

        // 原画
        originWrapper = rootView.findViewById(R.id.video_definition_origin_wrapper);


        // 智能清晰度
        autoWrapper = rootView.findViewById(R.id.video_definition_auto_wrapper);

        // Taps on content_layout reach onClick's first branch, which asks the host to close the
        // panel.
        rootView.findViewById(R.id.content_layout).setOnClickListener(this);

        // 扩展清晰度时，此处也需要改变
        normalWrapper.setVisibility(View.GONE);
        // All rows except autoWrapper start hidden, and bindDefinitions reveals only those the
        // video offers.
        highWrapper.setVisibility(View.GONE);
        superWrapper.setVisibility(View.GONE);
        wrapper1080p.setVisibility(View.GONE);
        wrapper4k.setVisibility(View.GONE);
        originWrapper.setVisibility(View.GONE);

        wrappers = new View[]{normalWrapper, highWrapper, superWrapper, wrapper1080p, wrapper4k, originWrapper, autoWrapper};
        visibleViews = new ArrayList<>();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding needs rootView, the wrappers and visibleViews, all of which onCreateView sets up
        // first.
        bindDefinitions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The host is told before onDetach clears the listener.
        if (null != listener)
            listener.onDefinitionDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * 控制可选清晰度
     */
    private void bindDefinitions() {
        if (null == videoInfo) {
            rootView.setVisibility(View.GONE);
            return;
        }

        ArrayList<VideoUrl> videoUrls = videoInfo.getVideoUrls();
        // The size check is on getDefinitions, so an empty definitions list hides the panel even
        // when URLs exist.
        if (null == videoUrls || videoInfo.getDefinitions().size() <= 0) {
            rootView.setVisibility(View.GONE);
            return;
        }

        // First pass: each listed definition reveals its row, tagged with the Integer code and
        // left unselected. Codes with no row mapping (for example 7) are skipped.
        for (int definition : videoInfo.getDefinitions()) {
            View view = getWrapperForDefinition(definition);
            if (null == view) {
                continue;
            }
            view.setTag(definition);
            view.setVisibility(View.VISIBLE);
            view.setSelected(false);

            visibleViews.add(view);
        }

        // Second pass: a definition that has a URL gets its tag replaced with the VideoUrl. For
        // example, with definitions [1,2,3], URLs for 1 and 2, and current 2, rows 1 and 2 carry a
        // VideoUrl and row 2 is selected, while row 3 keeps Integer 3 and leads to the upgrade
        // tip.
        for (VideoUrl videoUrl : videoUrls) {
            if (null == videoUrl) {
                continue;
            }

            int definition = videoUrl.getDefinition();
            View view = getWrapperForDefinition(definition);
            if (null == view) {
                continue;
            }
            view.setTag(videoUrl);
            view.setVisibility(View.VISIBLE);
            view.setSelected(definition == currentDefinition);

        }

        int size = visibleViews.size();
        // Click listeners attach only after both passes, so a click always sees the final tag.
        for (int i = 0; i < size; i++)
            visibleViews.get(i).setOnClickListener(this);

        // The auto row gets a listener whether or not any definition maps to it.
        autoWrapper.setOnClickListener(this);
    }

    /**
     * 获取清晰度选项的容器控件
     *
     * @param definition 清晰度
     * @return 容器
     */
    private View getWrapperForDefinition(int definition) {
        View wrapper;
        // Maps codes to rows: 1 normal, 2 high, 3 super, 4 1080p, 5 4K, 100 origin, 1000 auto. Any
        // other code returns null, which callers skip.
        switch (definition) {
            case 1:
                wrapper = normalWrapper;
                break;
            case 2:
                wrapper = highWrapper;
                break;
            case 3:
                wrapper = superWrapper;
                break;
            case 4:
                wrapper = wrapper1080p;
                break;
            case 1000:
                wrapper = autoWrapper;
                break;
            case 100:
                wrapper = originWrapper;
                break;
            case 5:
                wrapper = wrapper4k;
                break;
            default:
                wrapper = null;
        }

        return wrapper;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Three cases: the outer layout closes the panel, the auto row toggles, and any other row
        // is a definition choice.
        if (viewId == R.id.content_layout) {
            if (null != listener) {
                listener.onDefinitionCloseBtnClick();
            }
        } else if (viewId == R.id.video_definition_auto_wrapper) {
            // 选中智能清晰度
            if (autoWrapper.isSelected()) {
                ((CheckBox) v.findViewById(R.id.check_box)).setChecked(false);
                // The auto toggle only flips the checkbox and the selected state locally; no
                // listener call is made.
                autoWrapper.setSelected(false);
            } else {
                ((CheckBox) v.findViewById(R.id.check_box)).setChecked(true);
                autoWrapper.setSelected(true);
            }
        } else {
            // 点击了清晰度选项
            if (v.isSelected())
                return;

            // An already selected row returns above, and a null listener after detach makes the
            // click a no-op.
            if (null == listener)
                return;

            // A VideoUrl tag switches to that URL, marks the row selected, then closes the panel.
            if (v.getTag() instanceof VideoUrl) {
                listener.onDefinitionItemClick((VideoUrl) v.getTag());
                v.setSelected(true);
                listener.onDefinitionCloseBtnClick();
            } else if (v.getTag() instanceof Integer) {
                // An Integer tag means no playable URL: the panel closes first, then the host is
                // asked to show an upgrade tip for that code.
                listener.onDefinitionCloseBtnClick();
                int definition = (Integer) v.getTag();
                listener.showVideoUpgradeTip(definition);
            }
        }
    }
}
