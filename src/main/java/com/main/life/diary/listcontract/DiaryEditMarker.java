/*
 * Interface with no members, usable only as a marker type.
 */
package com.main.life.diary.listcontract;

public interface DiaryEditMarker {
}
