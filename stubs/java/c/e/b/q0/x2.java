package c.e.b.q0;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/** Stand-in for the obfuscated PDF library's stream object (not served): a dictionary with data. */
public class x2 extends y0 {
    /** The data, as written (filtered when /Filter says so). */
    public byte[] data;

    public x2(byte[] data) {
        this.data = data;
    }

    /** Deflates the data unless the level is 0 or it is filtered already. */
    public void c(int level) {
        if (level != 0 && !a(u1.m1)) {
            try {
                data = z(data, true);
                a(u1.m1, u1.FLATE);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Deflates, or inflates, with zlib. */
    public static byte[] z(byte[] in, boolean deflate) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (deflate) {
            try (OutputStream zip = new DeflaterOutputStream(out)) {
                zip.write(in);
            }
        } else {
            try (InputStream zip = new InflaterInputStream(new ByteArrayInputStream(in))) {
                byte[] buf = new byte[8192];
                for (int n; (n = zip.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
        }
        return out.toByteArray();
    }

    /** An image XObject of 8-bit RGB or grey pixels, deflated. */
    public static x2 image(byte[] pixels, int w, int h, boolean rgb) throws IOException {
        x2 img = new x2(z(pixels, true));
        img.a(u1.V4, u1.XOBJECT);
        img.a(u1.A4, u1.IMAGE);
        img.a(u1.WIDTH, new w1(w));
        img.a(u1.HEIGHT, new w1(h));
        img.a(u1.COLORSPACE, rgb ? u1.RGB : u1.GRAY);
        img.a(u1.BPC, new w1(8));
        img.a(u1.m1, u1.FLATE);
        return img;
    }

    @Override
    void w(g out) {
        a(u1.LENGTH, new w1(data.length));
        super.w(out);
        out.a("\nstream\n");
        out.a(data);
        out.a("\nendstream");
    }
}
