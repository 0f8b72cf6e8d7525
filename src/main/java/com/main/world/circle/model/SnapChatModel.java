package com.main.world.circle.model;

/**
 * The chat about one delivered resume snapshot: its circle (gid, gName) and topic (tid).
 */
public class SnapChatModel {
    public final ResumeSnapModel snap;
    public String gid;
    public String gName;
    public String tid;

    public SnapChatModel(ResumeSnapModel snap) {
        this.snap = snap;
        this.gid = snap.gid;
        this.gName = snap.gname;
        this.tid = snap.tid;
    }
}
