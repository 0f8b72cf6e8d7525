/*
 * Presenter contract for the recruiting screens, grouped by comment into cancelling, clearing,
 * updating, sending, saving, loading, show/hide and lifecycle calls. Every method returns void, so
 * any outcome reaches the caller some other way than a return value. As a Releasable, it is also
 * released through that interface.
 */
package com.main.world.job.presenter;

import com.main.common.component.base.Releasable;
import com.main.life.note.model.AttachesModel;
import com.main.world.job.bean.RecruitNewPositionJobModel;

import java.io.File;
import java.io.FileNotFoundException;

public interface RecruitPresenter extends Releasable {
    // Cancel and stop
    void cancelRequest(String requestId);
    void cancelWithCode(String targetId, int actionType);
    void stopLoading();

    // Clear and delete
    void clearCache();
    /**
     * clearCache takes no key; clearCacheFor limits clearing to one target id.
     */
    void clearCacheFor(String targetId);
    void deleteItem(int itemId);
    void removeFavorite(int postId, int userId);
    void removeRecord(int itemId, String itemName);
    void removeByKey(String parentId, String itemId);
    /**
     * Takes the parent id and both an old and a new id, unlike removeByKey, which takes a single
     * item id.
     */
    void removeByTwoKeys(String parentId, String oldId, String newId);

    // Update and change
    void updateStatus(int statusId, int actionType);
    /**
     * Has the same parameters as updateJobSetting: target, parent and two independent flags.
     */
    void changeJobSetting(String targetId, String parentId, boolean firstEnabled, boolean secondEnabled);
    void changeStatusCode(int itemId, int statusCode);
    void changeStatusText(int itemId, String statusText);
    void updateJobSetting(String targetId, String parentId, boolean firstEnabled, boolean secondEnabled);
    void setOnlineStatus(boolean status, String targetId);
    void setNoticeEnabled(String targetId, boolean status, String parentId);
    void setVisibility(boolean status, String targetId);
    void resetPage(int page, int size);

    // Send and submit
    void replyInvitation(int postId, int userId, String detail);
    void sendMessage(int postId, String message);
    /**
     * The attachment travels as an AttachesModel.AttachesItem together with a type code and a
     * name.
     */
    void sendAttachment(String targetId, int type, String name, AttachesModel.AttachesItem item);
    void submitForm(String formId, String formName, String formStatus, String actionType);
    void submitInterviewEvaluation(int itemId, int score, String comments, int status, int recommend, int resume, String attachment);
    void submitResumeEvaluation(int itemId, int score, String comments, int status, int recommend, String sourceType, String completionStatus);

    // Upload and save
    void uploadAttachment(File file, String url, String actionType, String defaultType) throws FileNotFoundException;
    /**
     * Salaries go in as double, while year, status and the two type codes are int.
     */
    void saveJobIntention(int fromId, double minSalary, double maxSalary, int year, int status, String scale, String companySize, int firstType, int secondType);
    void saveJobPosition(int userId, double minSalary, double maxSalary, int experience, int education, String companyName, int firstType, int secondType, String degree, String major, long startTime, long endTime);
    /**
     * Takes a whole RecruitNewPositionJobModel, so categories travel as that model's three
     * collections rather than as separate ids.
     */
    void saveNewPositionJob(String targetId, RecruitNewPositionJobModel model);
    /**
     * Unlike saveJobIntention, the salaries here are strings.
     */
    void saveRecruitInfo(String jobTypeKey, String expectIndustry, String workType, String expectCity, String payMin, String payMax);
    void saveResume(String targetId, int fromId, String job, String salary, String email, int count);

    // Check and load
    void checkCompany(String targetId);
    void checkPair(String fromId, String toId);
    /**
     * Loading hooks appear both here and under show/hide, as startLoading and startLoadingFor.
     */
    void onLoadingStart();
    void onLoadingEnd();
    void loadCompanyDetail(String value);
    void loadResumeDetail(String resumeId, String remarks);
    void loadInterviewInfo(String userId, String info, String email);
    void loadListPage(String keyword, int year);
    void loadPagedList(String content, int type, int sort);
    void loadFilteredList(String fromDate, int year, int month, int position);
    void loadMore();
    void followCompany(String userId);
    void unfollowCompany(String userId);

    // Show and hide
    void showNotice(String message);
    void showEmpty();
    void hideEmpty();
    void hideNotice(String oldId);
    void showRetry();
    void hideRetry();
    void markItem(int startIndex, String direction);
    void startLoading();
    void startLoadingFor(String fromId);
    void onRefreshEnd();
    void moveItem(int fromPos, int toPos);
    void refreshList();
    void swapItems(int count, int userId);
    void openDetail(String fromId);

    // Lifecycle and resume
    void onPauseView();
    void onResumeView();
    void onStartView();
    void onStopView();
    void onDestroyView();
}
