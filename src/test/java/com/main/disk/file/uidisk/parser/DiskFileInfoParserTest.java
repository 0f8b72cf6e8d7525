package com.main.disk.file.uidisk.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.domain.FileListResult;
import com.oblefen.androidclient.domain.RemoteFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiskFileInfoParserTest {

    @Test
    public void aFolderPageListsFoldersFilesAndThePathAndARefusalKeepsItsError() throws Exception {
        Account2 account = new Account2();
        account.setThumbDomain("http://thumb.example/");
        DiskApplication.getInstance().setAccount(account);
        DiskFileInfoParser parser = new DiskFileInfoParser();

        FileListResult page = parser.parseResponse("{\"state\":true,\"count\":2,\"cid\":\"300\",\"data\":["
                + "{\"fc\":0,\"fn\":\"Photos\",\"fid\":\"301\",\"pid\":\"300\",\"aid\":\"1\",\"uet\":\"1700000000\"},"
                + "{\"fn\":\"a.jpg\",\"fid\":\"9001\",\"pid\":\"300\",\"fs\":2048,\"pc\":\"pk1\",\"ism\":1,"
                + "\"sha1\":\"ABCDEF0123\",\"thumb\":\".jpg\"}],"
                + "\"path\":[{\"aid\":\"1\",\"cid\":\"0\",\"name\":\"Root\"},{\"aid\":\"1\",\"cid\":\"300\",\"pid\":\"0\",\"name\":\"Docs\"}]}");
        assertTrue(page.isState());
        assertEquals(2, page.getCount());
        assertEquals("300", page.getCategoryId());
        RemoteFile folder = page.getFiles().get(0);
        assertTrue(folder.isFolder());
        assertEquals("301", folder.getCategoryId());
        assertEquals("300", folder.getParentId());
        assertEquals("1700000000000", folder.getUserPtime());
        RemoteFile file = page.getFiles().get(1);
        assertFalse(file.isFolder());
        assertEquals("9001", file.getFileId());
        assertEquals("300", file.getCategoryId());
        assertEquals(2048, file.getFileSize());
        assertTrue(file.isMark());
        assertEquals("http://thumb.example/A/BC/DE/ABCDEF0123_200s.jpg", file.getThumbUrl());
        assertEquals("Docs", page.getPaths().get(1).getName());
        assertEquals("1", page.getPaths().get(1).getParentAid());

        FileListResult refused = parser.parseResponse("{\"state\":false,\"code\":\"20130827\",\"error\":\"folder gone\"}");
        assertFalse(refused.isState());
        assertEquals("folder gone", refused.getMessage());
        assertEquals("20130827", refused.getErrno());
    }

    @Test
    public void aFileWithANullLastPlayTimeIsStillListed() throws Exception {
        Account2 account = new Account2();
        account.setThumbDomain("http://thumb.example/");
        DiskApplication.getInstance().setAccount(account);

        FileListResult page = new DiskFileInfoParser().parseResponse("{\"state\":true,\"count\":1,\"cid\":\"300\",\"data\":["
                + "{\"fn\":\"a.mp4\",\"fid\":\"9002\",\"pid\":\"300\",\"fs\":4096,\"pc\":\"pk2\",\"isv\":1,\"last_time\":null}],"
                + "\"path\":[{\"aid\":\"1\",\"cid\":\"0\",\"name\":\"Root\"}]}");
        assertTrue(page.isState());
        assertEquals(1, page.getFiles().size());
        assertEquals(0, page.getFiles().get(0).getLastTime());
    }
}
