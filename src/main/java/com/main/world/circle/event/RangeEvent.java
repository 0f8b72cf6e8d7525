/*
 * Describes a range of Category values with a public title, a subtitle and a position. The
 * five-argument constructor sets both ends of the range.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.Category;

public class RangeEvent {

    Category start, end;

    int position;

    public String title;
    String subtitle;


    public RangeEvent(String title, String subtitle, int position, Category start, Category end) {
        this.position=position;
        this.start=start;
        this.end=end;
        this.subtitle=subtitle;
        this.title=title;
    }


    /**
     * Leaves end and subtitle null, so getEnd returns null for events built here.
     */
    public RangeEvent(String title, Category start, int position) {
        this.start=start;
        this.position=position;
        this.title=title;
    }

    public Category getEnd() {
        return end;
    }

    public Category getStart() {
        return start;
    }

    public int getPosition() {
        return position;
    }
}
