package c.e.b.q0;

/** Stand-in for the obfuscated PDF library's template (not served): a canvas written as a form XObject at the end. */
public class b3 extends t0 {
    /** The bounding box. */
    public c.e.b.g0 o = new c.e.b.g0(0, 0, 0, 0);

    public b3(e3 writer) {
        super(writer, writer.shared != null ? writer.shared : new i0(new y0()));
    }

    /** The template as a form XObject. */
    public z1 r() {
        x2 form = new x2(a.toByteArray());
        form.a(u1.V4, u1.XOBJECT);
        form.a(u1.A4, u1.G1);
        form.a(u1.BBOX, o0.box(o));
        form.a(u1.RESOURCES, b.resources != null ? b.resources : res.res);
        return form;
    }
}
