/*
 * Presenter type for diary editing that adds nothing beyond Releasable.
 */
package com.main.life.diary.listcontract;

import com.main.common.component.base.Releasable;

public interface DiaryEditPresenter extends Releasable {
}
