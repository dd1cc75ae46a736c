package c.e.b.q0;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Stand-in for the obfuscated PDF library's dictionary (not served); the typed getters resolve references. */
public class y0 extends z1 {
    /** The entries. */
    public Map<u1, z1> f = new LinkedHashMap<>();

    public y0() {
    }

    /** A dictionary with this /Type. */
    public y0(u1 type) {
        a(u1.V4, type);
    }

    /** Puts an entry; a null value removes it. */
    public void a(u1 key, z1 value) {
        if (value == null) {
            f.remove(key);
        } else {
            f.put(key, value);
        }
    }

    public boolean a(u1 key) {
        return f.containsKey(key);
    }

    /** The entry as stored (maybe a reference). */
    public z1 b(u1 key) {
        return f.get(key);
    }

    public o0 c(u1 key) {
        return get(key, o0.class);
    }

    public y0 e(u1 key) {
        return get(key, y0.class);
    }

    public u1 f(u1 key) {
        return get(key, u1.class);
    }

    public w1 g(u1 key) {
        return get(key, w1.class);
    }

    public y2 h(u1 key) {
        return get(key, y2.class);
    }

    /** The keys. */
    public Set<u1> n() {
        return f.keySet();
    }

    private <T> T get(u1 key, Class<T> type) {
        z1 v = o2.b(f.get(key));
        return type.isInstance(v) ? type.cast(v) : null;
    }

    @Override
    void w(g out) {
        out.a("<<");
        for (Map.Entry<u1, z1> en : f.entrySet()) {
            en.getKey().w(out);
            out.a(" ");
            en.getValue().w(out);
            out.a("\n");
        }
        out.a(">>");
    }
}
