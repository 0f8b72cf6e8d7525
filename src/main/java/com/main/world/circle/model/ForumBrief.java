/*
 * Minimal pair of a cid and a name, built by FollowStateResponse for each listed forum.
 */
package com.main.world.circle.model;

public class ForumBrief {
    public ForumBrief(String cid, String name) {
        this.cid = cid;
        this.name = name;
    }
    public String cid;
    public String name;
}
