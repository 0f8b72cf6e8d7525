package com.main.life.note.model;

import com.main.common.component.base.BaseRxModel;

/**
 * 笔记基础类
 **/

public class NoteBaseModel extends BaseRxModel {
}
