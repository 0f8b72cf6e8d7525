package com.main.life.note.view;

/**
 * Marker type with no members. It adds no behaviour to implementing types.
 */
public interface NoteMarker {
    //empty interface
}
