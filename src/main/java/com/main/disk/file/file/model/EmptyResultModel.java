/*
 * Adds nothing to BaseRxModel and carries only what the base class holds.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

public class EmptyResultModel extends BaseRxModel {
}
