/*
 * An empty event with no fields; post sends a new instance through EventBusUtils.
 */
package com.main.disk.certificate.event;

import com.main.common.utils.EventBusUtils;

public class CertUpdateEvent {

    public static void post() {
        EventBusUtils.post(new CertUpdateEvent());
    }

}
