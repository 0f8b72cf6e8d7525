package vendor.vcard.pim.data.parser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import vendor.vcard.pim.data.VCardBuilder;
import vendor.vcard.pim.data.VCardProperty;

/**
 * Stand-in for the vCard library's reader (not on Maven Central), written from its caller: reads
 * vCard 2.1/3.0 text into the builder. Folded lines are joined, a group prefix ("item1.") is
 * dropped, TYPE parameters are kept in upper case ("TYPE=WORK,VOICE" and bare "WORK" alike), and
 * quoted-printable values are decoded with the given charset.
 */
public class VCardReader {

    /**
     * Returns true when at least one card was read; text without BEGIN:VCARD is a format error.
     */
    public boolean parse(String text, String charset, VCardBuilder builder) throws VCardFormatException, IOException {
        if (text == null || !text.toUpperCase(Locale.US).contains("BEGIN:VCARD")) {
            throw new VCardFormatException("no vCard in the text");
        }
        boolean inCard = false;
        int cards = 0;
        for (String line : unfold(text)) {
            int colon = line.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String head = line.substring(0, colon);
            String value = line.substring(colon + 1);
            String[] parts = head.split(";");
            String name = parts[0];
            int dot = name.indexOf('.');
            if (dot >= 0) {
                name = name.substring(dot + 1);
            }
            name = name.trim().toUpperCase(Locale.US);
            if ("BEGIN".equals(name) && "VCARD".equalsIgnoreCase(value.trim())) {
                builder.startCard();
                inCard = true;
                cards++;
                continue;
            }
            if ("END".equals(name) && "VCARD".equalsIgnoreCase(value.trim())) {
                inCard = false;
                continue;
            }
            if (!inCard) {
                continue;
            }
            VCardProperty property = new VCardProperty();
            property.name = name;
            boolean quotedPrintable = false;
            for (int i = 1; i < parts.length; i++) {
                String param = parts[i].trim();
                int eq = param.indexOf('=');
                String key = eq >= 0 ? param.substring(0, eq).trim().toUpperCase(Locale.US) : "TYPE";
                String val = eq >= 0 ? param.substring(eq + 1) : param;
                if ("ENCODING".equals(key)) {
                    quotedPrintable = "QUOTED-PRINTABLE".equalsIgnoreCase(val.trim());
                } else if ("TYPE".equals(key)) {
                    for (String type : val.split(",")) {
                        property.typeParams.add(type.trim().toUpperCase(Locale.US));
                    }
                }
            }
            property.value = quotedPrintable ? decodeQuotedPrintable(value, charset) : value;
            builder.addProperty(property);
        }
        return cards > 0;
    }

    /**
     * Joins folded lines: a line that starts with a space or tab continues the one before, and a
     * quoted-printable line ending in '=' continues on the next.
     */
    private static List<String> unfold(String text) {
        List<String> lines = new ArrayList<>();
        StringBuilder current = null;
        for (String raw : text.split("\r\n|\r|\n")) {
            if (current != null && (raw.startsWith(" ") || raw.startsWith("\t"))) {
                current.append(raw.substring(1));
            } else if (current != null && current.length() > 0 && current.charAt(current.length() - 1) == '='
                    && current.toString().toUpperCase(Locale.US).contains("QUOTED-PRINTABLE")) {
                current.setLength(current.length() - 1);
                current.append(raw);
            } else {
                if (current != null) {
                    lines.add(current.toString());
                }
                current = new StringBuilder(raw);
            }
        }
        if (current != null) {
            lines.add(current.toString());
        }
        return lines;
    }

    private static String decodeQuotedPrintable(String value, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '=' && i + 2 < value.length()
                    && Character.digit(value.charAt(i + 1), 16) >= 0 && Character.digit(value.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(value.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                out.write(c);
            }
        }
        return out.toString(charset == null ? "UTF-8" : charset);
    }
}
