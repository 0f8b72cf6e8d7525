package com.main.world.job.event;

/**
 * A position was chosen (add) or taken off (not add) in the position selector; the sender is the
 * screen's token.
 */
public class JobSelectionEvent {
    private final String jobId;
    private final String jobName;
    private final boolean add;
    private final String sender;

    public JobSelectionEvent(String jobId, String jobName, boolean add, String sender) {
        this.jobId = jobId;
        this.jobName = jobName;
        this.add = add;
        this.sender = sender;
    }

    public String getJobId() {
        return jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public boolean isAdd() {
        return add;
    }

    public String getSender() {
        return sender;
    }
}
