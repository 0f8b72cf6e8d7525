/*
 * Finish and fail callbacks for a merge analysis, both of which deliver a ContactMergeResult to
 * the MVP view.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactMergeResult;

public interface MergeAnalysisListener extends ContactBaseListener {

    void onMergeAnalysisFinish(ContactMergeResult model);

    void onMergeAnalysisFail(ContactMergeResult model);
}
