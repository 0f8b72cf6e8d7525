package com.main.disk.file.transfer.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class TransferParserTest {

    @Test
    public void folderHoldsItsFilesAndDefaults() throws Exception {
        JSONObject response = new JSONObject("{\"data\":{\"name\":\"Docs\",\"size\":42,\"list\":["
                + "{\"fn\":\"a.txt\",\"pc\":\"pc1\",\"si\":40,\"pt\":\"/Docs\",\"fid\":\"7\"},"
                + "{\"fn\":\"b.txt\",\"pc\":\"pc2\",\"pt\":\"/Docs\",\"fid\":\"8\"}]}}");
        TransferFolder folder = new TransferParser().parseFolder(response);

        assertEquals(42, folder.getSize());
        assertEquals(2, folder.getFiles().size());
        TransferItem first = folder.getFiles().get(0);
        assertEquals("a.txt", first.getFileName());
        assertEquals("pc1", first.getPickCode());
        assertEquals(40, first.getSize());
        assertEquals("7", first.getFileId());
        assertEquals(0, folder.getFiles().get(1).getSize());
    }

    @Test(expected = JSONException.class)
    public void anEntryWithoutItsPickCodeFailsTheList() throws Exception {
        new TransferParser().parseFileList(new JSONObject("{\"list\":[{\"fn\":\"a\",\"pt\":\"/\",\"fid\":\"1\"}]}"));
    }
}
