package com.main.disk.video.subtitle;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class SubtitleParserTest {

    @Test
    public void srtCuesAreKeyedByStartSecondWithBlankAtGaps() throws Exception {
        String srt = "1\n00:00:01,000 --> 00:00:03,500\nHello\nworld\n\n"
                + "2\n00:00:09,200 --> 00:00:10,000\n{\\an8}Bye\n";
        Map<Integer, String> contents = new TreeMap<>();
        new SubtitleParser().parseContent(contents, srt, "srt");

        assertEquals("Hello<br/>world", contents.get(1));
        assertEquals("", contents.get(3));
        assertEquals("Bye", contents.get(9));
        assertEquals(3, contents.size());
    }

    @Test
    public void assDialogueLinesLoseTheirTagsAndKeepBreaks() throws Exception {
        String ass = "[Events]\n"
                + "Dialogue: 0,0:00:02.00,0:00:04.00,Default,,0,0,0,,{\\b1}Top\\Nline\n";
        Map<Integer, String> contents = new TreeMap<>();
        new SubtitleParser().parseContent(contents, ass, "ass");

        assertEquals("", contents.get(0));
        assertEquals("Top<br/>line", contents.get(2));
    }
}
