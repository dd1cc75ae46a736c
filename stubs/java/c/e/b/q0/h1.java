package c.e.b.q0;

import java.util.Map;

/** Stand-in for the obfuscated PDF library's resource merger (not served). */
public class h1 {

    /** Copies into dr the resources of res (or of its /Resources) that dr lacks, kind by kind. */
    public static void a(y0 dr, y0 res, w2 stamper) {
        if (res == null) {
            return;
        }
        if (res.e(u1.RESOURCES) != null) {
            res = res.e(u1.RESOURCES);
        }
        for (Map.Entry<u1, z1> kind : res.f.entrySet()) {
            z1 from = o2.b(kind.getValue());
            if (!(from instanceof y0)) {
                continue;
            }
            y0 to = dr.e(kind.getKey());
            if (to == null) {
                to = new y0();
                dr.a(kind.getKey(), to);
            }
            for (Map.Entry<u1, z1> en : ((y0) from).f.entrySet()) {
                if (!to.a(en.getKey())) {
                    to.a(en.getKey(), en.getValue());
                }
            }
        }
    }
}
