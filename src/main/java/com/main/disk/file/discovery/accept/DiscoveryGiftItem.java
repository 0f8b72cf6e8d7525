package com.main.disk.file.discovery.accept;

import com.main.disk.file.discovery.share.DiscoveryAwardModel;

/**
 * A gift (space or file package) a neighbour hands out on the radar.
 */
public class DiscoveryGiftItem {
    /** The gift code the accept request sends back. */
    public String gatherId;
    public String size;
    public String name;
    /** The gift's type value (1 = a music album). */
    public int count;

    public DiscoveryGiftItem(DiscoveryAwardModel data) {
        gatherId = data.getName();
        size = data.getAddress();
        name = data.getPhone();
        count = data.getDistance();
    }
}
