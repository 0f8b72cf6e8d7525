package com.main.world.job.event;

/**
 * The position the user picked in the position selector: its id and name.
 */
public class JobPositionSelectedEvent {
    private final String positionId;
    private final String positionName;

    public JobPositionSelectedEvent(String positionId, String positionName) {
        this.positionId = positionId;
        this.positionName = positionName;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }
}
