package com.main.world.circle.adapter;

/**
 * Which member list a CircleMemberAdapter shows.
 */
public enum CircleMemberListType {
    CircleMembers,
    CircleSilentMember,
    circleSilentSearch,
    TopicPermissionBrowser
}
