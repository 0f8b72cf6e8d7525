/*
 * Plain holder for a draft's type, title, url and content, tied to the editor fragment passed in.
 */
package com.main.disk.cloudcollect.fragment;

public class EditorDraft {
    public int type;
    public String title;
    public String url;
    public String content;

    final NewsEditorFragment editor;

    public EditorDraft(NewsEditorFragment editor) {
        this.editor = editor;
    }
}
