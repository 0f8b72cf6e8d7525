package com.main.life.diary.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DiaryDetailModelTest {

    @Test
    public void aDiaryIsReadWithItsPlaceTagsAndReviewState() {
        DiaryDetailModel diary = new DiaryDetailModel().parseJson("{\"state\":true,\"data\":{\"diary_id\":77,"
                + "\"subject\":\"Lake\",\"user_id\":\"u9\",\"is_public\":1,\"check_status\":0,\"is_manager\":1,"
                + "\"tags\":[{\"id\":\"4\",\"name\":\"trip\",\"color\":\"#00f\"}],"
                + "\"maps\":[{\"latitude\":\"39.9\",\"longitude\":\"116.4\",\"address\":\"Road 1\",\"location\":\"Park\",\"mid\":\"m1\"},"
                + "{\"latitude\":\"1\",\"longitude\":\"2\"}]}}");
        assertTrue(diary.isState());
        assertEquals(77, diary.getDiaryId());
        assertEquals("Lake", diary.getSubject());
        assertEquals("u9", diary.getUserId());
        assertTrue(diary.isCheckPending());
        assertFalse(diary.isPublicAndChecked());
        assertTrue(diary.isManagerPublic());
        assertEquals("trip", diary.getTags().getTagName());
        DiaryLocationModel place = diary.getLocation();
        assertEquals("116.4,39.9", place.getLatLng());
        assertEquals("39.9", place.getLatitude());
        assertEquals("Park", place.getLocation());
        assertEquals("m1", place.getMid());
    }

    @Test
    public void aBrokenReplyIsAFailureWithoutADiary() {
        DiaryDetailModel broken = new DiaryDetailModel().parseJson("<html>502</html>");
        assertFalse(broken.isState());
        assertEquals(0, broken.getDiaryId());
        assertNull(broken.getLocation());
    }
}
