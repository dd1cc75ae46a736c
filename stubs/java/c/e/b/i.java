package c.e.b;

import c.e.b.q0.e3;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Stand-in for the obfuscated PDF library's document (not served): flows elements down the pages
 * between the margins; a piece that does not fit goes to a new page.
 */
public class i {
    /** Page size. */
    public g0 d;
    /** The writer, set by e3.a(i, OutputStream). */
    public e3 w;
    float left = 36, right = 36, top = 36, bottom = 36, y;
    boolean open, page, closed;

    public i(g0 pageSize) {
        d = pageSize;
    }

    /** Sets the margins: left, right, top, bottom. */
    public void a(float ml, float mr, float mt, float mb) {
        left = ml;
        right = mr;
        top = mt;
        bottom = mb;
    }

    /** Opens the document; the first page starts with the first element. */
    public void a() {
        if (!open && w != null) {
            open = true;
            w.open();
        }
    }

    /** Adds an element at the current position. */
    public void a(k element) throws j {
        if (!open || closed) {
            throw new j("the document is not open");
        }
        float x = Math.min(d.b, d.d) + left, width = Math.abs(d.d - d.b) - left - right;
        float high = Math.max(d.c_4, d.e_3) - top, low = Math.min(d.c_4, d.e_3) + bottom;
        for (k.Block piece : element.layout(width, 0)) {
            if (page && y - piece.h < low && y < high) {
                b();
            }
            if (!page) {
                w.startPage();
                page = true;
                y = high;
            }
            piece.p.draw(w.body, x, y);
            y -= piece.h;
        }
    }

    /** Ends the current page, if it has anything on it. */
    public void b() {
        if (page) {
            page = false;
            w.endPage();
        }
    }

    /** Ends the last page (a document with nothing on it gets one empty page) and writes the file. */
    public void close() {
        if (closed || !open) {
            closed = true;
            return;
        }
        closed = true;
        if (!page && w.e.k == 1) {
            w.startPage();
            page = true;
        }
        b();
        try {
            w.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
