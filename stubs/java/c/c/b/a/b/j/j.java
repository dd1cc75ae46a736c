package c.c.b.a.b.j;

import c.e.b.q0.o0;
import c.e.b.q0.o2;
import c.e.b.q0.u1;
import c.e.b.q0.w2;
import c.e.b.q0.y0;
import c.e.b.q0.y2;
import c.e.b.q0.z1;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

/** Stand-in for the obfuscated PDF library's name-tree helper (not served). */
public class j {

    /** A one-level name tree of the map: /Names [key value ...] in key order. */
    public static y0 a(HashMap<String, z1> map, w2 stamper) {
        o0 names = new o0();
        for (java.util.Map.Entry<String, z1> en : new TreeMap<>(map).entrySet()) {
            names.a(new y2(en.getKey()));
            names.a(en.getValue());
        }
        y0 tree = new y0();
        tree.a(u1.R2, names);
        return tree;
    }

    /** Reads a name tree (its /Names and /Kids) into the map; seen guards against loops (null: a new set). */
    public static void a(y0 tree, HashMap<String, z1> map, Set<y0> seen) {
        seen = seen == null ? new HashSet<>() : seen;
        if (tree == null || !seen.add(tree)) {
            return;
        }
        o0 names = tree.c(u1.R2);
        for (int n = 0; names != null && n + 1 < names.size(); n += 2) {
            z1 key = o2.b(names.g(n));
            if (key instanceof y2) {
                map.put(((y2) key).e, names.g(n + 1));
            }
        }
        o0 kids = tree.c(u1.t2);
        for (int n = 0; kids != null && n < kids.size(); n++) {
            a(kids.c(n), map, seen);
        }
    }
}
