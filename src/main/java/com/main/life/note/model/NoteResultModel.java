package com.main.life.note.model;

/**
 * 笔记的操作结果信息
 *
 */
public class NoteResultModel extends NoteBaseModel {
}
