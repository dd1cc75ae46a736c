package c.e.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the obfuscated PDF library's paragraph (not served): chunks set in lines that wrap
 * at word ends; each '\n' ends a line.
 */
public class e0 extends ArrayList<f> implements k {
    /** Alignment: 0 left, 1 centre, 2 right (3, justified, is set left). */
    public int e;
    /** Font of the chunks without one (null: 12-point Helvetica). */
    public m c_4;

    public e0() {
    }

    public e0(String text) {
        add(new f(text, null));
    }

    @Override
    public List<Block> layout(float w, float hmax) {
        List<Block> out = new ArrayList<>();
        Line line = new Line();
        // The line was opened by a break and holds nothing yet; such a last line is dropped.
        boolean fresh = false;
        for (f chunk : this) {
            m font = chunk.font != null ? chunk.font : c_4 != null ? c_4 : m.DEFAULT;
            if (chunk.sep != null || chunk.img != null) {
                float[] size = chunk.img == null ? null : chunk.img.fit(w, hmax);
                if (line.any && (size == null || line.w + size[0] > w)) {
                    out.add(line.block(w, e));
                    line = new Line();
                }
                if (size == null) {
                    out.addAll(chunk.sep.layout(w, hmax));
                    fresh = true;
                } else {
                    line.put(chunk, null, font, size[0], size[1]);
                    fresh = false;
                }
                continue;
            }
            String[] parts = chunk.s == null ? new String[0] : chunk.s.split("\n", -1);
            for (int n = 0; n < parts.length; n++) {
                if (n > 0) {
                    out.add(line.block(w, e));
                    line = new Line();
                    fresh = true;
                }
                line.fit(font);
                for (String word : m.enc(parts[n]).split("(?<= )(?=[^ ])")) {
                    while (!word.isEmpty()) {
                        if (line.any && line.w + font.width(rtrim(word)) > w) {
                            out.add(line.block(w, e));
                            line = new Line();
                            line.fit(font);
                            if (rtrim(word).isEmpty()) {
                                break;
                            }
                        }
                        int cut = word.length();
                        while (cut > 1 && line.w + font.width(rtrim(word.substring(0, cut))) > w) {
                            cut--;
                        }
                        line.put(chunk, word.substring(0, cut), font, 0, 0);
                        word = word.substring(cut);
                        fresh = false;
                    }
                }
            }
        }
        if (!fresh || line.any) {
            out.add(line.block(w, e));
        }
        return out;
    }

    static String rtrim(String text) {
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == ' ') {
            end--;
        }
        return text.substring(0, end);
    }

    /** One placed piece of a line: text in a font, or an image of the given size. */
    private static final class Item {
        f chunk;
        String text;
        m font;
        float x, w, h;
    }

    /** A line being filled: its items, advance, visible width, and room above and below the baseline. */
    private static final class Line {
        final List<Item> items = new ArrayList<>();
        float w, visible, up, down;
        boolean any;

        void fit(m font) {
            up = Math.max(up, font.size * 0.9f);
            down = Math.max(down, font.size * 0.3f);
        }

        void put(f chunk, String text, m font, float iw, float ih) {
            Item it = new Item();
            it.chunk = chunk;
            it.text = text;
            it.font = font;
            it.x = w;
            it.h = ih;
            if (text != null) {
                fit(font);
                iw = font.width(text);
                if (!rtrim(text).isEmpty()) {
                    visible = w + font.width(rtrim(text));
                    any = true;
                }
            } else {
                up = Math.max(up, ih + chunk.dy);
                visible = w + iw;
                any = true;
            }
            it.w = iw;
            w += iw;
            items.add(it);
        }

        Block block(float width, int align) {
            float off = align == 1 ? (width - visible) / 2 : align == 2 ? width - visible : 0;
            float base = up;
            return new Block(up + down, (canvas, x, top) -> {
                for (Item it : items) {
                    if (it.text != null) {
                        canvas.text(it.text, it.font, x + off + it.x, top - base, 0, 0);
                    } else {
                        canvas.image(it.chunk.img, x + off + it.x + it.chunk.dx, top - base + it.chunk.dy, it.w, it.h);
                    }
                }
            });
        }
    }
}
