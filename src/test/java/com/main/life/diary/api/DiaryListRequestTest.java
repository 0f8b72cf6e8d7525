package com.main.life.diary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.main.life.diary.model.DiaryListModel;
import com.main.life.diary.model.DiaryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DiaryListRequestTest {

    @Test
    public void aMonthOfDiariesIsListedWithTheirDays() {
        DiaryListRequest request = new DiaryListRequest(RuntimeEnvironment.getApplication(), "1700000000", "1702000000");
        DiaryListModel list = (DiaryListModel) request.errorMessage(200, "{\"state\":true,\"data\":{\"count\":2,"
                + "\"total\":5,\"list\":[{\"diary_id\":8,\"subject\":\"Snow\",\"user_time\":1700000000,\"mood\":2},"
                + "{\"diary_id\":9,\"subject\":\"Rain\",\"user_time\":1701000000}]}}");
        assertTrue(list.isState());
        assertEquals(5, list.getTotal());
        assertEquals(2, list.getDiaryList().size());
        DiaryModel first = list.getDiaryList().get(0);
        assertEquals(8, first.getDiaryId());
        assertEquals("Snow", first.getSubject());
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date(1700000000000L)), first.getUserTimeText());
    }
}
