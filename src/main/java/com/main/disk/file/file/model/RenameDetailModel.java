/*
 * Response model adding no members to BaseRxModel.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

public class RenameDetailModel extends BaseRxModel {
}
