package c.e.b.q0;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the obfuscated PDF library's form fields (not served): the named fields of /AcroForm /Fields. */
public class a_2 {

    /** One field: its dictionaries (a), their references (c), the merged dictionaries (d) and their pages from 1 (e). */
    public static class a_3 {
        public List<y0> a = new ArrayList<>();
        public List<z1> c = new ArrayList<>();
        public List<y0> d = new ArrayList<>();
        public List<Integer> e = new ArrayList<>();
    }

    /** The fields by name (/T). */
    public Map<String, a_3> b = new LinkedHashMap<>();
    /** The XFA part of the form. */
    public q3 c_4;

    /** Reads the top-level fields; a field on no page's /Annots counts as on page 1. */
    public a_2(o2 reader, w2 stamper) {
        c_4 = new q3(reader);
        y0 form = reader.i.e(u1.j);
        o0 fields = form == null ? null : form.c(u1.k1);
        for (z1 ref : fields == null ? new ArrayList<z1>() : fields.e) {
            z1 field = o2.b(ref);
            y2 name = field instanceof y0 ? ((y0) field).h(u1.T) : null;
            if (name == null) {
                continue;
            }
            a_3 item = b.computeIfAbsent(name.e, key -> new a_3());
            item.a.add((y0) field);
            item.c.add(ref);
            item.d.add((y0) field);
            int page = 1;
            for (int n = reader.c(); n >= 1; n--) {
                o0 annots = reader.b(n).c(u1.r);
                for (int k = 0; annots != null && k < annots.size(); k++) {
                    page = annots.f(k) == field ? n : page;
                }
            }
            item.e.add(page);
        }
    }
}
