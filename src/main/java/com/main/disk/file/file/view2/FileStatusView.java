package com.main.disk.file.file.view2;

import com.main.common.component.base.Releasable;

/**
 * Declares no methods beyond Releasable, so any Releasable view can act as a status view.
 */
public interface FileStatusView extends Releasable {
}
