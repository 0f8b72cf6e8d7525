/*
 * Empty base type that SmartAlbumItem extends; it declares no members.
 */
package com.main.disk.smartalbum.model;

public class SmartItemBase {
}
