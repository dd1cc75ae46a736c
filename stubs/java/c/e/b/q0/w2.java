package c.e.b.q0;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the obfuscated PDF library's stamper (not served): a writer that copies a read
 * document with a canvas over each page, writing the whole file anew (not as an update).
 */
public class w2 extends e3 {

    /** Version setter: the version stays as read, so nothing is added to the catalog. */
    public static class v_2 {
        public void a(y0 catalog) {
        }
    }

    /** Flags the stamping code reads; left false they skip their steps (C0: append mode). */
    public boolean r0, q0, x0, t0, u0, A0, C0;
    /** Signature flags, and the compression level for new streams. */
    public int B0, w;
    /** XMP metadata to write instead of the document's (null: keep it). */
    public byte[] s;
    public d1 u;
    public a_2 s0;
    /** Names of the fields to flatten (empty: all). */
    public Collection<String> w0 = new HashSet<>();
    /** Annotation templates to add. */
    public Collection<b3> z0 = new ArrayList<>();
    /** Layers to write (null: none). */
    public Collection<String> q;
    /** Viewer preferences to set, kept in P. */
    public Collection<u1> N = new HashSet<>();
    public y0 P = new y0();
    public l0 F0;
    /** The reader of the document. */
    public o2 n0;
    public v_2 y0 = new v_2();
    final Map<Integer, t0> canvases = new TreeMap<>();
    private boolean merged;

    /** The version char is not used and append is kept in C0: the file is written whole either way. */
    public w2(o2 reader, OutputStream os, char version, boolean append) {
        super(os);
        n0 = reader;
        C0 = append;
        h_3.next = reader.xref.isEmpty() ? 1 : reader.xref.lastKey() + 1;
    }

    /** The canvas over page p; the page gets its own copy of its resources to draw with. */
    public t0 b(int p) {
        t0 canvas = canvases.get(p);
        if (canvas == null) {
            y0 page = n0.b(p);
            z1 old = o2.inherited(page, u1.RESOURCES);
            y0 res = new y0();
            if (old instanceof y0) {
                for (Map.Entry<u1, z1> en : ((y0) old).f.entrySet()) {
                    z1 sub = o2.b(en.getValue());
                    y0 copy = new y0();
                    if (sub instanceof y0 && !(sub instanceof x2)) {
                        copy.f.putAll(((y0) sub).f);
                        sub = copy;
                    }
                    res.a(en.getKey(), sub == copy ? copy : en.getValue());
                }
            }
            page.a(u1.RESOURCES, res);
            canvas = new t0(this, new i0(res));
            canvases.put(p, canvas);
        }
        return canvas;
    }

    /** Marks an object as changed: the whole file is written, so nothing to do. */
    public void b(z1 obj) {
    }

    /** Marks a dictionary as changed: nothing to do, as for b(z1). */
    public void c(y0 dict) {
    }

    /** Puts each page's canvas after its content (the content kept in q/Q); runs once. */
    public void d() {
        if (merged) {
            return;
        }
        merged = true;
        for (Map.Entry<Integer, t0> en : canvases.entrySet()) {
            y0 page = n0.b(en.getKey());
            o0 list = new o0();
            list.a(h_3.add(new x2("q\n".getBytes(StandardCharsets.ISO_8859_1))));
            z1 old = page.b(u1.CONTENTS), content = o2.b(old);
            if (content instanceof o0) {
                list.e.addAll(((o0) content).e);
            } else if (old != null) {
                list.a(old);
            }
            g tail = new g();
            tail.a("Q\n");
            tail.a(en.getValue().a.toByteArray());
            list.a(h_3.add(new x2(tail.toByteArray())));
            page.a(u1.CONTENTS, list);
        }
    }

    /** Forgets changes to an object: nothing is kept apart, so nothing to do. */
    public void a(f0 ref) {
    }

    /** Writes the layers: none are kept, so nothing to do. */
    public void a(y0 catalog, boolean hasLayers) {
    }

    /** Adds an object to the file under a new number. */
    public n1 a(z1 obj) {
        return h_3.a(obj, h_3.b(), false);
    }

    /** Fills P from the viewer preferences: none are kept, so nothing to do. */
    public void a(boolean all) {
    }

    /** Writes the document (every object read, changed or added) with this info dictionary, and closes the stream. */
    public void a(o1 info, int xrefEntries) throws IOException {
        d();
        write(new TreeMap<>(n0.objects), n0.h_3.b(u1.d4), info);
    }
}
