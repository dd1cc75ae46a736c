package c.e.b.q0;

import c.e.b.i;

/** Stand-in for the obfuscated PDF library's page events (not served): the writer calls these; they do nothing here. */
public class h2 {

    /** At the end of each page. */
    public void b(e3 writer, i document) {
    }

    /** At the start of the document, once, before the first page. */
    public void c(e3 writer, i document) {
    }

    /** At the start of each page. */
    public void d(e3 writer, i document) {
    }
}
