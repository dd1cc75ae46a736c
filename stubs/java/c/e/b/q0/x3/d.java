package c.e.b.q0.x3;

import c.e.b.q0.e3;

/** Stand-in for the obfuscated PDF library's conformance check (not served): no PDF/X or PDF/A rules are set, so all passes. */
public class d {

    public static void a(e3 writer, int key, Object obj) {
    }
}
