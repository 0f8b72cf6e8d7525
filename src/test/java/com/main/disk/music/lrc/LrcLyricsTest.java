package com.main.disk.music.lrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class LrcLyricsTest {

    @Test
    public void playbackPositionPicksTheLineThatIsSung() {
        Map<Integer, String> texts = new HashMap<>();
        texts.put(12000, "second");
        texts.put(3000, "first");
        texts.put(20500, "third");
        LrcLyrics lyrics = new LrcLyrics();
        lyrics.load(texts);

        assertEquals("first", lyrics.getTextAt(0));
        assertEquals("third", lyrics.getTextAt(2));
        assertEquals("", lyrics.getTextAt(3));

        assertTrue(lyrics.seek(15000));
        assertEquals(1, lyrics.getCurrentIndex());
        assertFalse(lyrics.seek(16000));
        assertTrue(lyrics.seek(1000));
        assertEquals(0, lyrics.getCurrentIndex());
        assertTrue(lyrics.seek(20500));
        assertEquals(2, lyrics.getCurrentIndex());
    }
}
