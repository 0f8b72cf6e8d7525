/*
 * Callbacks from a definition picker: an item chosen, close clicked, destroyed, and an upgrade tip
 * shown for a given VIP grade.
 */
package com.main.disk.video.fragment;

import com.oblefen.androidclient.domain.VideoUrl;

/**
 * 选择清晰度界面的回调接口
 */
public interface DefinitionPanelListener {
	boolean onDefinitionItemClick(VideoUrl videoUrl);
	boolean onDefinitionCloseBtnClick();
	boolean onDefinitionDestroy();

	void showVideoUpgradeTip(int vipGrade);
}
