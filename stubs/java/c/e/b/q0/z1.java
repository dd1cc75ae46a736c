package c.e.b.q0;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Stand-in for the obfuscated PDF library's base object (not served); a plain z1 is a keyword: true, false or null. */
public class z1 {
    /** The reference this object was read under (null for direct objects). */
    public o1 d_3;
    private String keyword = "null";

    public z1() {
    }

    z1(String keyword) {
        this.keyword = keyword;
    }

    /** Is an indirect reference. */
    public boolean h() {
        return this instanceof o1;
    }

    /** Is a dictionary (and not a stream). */
    public boolean g() {
        return this instanceof y0 && !(this instanceof x2);
    }

    /** Is an array. */
    public boolean f() {
        return this instanceof o0;
    }

    /** Is a string. */
    public boolean m() {
        return this instanceof y2;
    }

    /** Is a stream. */
    public boolean l() {
        return this instanceof x2;
    }

    /** Writes the object in PDF syntax. */
    void w(g out) {
        out.a(keyword);
    }

    /** A number as PDF writes it: no exponent, at most five decimals. */
    static String num(double v) {
        return BigDecimal.valueOf(v).setScale(5, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
