package c.e.b;

import c.e.b.q0.t0;

import java.util.List;

/** Stand-in for the obfuscated PDF library's element (not served): anything a document, cell or paragraph lays out. */
public interface k {

    /** Lays the element out in a column w wide; hmax caps images that shrink to fit (0: no cap). */
    List<Block> layout(float w, float hmax);

    /** Draws a laid-out piece with its top left corner at (x, top). */
    interface Painter {
        void draw(t0 canvas, float x, float top);
    }

    /** One laid-out piece, placed top-down: its height and its painter. */
    final class Block {
        public final float h;
        public final Painter p;

        public Block(float h, Painter p) {
            this.h = h;
            this.p = p;
        }
    }
}
