package com.oblefen.androidclient.circle.model;

import java.io.Serializable;

/**
 * Member models of a circle.
 */
public class CircleMemberModel {

    /**
     * One member of a circle as the member card shows it: who the user is in the circle (role,
     * admin flag, silenced state), when they joined and last visited, and how many circles they
     * follow. Serializable, so it travels in the card screen's intent.
     */
    public static class CircleMember implements Serializable {
        private String gid;
        private String userId;
        private String userName;
        private String nickName;
        private String face;
        private String signature;
        private String remark;
        private String cateName;
        private String gender;
        private String location;
        private String level;
        private String title;
        private String joinTime;
        private String visitTime;
        /** "1" and "2" are managers; "" until the member detail has loaded. */
        private String role;
        private String statusCode;
        private String followCircleCount = "";
        /** 1 while the member is silenced. */
        private int gagState;
        private int visibility;
        private boolean manager;
        private boolean admin;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setJoinTime(String joinTime) {
            this.joinTime = joinTime;
        }

        public String getVisitTime() {
            return visitTime;
        }

        public void setVisitTime(String visitTime) {
            this.visitTime = visitTime;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getFollowCircleCount() {
            return followCircleCount;
        }

        public void setFollowCircleCount(String followCircleCount) {
            this.followCircleCount = followCircleCount;
        }

        public int getGagState() {
            return gagState;
        }

        public void setGagState(int gagState) {
            this.gagState = gagState;
        }

        public int getVisibility() {
            return visibility;
        }

        public void setVisibility(int visibility) {
            this.visibility = visibility;
        }

        public void setManager(boolean manager) {
            this.manager = manager;
        }

        public boolean isAdmin() {
            return admin;
        }

        public void setAdmin(boolean admin) {
            this.admin = admin;
        }
    }
}
