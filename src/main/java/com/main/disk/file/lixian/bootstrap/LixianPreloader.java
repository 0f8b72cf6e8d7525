/*
 * Posts a new LixianPreloader instance to the event bus whenever register runs.
 */
package com.main.disk.file.lixian.bootstrap;

import com.main.common.utils.EventBusUtils;

public class LixianPreloader {

    public static void register() {
        EventBusUtils.post(new LixianPreloader());
    }
}
