/*
 * Exposes an item count, per-index titles and a current position.
 */
package com.main.partner.user.configration.adapter;

public interface SafeKeyDataSource {

    public int getCount();

    public String getTitle(int index);

    int getPosition();
}
