/*
 * Kinds of contact field; ContactEditorAdapter sets a matching keyboard input type for each kind
 * except COMPANY and POSITION.
 */
package com.main.partner.user.user.editor;

public enum ContactFieldType {
    MOBILE, EMAIL, ADDRESS, WEBSITE, COMPANY, POSITION
}
