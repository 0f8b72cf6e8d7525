package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

/**
 * 重命名历史记录
 */
public class RenameHistoryModel extends BaseRxModel {
}
