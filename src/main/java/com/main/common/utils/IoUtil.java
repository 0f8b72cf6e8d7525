/*
 * Turns arbitrary values into text. toText picks by type: streams and readers are drained through
 * copy, arrays and collections are joined with ", ", and anything else uses toString. join and
 * toText call each other, so nested collections flatten into one line. The blank checks rest on
 * toText.
 */
package com.main.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class IoUtil {
    /**
     * The first element is always written. A later element is written, with its separator before
     * it, only when its text is not blank. For example, join("-", [a, null, b]) gives "a-b".
     */
    public static <T> String join(String splitter, Collection<T> target) {
        if (target == null || target.isEmpty()) {
            return "";
        }
        Iterator<T> iterator = target.iterator();
        StringBuilder result = new StringBuilder(IoUtil.toText(iterator.next()));
        while (iterator.hasNext()) {
            T element = iterator.next();
            if (IoUtil.isNotBlank(element)) {
                result.append(splitter);
                result.append(IoUtil.toText(element));
            }
        }
        return result.toString();
    }

    public static <T> String join(String splitter, T... target) {
        return join(splitter, Arrays.asList(target));
    }

    /**
     * InputStreamReader here uses the platform default charset.
     */
    public static String readString(InputStream in) {
        StringWriter writer = new StringWriter();
        copy(new InputStreamReader(in), writer);
        return writer.toString();
    }

    public static String readString(Reader in) {
        StringWriter writer = new StringWriter();
        copy(in, writer);
        return writer.toString();
    }

    /**
     * Returns -1 once more than Integer.MAX_VALUE chars were copied, even though all of them were
     * written.
     */
    public static int copy(Reader in, Writer out) {
        long byteCount = copyLong(in, out);
        if (byteCount > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) byteCount;
    }

    /**
     * Copies through a 4096-char buffer until read returns -1 and counts chars, not bytes. An
     * IOException is rethrown unchecked.
     */
    public static long copyLong(Reader in, Writer out) {
        try {
            char[] buffer = new char[1024 * 4];
            long count = 0;
            int n = 0;
            while (-1 != (n = in.read(buffer))) {
                out.write(buffer, 0, n);
                count += n;
            }
            return count;
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }

    }

    public static String toText(Object value) {
        return toText(value, "");
    }

    /**
     * Null gives defaultValue. Object[] is checked before Collection, and primitive arrays fall
     * through to toString.
     */
    public static String toText(Object value, String defaultValue) {
        String res = defaultValue;
        if (value != null) {
            if (value instanceof InputStream) {
                res = readString((InputStream) value);
            } else if (value instanceof Reader) {
                res = readString((Reader) value);
            } else if (value instanceof Object[]) {
                res = join(", ", (Object[]) value);
            } else if (value instanceof Collection) {
                res = join(", ", (Collection) value);
            } else {
                res = value.toString();
            }
        }
        return res;
    }

    /**
     * Null and whitespace-only values count as blank, since both trim to "".
     */
    public static boolean isBlank(Object data) {
        return toText(data).trim().length() == 0;
    }

    public static boolean isNotBlank(Object data) {
        return toText(data).trim().length() != 0;
    }
}
