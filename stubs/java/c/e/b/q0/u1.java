package c.e.b.q0;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the obfuscated PDF library's name object (not served). The constants' PDF names
 * are read from how the callers use them (O is the fill opacity /ca; h2 the trailer's /Info).
 */
public class u1 extends z1 {
    public static final u1 O = n("ca"), h2 = n("Info"), j = n("AcroForm"), P3 = n("Producer"), N2 = n("ModDate"),
            L2 = n("Metadata"), V4 = n("Type"), A4 = n("Subtype"), E5 = n("XML"), r0 = n("Crypt"), m1 = n("Filter"),
            d4 = n("Root"), k1 = n("Fields"), i1 = n("F"), t = n("AP"), O2 = n("N"), G1 = n("Form"), x = n("AS"),
            X3 = n("Rect"), r = n("Annots"), z3 = n("Parent"), t2 = n("Kids"), u5 = n("Widget"), I1 = n("FreeText"),
            D5 = n("XFA"), l4 = n("SigFlags"), S2 = n("NeedAppearances"), M0 = n("DR"), z1 = n("Font"),
            R1 = n("Helv"), L5 = n("ZaDb"), D = n("BaseFont"), S1 = n("Helvetica"), M5 = n("ZapfDingbats"),
            Z0 = n("Encoding"), y5 = n("WinAnsiEncoding"), P2 = n("Name"), X4 = n("Type1"), u0 = n("DA"),
            l3 = n("OCProperties"), D0 = n("OCGs"), R2 = n("Names"), m2 = n("JavaScript"), X0 = n("EmbeddedFiles"),
            i3 = n("Lang"), s3 = n("PageLabels"), e3 = n("ViewerPreferences"), d3 = n("Direction"),
            t0 = n("Preferences"), j3 = n("HideToolbar"), V3 = n("HideMenubar"), g3 = n("HideWindowUI");
    /** Names the library itself writes. */
    static final u1 PAGES = n("Pages"), PAGE = n("Page"), CATALOG = n("Catalog"), COUNT = n("Count"),
            MEDIABOX = n("MediaBox"), RESOURCES = n("Resources"), CONTENTS = n("Contents"), XOBJECT = n("XObject"),
            EXTGSTATE = n("ExtGState"), SIZE = n("Size"), LENGTH = n("Length"), FLATE = n("FlateDecode"),
            WIDTH = n("Width"), HEIGHT = n("Height"), COLORSPACE = n("ColorSpace"), BPC = n("BitsPerComponent"),
            SMASK = n("SMask"), BBOX = n("BBox"), IMAGE = n("Image"), RGB = n("DeviceRGB"), GRAY = n("DeviceGray"),
            PREV = n("Prev"), T = n("T");

    /** The name as written, with its slash, e.g. "/GS1". */
    public byte[] b;
    final String s;

    /** A name; check limits it to 127 characters. */
    public u1(String name, boolean check) {
        if (check && name.length() > 127) {
            throw new IllegalArgumentException("name longer than 127 characters: " + name);
        }
        s = name;
        StringBuilder out = new StringBuilder("/");
        for (char ch : name.toCharArray()) {
            boolean plain = ch > 32 && ch < 127 && "()<>[]{}/%#".indexOf(ch) < 0;
            out.append(plain ? String.valueOf(ch) : String.format("#%02X", ch & 255));
        }
        b = out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static u1 n(String name) {
        return new u1(name, false);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof u1 && ((u1) other).s.equals(s);
    }

    @Override
    public int hashCode() {
        return s.hashCode();
    }

    @Override
    void w(g out) {
        out.a(b);
    }
}
