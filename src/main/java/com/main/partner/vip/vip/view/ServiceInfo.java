/*
 * Read-only view of a service's time, name and remark as plain strings.
 */
package com.main.partner.vip.vip.view;

public interface ServiceInfo {
    String getServiceTime();

    String getServiceName();

    String getServiceRemark();
}
