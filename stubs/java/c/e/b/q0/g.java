package c.e.b.q0;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Stand-in for the obfuscated PDF library's byte buffer (not served): content operators and file bytes. */
public class g extends ByteArrayOutputStream {

    public void a(byte[] bytes) {
        write(bytes, 0, bytes.length);
    }

    /** Writes the text's chars as single bytes (WinAnsi and PDF syntax are 8-bit). */
    public void a(String text) {
        a(text.getBytes(StandardCharsets.ISO_8859_1));
    }
}
