/*
 * Event type that carries no data and has no post helper of its own.
 */
package com.main.life.diary.event;

public class DiaryEmptyEvent {

    public DiaryEmptyEvent() {
    }
}
