package com.main.life.note.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.main.life.note.model.NoteListModel;
import com.main.life.note.model.NoteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteListRequestTest {

    /** The note list request as the list screen runs it: a reply goes to errorMessage, a failed request to parseFailure. */
    private static NoteListModel load(boolean success, int code, String reply) {
        NoteListRequest request = new NoteListRequest(RuntimeEnvironment.getApplication());
        return success ? request.errorMessage(code, reply) : request.parseFailure(code, reply);
    }

    @Test
    public void aPageOfNotesIsReadWithTheListFlags() {
        NoteListModel list = load(true, 200, "{\"state\":true,\"count\":9,\"is_manager\":1,\"list\":["
                + "{\"nid\":\"31\",\"cid\":\"2\",\"cname\":\"Work\",\"title\":\"Plan\",\"content\":\"Plan\\nsteps\","
                + "\"update_time\":1500000000,\"is_public\":1,\"check_status\":0,\"pics\":[{\"src\":\"http://p/1.jpg\"}]},"
                + "{\"nid\":\"32\",\"title\":\"Only a title\",\"content\":\"\",\"is_manager\":0}]}");
        assertTrue(list.isState());
        assertEquals(9, list.getCount());
        assertEquals(2, list.getNotes().size());
        NoteModel first = list.getNotes().get(0);
        assertEquals("31", first.getNoteId());
        assertEquals("Work", first.getCName());
        assertEquals(1500000000000L, first.getUpdateTime());
        assertEquals("http://p/1.jpg", first.getCoverPicture());
        assertTrue(first.isReview());
        assertTrue(first.isManagerAndPublic());
        NoteModel second = list.getNotes().get(1);
        assertEquals("Only a title", second.getContent());
        assertTrue(second.isManager());
        assertFalse(second.isForbid());
        assertEquals("", second.getCoverPicture());
    }

    @Test
    public void aRefusedOrFailedRequestKeepsNoNotes() {
        NoteListModel refused = load(true, 200, "{\"state\":false,\"errno\":40101,\"error\":\"login first\","
                + "\"list\":[{\"nid\":\"1\"}]}");
        assertFalse(refused.isState());
        assertEquals(40101, refused.getCode());
        assertEquals("login first", refused.getMessage());
        assertTrue(refused.getNotes().isEmpty());

        NoteListModel failed = load(false, 0, "network unreachable");
        assertFalse(failed.isState());
        assertEquals("network unreachable", failed.getMessage());
        assertTrue(failed.getNotes().isEmpty());
    }
}
