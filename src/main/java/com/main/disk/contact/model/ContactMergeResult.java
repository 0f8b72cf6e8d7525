/*
 * Result of a merge query: paging and sync flags, the analysis of merge groups, and a ContactFlags
 * set used to decide whether merging is allowed.
 */
package com.main.disk.contact.model;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactMergeResult extends ContactBaseResult {
    private ArrayList<String> sortKeys = new ArrayList<>();
    private HashMap<String, ArrayList<ContactInfo>> groupedContacts = new HashMap<>();
    private ArrayList<ContactInfo> allContacts = new ArrayList<>();
    private ContactFlags flags;
    private boolean hasMore;
    private boolean isSynced;
    private ContactMergeAnalysisResult analysis;

    public void setFlags(ContactFlags flags) {
        this.flags = flags;
    }

    public boolean isMergeAllowed() {
        // Error code 55 always blocks merging and is checked before the flags; otherwise all three
        // flags must be set, and missing flags count as not allowed.
        final boolean limitExceeded = getErrorCode() == 55;
        if (limitExceeded) {
            return false;
        }
        return flags != null && flags.isAllSet();
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean getIsSynced() {
        return isSynced;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    public ContactMergeAnalysisResult getAnalysis() {
        return analysis;
    }

    public void setAnalysis(ContactMergeAnalysisResult analysis) {
        this.analysis = analysis;
    }
}
