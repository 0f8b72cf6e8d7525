/*
 * Reply model that adds no fields or parsing to its BaseRxModel parent.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

public class EmptyFileModel extends BaseRxModel {
}
