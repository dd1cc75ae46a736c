package c.e.b.q0.t3;

import c.e.b.k;

import java.util.Collections;
import java.util.List;

/** Stand-in for the obfuscated PDF library's line separator (not served): a full-width rule 1 point thick. */
public class b_2 implements k {
    /** Colour. */
    public c.e.b.d e = c.e.b.d.d;
    /** Where the rule is, from the current position (negative: below); the space down to it is taken. */
    public float b;

    @Override
    public List<Block> layout(float w, float hmax) {
        return Collections.singletonList(new Block(Math.max(0, -b), (canvas, x, top) -> canvas.line(x, top + b, x + w, top + b, e, 1)));
    }
}
