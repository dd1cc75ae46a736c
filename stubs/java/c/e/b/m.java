package c.e.b;

/**
 * Stand-in for the obfuscated PDF library's font (not served): one of the standard Helvetica and
 * Times fonts, not embedded, in WinAnsiEncoding, with their public character widths.
 */
public class m {
    /** Font families; UNDEFINED is set in Helvetica. */
    public enum a_2 { HELVETICA, TIMES_ROMAN, UNDEFINED }

    /** 12-point Helvetica, for text that has no font. */
    public static final m DEFAULT = new m(a_2.HELVETICA, 12, 0, null);

    /**
     * Widths in 1/1000 em of the WinAnsi codes 32 to 255, two base-36 digits each, for
     * Helvetica, Helvetica-Bold, Times-Roman and Times-Bold (from their AFM metrics).
     */
    private static final String[] WIDTHS = {
        "7q7q9vfgfgopij5b9999atg87q997q7qfgfgfgfgfgfgfgfgfgfg7q7qg8g8g8fgs7ijijk2k2ijgzlmk27qdwijfgn5k2lmijlmk2ijgzk2ijq8ijijgz7q7q7qd1fg99fgfgdwfgfg7qfgfg6666dw66n5fgfgfgfg99dw7qfgdwk2dwdwdw9a789ag800fg0066fg99rsfgfg99rsij99rs00gz0000666699999qfgrs99rsdw99q800dwij7q99fgfgfgfg78fg99khaafgg899kh99b4g8999999g2ex7q9999a5fgn6n6n6gzijijijijijijrsk2ijijijij7q7q7q7qk2k2lmlmlmlmlmg8lmk2k2k2k2ijijgzfgfgfgfgfgfgopdwfgfgfgfg7q7q7q7qfgfgfgfgfgfgfgg8gzfgfgfgfgdwfgdw",
        "7q99d6fgfgopk26m9999atg87q997q7qfgfgfgfgfgfgfgfgfgfg9999g8g8g8gzr3k2k2k2k2ijgzlmk27qfgk2gzn5k2lmijlmk2ijgzk2ijq8ijijgz997q99g8fg99fggzfggzfg99gzgz7q7qfg7qopgzgzgzgzatfg99gzfglmfgfgdwat7satg800fg007qfgdwrsfgfg99rsij99rs00gz00007q7qdwdw9qfgrs99rsfg99q800dwij7q99fgfgfgfg7sfg99khaafgg899kh99b4g8999999gzfg7q9999a5fgn6n6n6gzk2k2k2k2k2k2rsk2ijijijij7q7q7q7qk2k2lmlmlmlmlmg8lmk2k2k2k2ijijgzfgfgfgfgfgfgopfgfgfgfgfg7q7q7q7qgzgzgzgzgzgzgzg8gzgzgzgzgzfggzfg",
        "6y99bcdwdwn5lm509999dwfo6y996y7qdwdwdwdwdwdwdwdwdwdw7q7qfofofoccplk2ijijk2gzfgk2k299atk2gzopk2k2fgk2ijfggzk2k2q8k2k2gz997q99d1dw99ccdwccdwcc99dwdw7q7qdw7qlmdwdwdwdw99at7qdwdwk2dwdwccdc5kdcf100dw0099dwccrsdwdw99rsfg99op00gz00009999cccc9qdwrs99r8at99k200cck26y99dwdwdwdw5kdw99l47odwfo99l499b4fo8c8c99e6cl6y998c8mdwkukukucck2k2k2k2k2k2opijgzgzgzgz99999999k2k2k2k2k2k2k2fok2k2k2k2k2k2fgdwccccccccccccijcccccccccc7q7q7q7qdwdwdwdwdwdwdwfodwdwdwdwdwdwdwdw",
        "6y99ffdwdwrsn57q9999dwfu6y996y7qdwdwdwdwdwdwdwdwdwdw9999fufufudwpuk2ijk2k2ijgzlmlmatdwlmijq8k2lmgzlmk2fgijk2k2rsk2k2ij997q99g5dw99dwfgccfgcc99dwfg7q99fg7qn5fgdwfgfgccat99fgdwk2dwdwccay64ayeg00dw0099dwdwrsdwdw99rsfg99rs00ij00009999dwdw9qdwrs99rsat99k200cck26y99dwdwdwdw64dw99kr8cdwfu99kr99b4fu8c8c99gpf06y998c96dwkukukudwk2k2k2k2k2k2rsk2ijijijijatatatatk2k2lmlmlmlmlmfulmk2k2k2k2k2gzfgdwdwdwdwdwdwk2cccccccccc7q7q7q7qdwfgdwdwdwdwdwfudwfgfgfgfgdwfgdw"
    };
    /** The characters of the WinAnsi codes 128 to 159 (0 where a code is unused). */
    private static final String WIN_128 = "\u20ac\u0000\u201a\u0192\u201e\u2026\u2020\u2021\u02c6\u2030\u0160\u2039\u0152\u0000\u017d\u0000"
            + "\u0000\u2018\u2019\u201c\u201d\u2022\u2013\u2014\u02dc\u2122\u0161\u203a\u0153\u0000\u017e\u0178";

    public final a_2 family;
    public final float size;
    /** -1 undefined (regular), 0 regular, 1 bold; other bits are ignored. */
    public final int style;
    /** Text colour; null is black. */
    public final d colour;

    public m(a_2 family, float size, int style, d colour) {
        this.family = family;
        this.size = size;
        this.style = style;
        this.colour = colour;
    }

    private boolean bold() {
        return style > 0 && (style & 1) != 0;
    }

    /** The standard font's PostScript name. */
    public String base() {
        if (family == a_2.TIMES_ROMAN) {
            return bold() ? "Times-Bold" : "Times-Roman";
        }
        return bold() ? "Helvetica-Bold" : "Helvetica";
    }

    /** Width in points of text already turned into WinAnsi codes by enc. */
    public float width(String winAnsi) {
        String table = WIDTHS[(family == a_2.TIMES_ROMAN ? 2 : 0) + (bold() ? 1 : 0)];
        int sum = 0;
        for (int n = 0; n < winAnsi.length(); n++) {
            int at = (winAnsi.charAt(n) - 32) * 2;
            sum += Integer.parseInt(table.substring(at, at + 2), 36);
        }
        return sum * size / 1000;
    }

    /** Maps text to WinAnsi codes (one char each); characters WinAnsi cannot show are left out. */
    public static String enc(String text) {
        StringBuilder out = new StringBuilder();
        for (char ch : text.toCharArray()) {
            int hi = ch == 0 ? -1 : WIN_128.indexOf(ch);
            if (ch >= 32 && ch < 127 || ch >= 160 && ch <= 255) {
                out.append(ch);
            } else if (hi >= 0) {
                out.append((char) (128 + hi));
            }
        }
        return out.toString();
    }
}
