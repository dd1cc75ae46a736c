package c.e.b.q0;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Stand-in for the obfuscated PDF library's string object (not served): bytes, written as a hex string. */
public class y2 extends z1 {
    /** The text. */
    public String e;
    final byte[] bytes;

    /** Text in single bytes (Latin-1). */
    public y2(String text) {
        this(text, "ISO-8859-1");
    }

    /** Text in the named encoding, e.g. "UnicodeBig" (UTF-16BE after a byte-order mark). */
    public y2(String text, String encoding) {
        e = text;
        bytes = text.getBytes(Charset.forName(encoding));
    }

    y2(byte[] raw) {
        bytes = raw;
        e = n();
    }

    /** The text: UTF-16 after a byte-order mark, else Latin-1. */
    public String n() {
        boolean utf16 = bytes.length >= 2 && bytes[0] == (byte) 0xfe && bytes[1] == (byte) 0xff;
        return utf16 ? new String(bytes, 2, bytes.length - 2, StandardCharsets.UTF_16BE) : new String(bytes, StandardCharsets.ISO_8859_1);
    }

    @Override
    void w(g out) {
        StringBuilder hex = new StringBuilder("<");
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 255));
        }
        out.a(hex.append('>').toString());
    }
}
