package c.e.b.q0;

/** Stand-in for the obfuscated PDF library's XFA form data (not served): the form's XML parts as bytes. */
public class q3 {
    /** Whether the XFA data was changed. */
    public boolean e;
    public o2 c_4;
    /** The XML of the template, the datasets and the whole XFA document (null: not read). */
    public byte[] a, b, d;

    q3(o2 reader) {
        c_4 = reader;
    }

    /** The reader's /AcroForm /XFA entry, or null. */
    public static z1 a(o2 reader) {
        y0 form = reader.i.e(u1.j);
        return form == null ? null : o2.b(form.b(u1.D5));
    }

    /** The bytes of an XML part. */
    public static byte[] a(byte[] node) {
        return node;
    }
}
