package com.main.world.circle.activity;

import android.webkit.JavascriptInterface;

import com.main.partner.job.model.ResumeModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Object that the resume editing pages call through the JavaScript interface, beside the circle
 * pages' calls: each call goes to the listener the hosting screen set; a call with no listener set
 * does nothing.
 */
public class PushManager extends CircleWebJsBridge {

    /** The page asks for a new avatar; the upload result goes to the named callback. */
    public interface AvatarListener {
        void onAvatar(String callback);
    }

    /** The page asks for a button in the title bar (its text) that calls the named callback. */
    public interface AddRightBarItemListener {
        void onAddRightBarItem(String text, String callback);
    }

    private AvatarListener avatarListener;
    private ShowWorkPositionFilterListener workPositionFilterListener;
    private RecruitViewPagerDialogListener recruitViewPagerDialogListener;
    private SaveResumeSuccessListener saveResumeSuccessListener;
    private ResumeGobackListener resumeGobackListener;
    private CurLocationListener curLocationListener;
    private ShowWorkPayDialogListener salaryPickListener;
    private ShowExpectCityListener cityFilterListener;
    private ShowResumeAttachmentListener resumeAttachmentListener;
    private AddRightBarItemListener addRightBarItemListener;

    public void setAvatarListener(AvatarListener listener) {
        this.avatarListener = listener;
    }

    public void setOnShowWorkPositionFilterListener(ShowWorkPositionFilterListener listener) {
        this.workPositionFilterListener = listener;
    }

    public void setOnRecruitViewPagerDialogListener(RecruitViewPagerDialogListener listener) {
        this.recruitViewPagerDialogListener = listener;
    }

    public void setOnSaveResumeSuccessListenerListener(SaveResumeSuccessListener listener) {
        this.saveResumeSuccessListener = listener;
    }

    public void setOnResumeGobackListenerListener(ResumeGobackListener listener) {
        this.resumeGobackListener = listener;
    }

    public void setOnShowCurLocationListener(CurLocationListener listener) {
        this.curLocationListener = listener;
    }

    public void setSalaryPickListener(ShowWorkPayDialogListener listener) {
        this.salaryPickListener = listener;
    }

    public void setCityFilterListener(ShowExpectCityListener listener) {
        this.cityFilterListener = listener;
    }

    public void setOnShowResumeAttachmentListener(ShowResumeAttachmentListener listener) {
        this.resumeAttachmentListener = listener;
    }

    public void setOnAddRightBarItemListener(AddRightBarItemListener listener) {
        this.addRightBarItemListener = listener;
    }

    @JavascriptInterface
    public void uploadAvatar(String callback) {
        if (avatarListener != null) {
            avatarListener.onAvatar(callback);
        }
    }

    /**
     * @param json the positions chosen so far, [{"pos_id", "pos_name"}, ...]
     */
    @JavascriptInterface
    public void showWorkPositionFilter(String callback, String json) {
        if (workPositionFilterListener == null) {
            return;
        }
        List<ResumeModel> positions = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    ResumeModel model = new ResumeModel();
                    model.setId(item.optString("pos_id"));
                    model.setName(item.optString("pos_name"));
                    positions.add(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        workPositionFilterListener.onShowWorkPosition(callback, positions);
    }

    @JavascriptInterface
    public void openResidenceAddress(String callback, String json) {
        if (recruitViewPagerDialogListener != null) {
            recruitViewPagerDialogListener.openResidenceAddress(callback, json);
        }
    }

    @JavascriptInterface
    public void openOriginAddress(String callback, String json) {
        if (recruitViewPagerDialogListener != null) {
            recruitViewPagerDialogListener.openOriginAddress(callback, json);
        }
    }

    @JavascriptInterface
    public void openIndustry(String callback, String json) {
        if (recruitViewPagerDialogListener != null) {
            recruitViewPagerDialogListener.openIndustry(callback, json);
        }
    }

    /** The resume was saved under the given id. */
    @JavascriptInterface
    public void saveResumeSuccess(int resumeId) {
        if (saveResumeSuccessListener != null) {
            saveResumeSuccessListener.onSaveResult(resumeId);
        }
    }

    /** The page's answer to resumeGoback(): 0 lets the screen close. */
    @JavascriptInterface
    public void resumeGobackResult(int retcode) {
        if (resumeGobackListener != null) {
            resumeGobackListener.onResult(retcode);
        }
    }

    @JavascriptInterface
    public void showCurLocation(String json) {
        if (curLocationListener != null) {
            curLocationListener.onResult(json);
        }
    }

    @JavascriptInterface
    public void showSalaryPicker(String callback, String json) {
        if (salaryPickListener != null) {
            salaryPickListener.onShowWorkPayDialog(callback, json);
        }
    }

    @JavascriptInterface
    public void showCityFilter(String callback, String json) {
        if (cityFilterListener != null) {
            cityFilterListener.onShowExpectCity(callback, json);
        }
    }

    @JavascriptInterface
    public void showResumeAttachment(String name, String filter) {
        if (resumeAttachmentListener != null) {
            resumeAttachmentListener.showAttachment(name, filter);
        }
    }

    @JavascriptInterface
    public void addRightBarItem(String text, String callback) {
        if (addRightBarItemListener != null) {
            addRightBarItemListener.onAddRightBarItem(text, callback);
        }
    }
}
