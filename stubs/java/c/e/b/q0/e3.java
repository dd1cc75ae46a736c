package c.e.b.q0;

import c.e.b.i;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the obfuscated PDF library's writer (not served): collects the pages of a document
 * as numbered objects and writes them as one PDF file when the document closes. Each page is drawn
 * in three layers: under (h()), the document's own content, and over (g()).
 */
public class e3 {

    /** Writer state: k is the current page number; M and N are named objects and K page labels, left empty. */
    public static class State {
        public int k = 1;
        public HashMap<String, z1> M = new HashMap<>(), N = new HashMap<>();
        public Object K;
    }

    /** The numbered objects of the file. */
    public static class Body {
        final TreeMap<Integer, z1> objects = new TreeMap<>();
        int next = 1;

        /** Puts an object under a number (the flag, placing it in an object stream, is not used). */
        public n1 a(z1 object, int number, boolean inObjectStream) {
            objects.put(number, object);
            next = Math.max(next, number + 1);
            return new n1(number, object);
        }

        /** Takes the next free object number. */
        public int b() {
            return next++;
        }

        /** Puts an object under the number of a reference. */
        public void a(y0 object, o1 ref) {
            a(object, ref.e, false);
        }

        o1 add(z1 object) {
            return a(object, b(), false).a();
        }
    }

    public State e = new State();
    /** Graphics states registered with the writer: each one's name and reference. */
    public Map<y0, z1[]> J = new HashMap<>();
    public Body h_3 = new Body();
    /** The document's own layer of the current page. */
    public t0 body;

    final OutputStream os;
    final Map<String, o1> fonts = new HashMap<>();
    final Map<ByteBuffer, o1> images = new HashMap<>();
    final Map<b3, o1> forms = new LinkedHashMap<>();
    h2 events = new h2();
    i doc;
    i0 shared;
    t0 under, over;
    y0 pages;
    o1 root, resources, pagesRef;

    e3(OutputStream os) {
        this.os = os;
    }

    /** A writer for the document into the stream. */
    public static e3 a(i doc, OutputStream os) {
        e3 w = new e3(os);
        y0 res = new y0();
        w.shared = new i0(res);
        w.under = new t0(w, w.shared);
        w.body = new t0(w, w.shared);
        w.over = new t0(w, w.shared);
        y0 catalog = new y0(u1.CATALOG);
        w.root = w.h_3.add(catalog);
        w.pages = new y0(u1.PAGES);
        w.pages.a(u1.t2, new o0());
        w.pagesRef = w.h_3.add(w.pages);
        catalog.a(u1.PAGES, w.pagesRef);
        w.resources = w.h_3.add(res);
        w.doc = doc;
        doc.w = w;
        return w;
    }

    /** Sets the page events. */
    public void a(h2 pageEvents) {
        events = pageEvents;
    }

    /** The canvas over the page's content. */
    public t0 g() {
        return over;
    }

    /** The canvas under the page's content. */
    public t0 h() {
        return under;
    }

    /** Writes the template when the file is written, under ref (null: a new number). */
    public void a(b3 template, o1 ref) {
        forms.put(template, ref != null ? ref : new o1(h_3.b()));
    }

    /** A reference with a new object number. */
    public z1 j() {
        return new o1(h_3.b());
    }

    /** Runs the start-of-document event. */
    public void open() {
        events.c(this, doc);
    }

    /** Runs the start-of-page event. */
    public void startPage() {
        events.d(this, doc);
    }

    /** Runs the end-of-page event and adds the page with its three layers. */
    public void endPage() {
        events.b(this, doc);
        g content = new g();
        for (t0 layer : new t0[] {under, body, over}) {
            content.a("q\n");
            content.a(layer.a.toByteArray());
            content.a("Q\n");
            layer.b();
        }
        y0 page = new y0(u1.PAGE);
        page.a(u1.z3, pagesRef);
        page.a(u1.MEDIABOX, o0.box(doc.d));
        page.a(u1.RESOURCES, resources);
        page.a(u1.CONTENTS, h_3.add(new x2(content.toByteArray())));
        ((o0) pages.b(u1.t2)).a(h_3.add(page));
        e.k++;
    }

    /** Writes the file and closes the stream. */
    public void close() throws IOException {
        pages.a(u1.COUNT, new w1(((o0) pages.b(u1.t2)).size()));
        for (Map.Entry<b3, o1> en : forms.entrySet()) {
            h_3.a(en.getKey().r(), en.getValue().e, false);
        }
        write(new TreeMap<>(), root, null);
    }

    /** The font object of a standard font, made once. */
    o1 font(String base) {
        return fonts.computeIfAbsent(base, name -> {
            y0 font = new y0(u1.z1);
            font.a(u1.A4, u1.X4);
            font.a(u1.D, new u1(name, true));
            font.a(u1.Z0, u1.y5);
            return h_3.add(font);
        });
    }

    /** The image object (with its alpha mask), made once for the same PNG bytes. */
    o1 image(c.e.b.q img) {
        return images.computeIfAbsent(ByteBuffer.wrap(img.src), key -> {
            if (img.mask != null) {
                img.xo.a(u1.SMASK, h_3.add(img.mask));
            }
            return h_3.add(img.xo);
        });
    }

    /** Writes objects, the body and the graphics states with an xref table and trailer, then closes the stream. */
    void write(TreeMap<Integer, z1> objects, z1 catalog, z1 info) throws IOException {
        objects.putAll(h_3.objects);
        for (Map.Entry<y0, z1[]> en : J.entrySet()) {
            objects.put(((o1) en.getValue()[1]).e, en.getKey());
        }
        g out = new g();
        out.a("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        int size = objects.isEmpty() ? 1 : objects.lastKey() + 1;
        int[] offsets = new int[size];
        for (Map.Entry<Integer, z1> en : objects.entrySet()) {
            offsets[en.getKey()] = out.size();
            out.a(en.getKey() + " 0 obj\n");
            en.getValue().w(out);
            out.a("\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + size + "\n");
        for (int offset : offsets) {
            table.append(offset > 0 ? String.format(Locale.ROOT, "%010d 00000 n \n", offset) : "0000000000 65535 f \n");
        }
        y0 trailer = new y0();
        trailer.a(u1.SIZE, new w1(size));
        trailer.a(u1.d4, catalog);
        trailer.a(u1.h2, info);
        out.a(table.append("trailer\n").toString());
        trailer.w(out);
        out.a("\nstartxref\n" + xref + "\n%%EOF\n");
        out.writeTo(os);
        os.close();
    }
}
