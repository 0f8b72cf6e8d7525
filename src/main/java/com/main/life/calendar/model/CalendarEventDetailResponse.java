/*
 * Parses exactly as CalendarEventResponse does; both constructors pass straight through.
 */
package com.main.life.calendar.model;

public class CalendarEventDetailResponse extends CalendarEventResponse {

    public CalendarEventDetailResponse() {
        super();
    }

    public CalendarEventDetailResponse(int errorCode, String errorMessage) {
        super(errorCode,errorMessage);
    }
}
