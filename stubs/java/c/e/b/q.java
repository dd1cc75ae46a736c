package c.e.b;

import c.e.b.q0.x2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Stand-in for the obfuscated PDF library's image (not served): an 8-bit grey or RGB PNG, with or
 * without alpha and not interlaced (what the app's bitmaps compress to), decoded with java.util.zip.
 */
public class q implements k {
    /** Alignment flags when the image stands on its own: 1 centre, 2 right; other bits are ignored. */
    public int y;
    /** Shrink the image to fit its column (and the cell's height when the cell has one). */
    public boolean Q;

    /** Size in points (one pixel is one point), the PNG bytes, and the image and its alpha mask as PDF streams. */
    public final float pw, ph;
    public final byte[] src;
    public final x2 xo, mask;

    private q(byte[] src, int w, int h, x2 xo, x2 mask) {
        this.src = src;
        pw = w;
        ph = h;
        this.xo = xo;
        this.mask = mask;
    }

    /** Reads a PNG; throws c_2 for bytes that are no PNG of the kind above, IOException for cut-off data. */
    public static q a(byte[] png) throws IOException {
        if (png == null || png.length < 8 || png[1] != 'P' || png[2] != 'N' || png[3] != 'G') {
            throw new c_2("not a PNG image");
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(png, 8, png.length - 8));
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int w = 0, h = 0, ch = 0;
        for (String kind = ""; !kind.equals("IEND"); in.readInt()) {
            int len = in.readInt();
            byte[] type = new byte[4];
            in.readFully(type);
            kind = new String(type, StandardCharsets.ISO_8859_1);
            if (len < 0) {
                throw new c_2("bad PNG chunk");
            }
            byte[] body = new byte[len];
            in.readFully(body);
            if (kind.equals("IHDR")) {
                w = (body[0] & 255) << 24 | (body[1] & 255) << 16 | (body[2] & 255) << 8 | body[3] & 255;
                h = (body[4] & 255) << 24 | (body[5] & 255) << 16 | (body[6] & 255) << 8 | body[7] & 255;
                int colourType = body[9];
                ch = colourType == 0 ? 1 : colourType == 2 ? 3 : colourType == 4 ? 2 : colourType == 6 ? 4 : 0;
                if (body[8] != 8 || body[12] != 0 || ch == 0) {
                    throw new c_2("only 8-bit, non-interlaced grey or RGB PNG images are read");
                }
            } else if (kind.equals("IDAT")) {
                data.write(body, 0, len);
            }
        }
        if (w <= 0 || h <= 0) {
            throw new c_2("PNG image without a header");
        }
        byte[] raw = x2.z(data.toByteArray(), false);
        int stride = w * ch, cc = ch == 2 || ch == 4 ? ch - 1 : ch;
        if (raw.length < (stride + 1) * h) {
            throw new EOFException("PNG image data ends early");
        }
        byte[] colour = new byte[w * h * cc], alpha = cc < ch ? new byte[w * h] : null;
        byte[] prev = new byte[stride], cur = new byte[stride];
        for (int r = 0; r < h; r++) {
            int filter = raw[r * (stride + 1)], at = r * (stride + 1) + 1;
            for (int n = 0; n < stride; n++) {
                int left = n >= ch ? cur[n - ch] & 255 : 0, up = prev[n] & 255, corner = n >= ch ? prev[n - ch] & 255 : 0;
                int p = left + up - corner, pl = Math.abs(p - left), pu = Math.abs(p - up), pc = Math.abs(p - corner);
                int paeth = pl <= pu && pl <= pc ? left : pu <= pc ? up : corner;
                int pred = filter == 0 ? 0 : filter == 1 ? left : filter == 2 ? up : filter == 3 ? (left + up) >> 1 : filter == 4 ? paeth : -1;
                if (pred < 0) {
                    throw new c_2("bad PNG filter " + filter);
                }
                cur[n] = (byte) (raw[at + n] + pred);
                int px = r * w + n / ch;
                if (n % ch < cc) {
                    colour[px * cc + n % ch] = cur[n];
                } else {
                    alpha[px] = cur[n];
                }
            }
            byte[] swap = prev;
            prev = cur;
            cur = swap;
        }
        return new q(png, w, h, x2.image(colour, w, h, cc == 3), alpha == null ? null : x2.image(alpha, w, h, false));
    }

    /** The drawn size in a column w wide with at most hmax height (0: any). */
    public float[] fit(float w, float hmax) {
        float scale = 1;
        if (Q && pw > w) {
            scale = w / pw;
        }
        if (Q && hmax > 0 && ph * scale > hmax) {
            scale = hmax / ph;
        }
        return new float[] {pw * scale, ph * scale};
    }

    @Override
    public List<Block> layout(float w, float hmax) {
        e0 line = new e0();
        line.add(new f(this, 0, 0));
        line.e = (y & 2) != 0 ? 2 : y & 1;
        return line.layout(w, hmax);
    }
}
