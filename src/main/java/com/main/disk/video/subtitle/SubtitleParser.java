/*
 * Turns subtitle server replies into model objects. parseList reads the JSON list reply into a
 * SubtitleResult, and parseContent reads SRT or ASS/SSA text into a map from start second to
 * display text. In both formats, lines are joined with <br/>, brace style tags are stripped and
 * times are cut to whole seconds. The lastEnd field carries the previous cue's end from one step
 * to the next, so a gap of more than a second gets an empty entry that clears the display.
 * parseContent resets lastEnd on each call, so one instance should parse one file at a time.
 */
package com.main.disk.video.subtitle;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubtitleParser {
    /**
     * Matches a whole SRT timing line such as 00:01:02,500 --> 00:01:04,000, with a comma or dot
     * before the milliseconds. Pattern.matches needs the full line, so trailing spaces or
     * coordinates after the end time prevent a match.
     */
    private final String srtTimeRegex = "\\d\\d:\\d\\d:\\d\\d[,\\.]\\d\\d\\d --> \\d\\d:\\d\\d:\\d\\d[,\\.]\\d\\d\\d";
    /**
     * Matches an ASS break \N directly followed by a brace tag, such as \N{\fs20}, and is used to
     * split the text in two.
     */
    private final String assBreakRegex = "(\\\\N\\{[\\S]+\\})";

    /**
     * Matches the Dialogue prefix up to the text: optional Marked=, a single-digit layer, start
     * and end times (groups 2 and 3), two free fields, three margins of one to four digits, and an
     * effect field that is empty or literally !Effect.
     */
    private final String assDialogueRegex = "Dialogue: (Marked=)?\\d,(\\d:\\d\\d:\\d\\d.\\d\\d),(\\d:\\d\\d:\\d\\d.\\d\\d),(([^,]*),){2}[0-9]{1,4},[0-9]{1,4},[0-9]{1,4},(!Effect)?,";
    /**
     * Any brace block; the last text pass removes these.
     */
    private final String assTagRegex = "(\\{[^\\{]+\\})";
    private int lastEnd = 0;

    /**
     * state becomes the uploading flag, error the message and errNo the type, and items are only
     * read when state is true. Items are appended to the result's existing list, so a reused
     * SubtitleResult accumulates them. A non-object list element throws JSONException to the
     * caller.
     */
    public void parseList(String src, SubtitleResult result) throws JSONException {
        JSONObject root = new JSONObject(src);

        result.setUploading(root.optBoolean("state"));
        result.setMessage(root.optString("error"));
        result.setType(root.optInt("errNo"));
        if (result.isUploading()) {
            JSONObject jdata = root.optJSONObject("data");

            if (jdata != null) {

                JSONObject jselected = jdata.optJSONObject("autoload");
                // An autoload without a title key, or with a JSON null title, leaves no selected
                // item.
                if (jselected != null && !jselected.isNull("title")) {
                    SubtitleItem selected = new SubtitleItem();
                    selected.parseJson(jselected);
                    result.setSelected(selected);
                } else {
                    result.setSelected(null);
                }

                JSONArray array = jdata.optJSONArray("list");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jitem = array.getJSONObject(i);
                        SubtitleItem item = new SubtitleItem();
                        item.parseJson(jitem);
                        result.getSubtitles().add(item);
                    }
                }
            }
        }
    }


    /**
     * Fills contents with subtitle text keyed by start second; an empty entry
     * is put at the previous end time when there is a gap before the next line.
     */
    public void parseContent(Map<Integer, String> contents, String src, String srtType) throws IOException {
        // Reset so the first gap check measures from second 0 and not from the previous file's
        // last cue.
        lastEnd = 0;
        // The string is read line by line; both encoding and decoding use the platform default
        // charset.
        ByteArrayInputStream in = new ByteArrayInputStream(src.getBytes());
        InputStreamReader inReader = new InputStreamReader(in, Charset.defaultCharset());
        BufferedReader reader = new BufferedReader(inReader);

        if ("srt".equalsIgnoreCase(srtType)) {
            String line;
            // Non-greedy, so each {...} tag is removed on its own instead of everything from the
            // first { to the last }.
            Pattern p = Pattern.compile("\\{.+?\\}");
            while ((line = reader.readLine()) != null) {
                if (Pattern.matches(srtTimeRegex, line)) {
                    // times[0] is the start and times[1] the end; parseSrtTime trims the spaces
                    // around them.
                    String[] times = line.trim().split("-->");
                    // The line after the timing is the first text line; at end of input the text
                    // is empty.
                    line = reader.readLine();
                    if (line == null)
                        line = "";
                    String text = line;
                    // More lines are joined with <br/> until an empty line or the end of input; a
                    // line of only spaces is not empty and is kept.
                    while ((line = reader.readLine()) != null) {
                        if (TextUtils.isEmpty(line)) {
                            break;
                        }
                        text += "<br/>" + line;
                    }
                    Matcher m = p.matcher(text);
                    if (m.find()) {
                        text = m.replaceAll("");
                    }

                    int start, end;
                    start = parseSrtTime(times[0]);
                    // Example: the previous cue ended at 10 and this one starts at 14, so 14 - 10
                    // = 4 > 1 puts an empty entry at 10. A start at 11 gives 1 and adds none.
                    if (start - lastEnd > 1) {
                        contents.put(lastEnd, "");
                    }

                    // Cues with the same start second are merged into one entry, joined with
                    // <br/>.
                    String txt = contents.get(start);
                    if (txt != null) {
                        contents.put(start, contents.get(start) + "<br/>" + text);
                    } else {
                        contents.put(start, text);
                    }

                    end = parseSrtTime(times[1]);
                    lastEnd = end;
                    // A cue that starts and ends within one second counts as lasting one. Example:
                    // start 5, end 5 gives lastEnd 6, so a next start of 7 adds no blank.
                    if (lastEnd == start) {
                        lastEnd += 1;
                    }
                }

            }
        }

        if ("ass".equalsIgnoreCase(srtType) || "ssa".equalsIgnoreCase(srtType)) {
            String line;
            Pattern pattern = Pattern.compile(assDialogueRegex);
            while ((line = reader.readLine()) != null) {
                Matcher matcher = pattern.matcher(line);
                // find() looks for the prefix anywhere in the line; lines without it, such as
                // style or script info lines, are skipped.
                if (matcher.find()) {

                    int start, end;

                    String startTime = matcher.group(2);
                    String endTime = matcher.group(3);

                    // The text is the rest of the line, cut at the length of the matched prefix.
                    String text = line.substring(matcher.group().length());

                    // Only when exactly one \N{...} break splits the text are the two halves
                    // joined with <br/>; with more breaks the text is left as it is here.
                    String[] parts = text.split(assBreakRegex);
                    if (parts != null && parts.length == 2) {
                        text = parts[0] + "<br/>" + parts[1];
                    }

                    start = parseAssTime(startTime);
                    if (start - lastEnd > 1) {
                        contents.put(lastEnd, "");
                    }

                    try {
                        // Each remaining \N, with any {\r} right before it, becomes <br/>; the
                        // next pass then removes every other brace block.
                        text = text.replaceAll("(\\{\\\\r\\}){0,1}(\\\\N){1}", "<br/>");
                        text = text.replaceAll(assTagRegex, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (contents.containsKey(start)) {
                        String txt = contents.get(start);
                        txt += "<br/>" + text;
                        contents.put(start, txt);
                    } else {
                        contents.put(start, text);
                    }

                    end = parseAssTime(endTime);
                    lastEnd = end;
                    if (lastEnd == start) {
                        lastEnd += 1;
                    }
                }
            }
        }
    }

    // "h:mm:ss.cc" to whole seconds
    private int parseAssTime(String str) {
        int result = 0;
        if (str.contains(":")) {
            String[] times = str.split(":");
            if (times.length == 3) {
                try {
                    result = Integer.parseInt(times[0]) * 60 * 60 + Integer.parseInt(times[1]) * 60 + Integer.parseInt(times[2].split("\\.")[0]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    // "hh:mm:ss,mmm" to whole seconds
    private int parseSrtTime(String str) {
        int millisecond = 0;
        int second = 0;
        String[] digits = str.split("[,\\.]");
        if (digits.length > 0) {
            String t = digits[0].trim();
            if (t.contains(":")) {
                String[] times = t.split(":");
                if (times.length == 3) {
                    try {
                        second = Integer.parseInt(times[0]) * 60 * 60 + Integer.parseInt(times[1]) * 60 + Integer.parseInt(times[2]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        millisecond += second * 1000;

        if (digits.length > 1) {
            int ms = 0;
            String t = digits[1].trim();
            try {
                ms = Integer.parseInt(t);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            millisecond += ms;
        }

        return millisecond / 1000;
    }
}
