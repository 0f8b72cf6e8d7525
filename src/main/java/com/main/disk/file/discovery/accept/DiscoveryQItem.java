package com.main.disk.file.discovery.accept;

import com.main.disk.file.discovery.share.DiscoveryTextModel;

/**
 * A circle a neighbour invites to follow on the radar.
 */
public class DiscoveryQItem {
    public String circleId;
    private final String circleName;
    private final String circleFace;

    public DiscoveryQItem(DiscoveryTextModel data) {
        circleId = data.getTitle();
        circleName = data.getSubtitle();
        circleFace = data.getUrl();
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getCircleFace() {
        return circleFace;
    }

    public String getTitle() {
        return circleName;
    }
}
