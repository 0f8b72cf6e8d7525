/*
 * Rule model with no fields of its own beyond those of BaseFileModel.
 */
package com.main.disk.file.file.model;

public class ExtraRule extends BaseFileModel {
}
