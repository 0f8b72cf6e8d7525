/*
 * Subclass of BaseRxModel that adds no fields or behavior of its own.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

public class EmptyRxModel extends BaseRxModel {

    public EmptyRxModel() {

    }
}
