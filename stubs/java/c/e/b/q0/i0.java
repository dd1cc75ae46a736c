package c.e.b.q0;

/** Stand-in for the obfuscated PDF library's page resources (not served): a resource dictionary and its names. */
public class i0 {
    /** The graphics states (/ExtGState). */
    public y0 f;
    final y0 res;

    i0(y0 res) {
        this.res = res;
        f = sub(u1.EXTGSTATE);
    }

    /** The graphics-state name to use: the given one, or a new one if that is taken. */
    public u1 a(u1 name) {
        return put(f, name.s, null);
    }

    /** Puts value under a free name in the kind's dictionary (or finds it there) and returns the name. */
    u1 put(u1 kind, String want, z1 value) {
        return put(sub(kind), want, value);
    }

    private y0 sub(u1 kind) {
        z1 v = o2.b(res.b(kind));
        if (!(v instanceof y0)) {
            v = new y0();
            res.a(kind, v);
        }
        return (y0) v;
    }

    private static u1 put(y0 dict, String want, z1 value) {
        for (int n = 0; ; n++) {
            u1 name = new u1(n == 0 ? want : want + "_" + n, true);
            z1 old = dict.b(name);
            if (old == null || old == value) {
                dict.a(name, value);
                return name;
            }
        }
    }
}
