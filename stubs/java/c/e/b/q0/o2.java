package c.e.b.q0;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the obfuscated PDF library's reader (not served): reads a PDF with classic xref
 * tables (no object or xref streams) whole into objects, and finds its pages.
 */
public class o2 {

    /** The page references, in page order. */
    public static class b_2 {
        final List<z1> refs = new ArrayList<>();

        /** The reference of page p (from 1). */
        public z1 b(int p) {
            return refs.get(p - 1);
        }

        /** Releases page p's reference; the pages stay in memory, so there is nothing to do. */
        public void d(int p) {
        }
    }

    /** The trailer and the catalog. */
    public y0 h_3, i;
    public b_2 j_2 = new b_2();
    /** Object number to file offset (-1: free), and the objects read. */
    final TreeMap<Integer, Integer> xref = new TreeMap<>();
    final Map<Integer, z1> objects = new HashMap<>();
    private final byte[] s;
    private int p;

    public o2(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            s = out.toByteArray();
        }
        p = find("startxref", 0, true);
        if (p < 0) {
            throw new IOException("not a PDF file: no startxref");
        }
        p += 9;
        h_3 = table(Integer.parseInt(token()));
        for (int n : xref.keySet()) {
            load(n);
        }
        i = (y0) b(h_3.b(u1.d4));
        if (i == null) {
            throw new IOException("PDF file without a catalog");
        }
        pages(i.b(u1.PAGES));
    }

    /** The number of pages. */
    public int c() {
        return j_2.refs.size();
    }

    /** The dictionary of page p (from 1). */
    public y0 b(int page) {
        return (y0) b(j_2.b(page));
    }

    /** The page's size: its own or inherited /MediaBox. */
    public c.e.b.g0 b(y0 page) {
        z1 box = inherited(page, u1.MEDIABOX);
        return box instanceof o0 ? a((o0) box) : null;
    }

    /** Drops an object from the file, like d(z1). */
    public void a(z1 ref) {
        d(ref);
    }

    /** Closes the reader; the file was read whole, so nothing stays open. */
    public void a() {
    }

    /** The object a reference points to (a reference the reader cannot follow gives null); other objects as they are. */
    public static z1 b(z1 obj) {
        return obj instanceof o1 ? ((o1) obj).resolve() : obj;
    }

    /** Resolves, like b(z1); the parent is not needed. */
    public static z1 a(z1 obj, y0 parent) {
        return b(obj);
    }

    /** Resolves, like b(z1). */
    public static z1 c(z1 obj) {
        return b(obj);
    }

    /** The rectangle of a [x1 y1 x2 y2] array, corners put in order. */
    public static c.e.b.g0 a(o0 box) {
        float[] v = new float[4];
        for (int n = 0; n < 4; n++) {
            v[n] = (float) ((w1) box.f(n)).e;
        }
        return new c.e.b.g0(Math.min(v[0], v[2]), Math.min(v[1], v[3]), Math.max(v[0], v[2]), Math.max(v[1], v[3]));
    }

    /** A stream's data, inflated when it is /FlateDecode. */
    public static byte[] c(g0 stream) throws IOException {
        return u1.FLATE.equals(stream.b(u1.m1)) ? x2.z(stream.data, false) : stream.data;
    }

    /** Drops the object a reference read from a file points to, so it is not written again. */
    public static void d(z1 ref) {
        if (ref instanceof f0) {
            f0 read = (f0) ref;
            read.reader.xref.remove(read.e);
            read.reader.objects.remove(read.e);
        }
    }

    /** The page's entry, or its nearest parent's. */
    static z1 inherited(y0 page, u1 key) {
        for (y0 node = page; node != null; node = node.e(u1.z3)) {
            if (node.a(key)) {
                return b(node.b(key));
            }
        }
        return null;
    }

    private void pages(z1 node) {
        y0 dict = (y0) b(node);
        o0 kids = dict == null ? null : dict.c(u1.t2);
        if (kids == null) {
            j_2.refs.add(node);
        } else {
            for (z1 kid : kids.e) {
                pages(kid);
            }
        }
    }

    /** Reads the xref table at offset (and older ones through /Prev, newer entries winning); returns its trailer. */
    private y0 table(int offset) throws IOException {
        p = offset;
        if (!token().equals("xref")) {
            throw new IOException("only PDF files with an xref table are read");
        }
        for (String t = token(); !t.equals("trailer"); t = token()) {
            int first = Integer.parseInt(t), count = Integer.parseInt(token());
            for (int n = 0; n < count; n++) {
                int at = Integer.parseInt(token());
                token();
                xref.putIfAbsent(first + n, token().equals("n") ? at : -1);
            }
        }
        y0 trailer = (y0) object();
        z1 prev = trailer.b(u1.PREV);
        if (prev instanceof w1) {
            table((int) ((w1) prev).e);
        }
        return trailer;
    }

    /** Reads object n (once). */
    private z1 load(int n) throws IOException {
        Integer at = xref.get(n);
        if (objects.containsKey(n) || at == null || at < 0) {
            return objects.get(n);
        }
        int back = p;
        p = at;
        token();
        token();
        if (!token().equals("obj")) {
            throw new IOException("object " + n + " not found at " + at);
        }
        z1 obj = object();
        obj.d_3 = new f0(this, n);
        objects.put(n, obj);
        p = back;
        return obj;
    }

    private z1 object() throws IOException {
        skip();
        if (p >= s.length) {
            throw new IOException("unexpected end of file");
        }
        int ch = s[p];
        if (ch == '/') {
            StringBuilder name = new StringBuilder();
            for (p++; p < s.length && !delimiter(s[p]); p++) {
                name.append(s[p] == '#' ? (char) Integer.parseInt(new String(s, (p += 2) - 1, 2, StandardCharsets.ISO_8859_1), 16) : (char) (s[p] & 255));
            }
            return new u1(name.toString(), false);
        }
        if (ch == '(') {
            return literal();
        }
        if (ch == '<' && s[p + 1] != '<') {
            int end = find(">", p, false);
            String hex = new String(s, p + 1, end - p - 1, StandardCharsets.ISO_8859_1).replaceAll("\\s", "") + "0";
            byte[] raw = new byte[hex.length() / 2];
            for (int n = 0; n < raw.length; n++) {
                raw[n] = (byte) Integer.parseInt(hex.substring(2 * n, 2 * n + 2), 16);
            }
            p = end + 1;
            return new y2(raw);
        }
        if (ch == '<') {
            p += 2;
            y0 dict = new y0();
            for (skip(); s[p] != '>'; skip()) {
                dict.f.put((u1) object(), object());
            }
            p += 2;
            return stream(dict);
        }
        if (ch == '[') {
            o0 array = new o0();
            for (p++, skip(); s[p] != ']'; skip()) {
                array.a(object());
            }
            p++;
            return array;
        }
        String t = token();
        if (t.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)")) {
            int back = p;
            String gen = token(), r = token();
            if (t.matches("\\d+") && gen.matches("\\d+") && r.equals("R")) {
                return new f0(this, Integer.parseInt(t));
            }
            p = back;
            w1 number = new w1(0);
            number.e = Double.parseDouble(t);
            return number;
        }
        if (t.equals("true") || t.equals("false") || t.equals("null")) {
            return new z1(t);
        }
        throw new IOException("unexpected '" + t + (char) ch + "' at " + p);
    }

    private y2 literal() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int depth = 0;
        while (++p < s.length) {
            int ch = s[p] & 255;
            if (ch == '\\') {
                ch = s[++p] & 255;
                int esc = "nrtbf".indexOf(ch);
                if (esc >= 0) {
                    ch = "\n\r\t\b\f".charAt(esc);
                } else if (ch >= '0' && ch <= '7') {
                    int v = 0;
                    for (int n = 0; n < 3 && s[p] >= '0' && s[p] <= '7'; n++) {
                        v = v * 8 + s[p++] - '0';
                    }
                    p--;
                    ch = v & 255;
                } else if (ch == '\r' || ch == '\n') {
                    p += ch == '\r' && s[p + 1] == '\n' ? 1 : 0;
                    continue;
                }
            } else if (ch == '(') {
                depth++;
            } else if (ch == ')' && depth-- == 0) {
                break;
            }
            out.write(ch);
        }
        p++;
        return new y2(out.toByteArray());
    }

    /** After a dictionary: the stream that follows it, if one does. */
    private z1 stream(y0 dict) throws IOException {
        int back = p;
        skip();
        if (!matches("stream", p)) {
            p = back;
            return dict;
        }
        p += 6;
        p += s[p] == '\r' ? 1 : 0;
        p += s[p] == '\n' ? 1 : 0;
        z1 length = dict.b(u1.LENGTH);
        if (length instanceof f0) {
            length = load(((f0) length).e);
        }
        int start = p, n = length instanceof w1 ? (int) ((w1) length).e : -1;
        if (n < 0 || start + n > s.length) {
            throw new IOException("stream without a usable /Length at " + start);
        }
        g0 stream = new g0(Arrays.copyOfRange(s, start, start + n));
        stream.f.putAll(dict.f);
        p = find("endstream", start + n, false) + 9;
        return stream;
    }

    /** The next run of regular characters, after white space and comments. */
    private String token() {
        skip();
        int start = p;
        while (p < s.length && !delimiter(s[p])) {
            p++;
        }
        return new String(s, start, p - start, StandardCharsets.ISO_8859_1);
    }

    private void skip() {
        while (p < s.length && (white(s[p]) || s[p] == '%')) {
            if (s[p] == '%') {
                while (p < s.length && s[p] != '\n' && s[p] != '\r') {
                    p++;
                }
            } else {
                p++;
            }
        }
    }

    private static boolean white(byte ch) {
        return ch == ' ' || ch == '\n' || ch == '\r' || ch == '\t' || ch == '\f' || ch == 0;
    }

    private static boolean delimiter(byte ch) {
        return white(ch) || "()<>[]{}/%".indexOf(ch) >= 0;
    }

    private boolean matches(String word, int at) {
        return at + word.length() <= s.length && new String(s, at, word.length(), StandardCharsets.ISO_8859_1).equals(word);
    }

    /** Where word next occurs from at (or last occurs, going back from the end); -1 if nowhere. */
    private int find(String word, int at, boolean last) {
        for (int n = last ? s.length - word.length() : at; n >= 0 && n + word.length() <= s.length; n += last ? -1 : 1) {
            if (matches(word, n)) {
                return n;
            }
        }
        return -1;
    }
}
