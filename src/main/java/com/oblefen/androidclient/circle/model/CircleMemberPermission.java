package com.oblefen.androidclient.circle.model;

import java.io.Serializable;

/**
 * The current user's rights in a circle (or toward one member): the role flags (1 set, 0 not),
 * the management rights and the request's success.
 */
public class CircleMemberPermission implements Serializable {

    private boolean success;
    private int ownerFlag;
    private int adminFlag;
    private int managerFlag;
    private int manageFlag;
    private int lockFlag;
    private int showManage;
    private int isOwner;
    private int isManager;
    private int isBlocked;
    private int isSelf;
    private int inForbiddenAlbum;
    private int permission;
    private boolean global;
    private boolean memberPermission;
    private boolean themePermission;
    private boolean reportPermission;
    private boolean recommendPermission;
    private boolean postPermission;
    private boolean resumePermission;
    private boolean deleteTopic;
    private boolean deleteOwnTopic;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getOwnerFlag() {
        return ownerFlag;
    }

    public void setOwnerFlag(int ownerFlag) {
        this.ownerFlag = ownerFlag;
    }

    public int getAdminFlag() {
        return adminFlag;
    }

    public void setAdminFlag(int adminFlag) {
        this.adminFlag = adminFlag;
    }

    public int getManagerFlag() {
        return managerFlag;
    }

    public void setManagerFlag(int managerFlag) {
        this.managerFlag = managerFlag;
    }

    public int getManageFlag() {
        return manageFlag;
    }

    public void setManageFlag(int manageFlag) {
        this.manageFlag = manageFlag;
    }

    public int getLockFlag() {
        return lockFlag;
    }

    public void setLockFlag(int lockFlag) {
        this.lockFlag = lockFlag;
    }

    public int getShowManage() {
        return showManage;
    }

    public void setShowManage(int showManage) {
        this.showManage = showManage;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public int getIsManager() {
        return isManager;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public int getIsBlocked() {
        return isBlocked;
    }

    public void setIsBlocked(int isBlocked) {
        this.isBlocked = isBlocked;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public int getInForbiddenAlbum() {
        return inForbiddenAlbum;
    }

    public void setInForbiddenAlbum(int inForbiddenAlbum) {
        this.inForbiddenAlbum = inForbiddenAlbum;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public boolean isGlobal() {
        return global;
    }

    /** The basic (global) power, as the appoint screen's first box shows it. */
    public boolean hasGlobalPermission() {
        return global;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public boolean hasMemberPermission() {
        return memberPermission;
    }

    /** The members power: silencing members. */
    public boolean hasMutePermission() {
        return memberPermission;
    }

    public void setMemberPermission(boolean memberPermission) {
        this.memberPermission = memberPermission;
    }

    public boolean hasThemePermission() {
        return themePermission;
    }

    public void setThemePermission(boolean themePermission) {
        this.themePermission = themePermission;
    }

    public boolean hasReportPermission() {
        return reportPermission;
    }

    public void setReportPermission(boolean reportPermission) {
        this.reportPermission = reportPermission;
    }

    public boolean hasRecommendPermission() {
        return recommendPermission;
    }

    public void setRecommendPermission(boolean recommendPermission) {
        this.recommendPermission = recommendPermission;
    }

    public boolean hasPostPermission() {
        return postPermission;
    }

    /** The topics power: managing the discussion's posts. */
    public boolean hasDiscussPermission() {
        return postPermission;
    }

    public boolean hasResumePermission() {
        return resumePermission;
    }

    public void setResumePermission(boolean resumePermission) {
        this.resumePermission = resumePermission;
    }

    public void setPostPermission(boolean postPermission) {
        this.postPermission = postPermission;
    }

    public boolean canDeleteTopic() {
        return deleteTopic;
    }

    public void setDeleteTopic(boolean deleteTopic) {
        this.deleteTopic = deleteTopic;
    }

    public boolean canDeleteOwnTopic() {
        return deleteOwnTopic;
    }

    public void setDeleteOwnTopic(boolean deleteOwnTopic) {
        this.deleteOwnTopic = deleteOwnTopic;
    }
}
