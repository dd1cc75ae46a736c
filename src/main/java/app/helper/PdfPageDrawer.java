/*
 * Builds per-page PDF decorations: a caption with a PNG copy of a bitmap, a title with a "page N"
 * label, a rectangle inset from the page edges, and a rotated stamp. Method c resets the static
 * page counter and creates the template held in pageElement. Each call to d increments that
 * counter and builds the page content from the stored fields. Method b passes a Helvetica 8 phrase
 * of writer.e.k together with pageElement, so c must run before b, since pageElement is null until
 * c sets it.
 */
package app.helper;

import android.content.Context;
import android.graphics.Bitmap;

import c.e.b.c_2;
import c.e.b.e0;
import c.e.b.f;
import c.e.b.f0;
import c.e.b.g0;
import c.e.b.i;
import c.e.b.m;
import c.e.b.q;
import c.e.b.q0.b2;
import c.e.b.q0.b3;
import c.e.b.q0.d2;
import c.e.b.q0.e3;
import c.e.b.q0.h2;
import c.e.b.q0.t0;
import c.e.b.q0.v;

import com.evtara.mathsdoodle.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PdfPageDrawer extends h2 {

    /**
     * Used only to read the page and space strings in d.
     */
    public Context context;
    /**
     * Static; it starts again from 0 at the start of each document.
     */
    public static int pageCount;
    public float pageHeight;
    public float pageWidth;
    public String caption;
    public String title;
    public Bitmap image;
    public String stamp;
    /**
     * Set by c and read by b. It stays null until c has run.
     */
    public b3 pageElement;

    public PdfPageDrawer(Context context, float ph, float pw, String caption, String title,
                         Bitmap image, String stamp) {
        this.context = context;
        this.pageHeight = ph;
        this.pageWidth = pw;
        this.caption = caption;
        this.title = title;
        this.image = image;
        this.stamp = stamp;
    }

    @Override
    public void b(e3 writer, i document) {
        // The offset grows with the digit count of writer.e.k: a value of 123 gives "123", length
        // 3, so x = 15.
        int x = String.valueOf(writer.e.k).length() * 5;
        m font = new m(m.a_2.HELVETICA, 8.0F, -1, null);
        f0 phrase = new f0(Float.NaN, String.valueOf(writer.e.k), font);
        c.e.b.q0.m.a(pageElement, 2, phrase, x, 6.0F, 0.0F);
    }

    @Override
    public void c(e3 writer, i document) {
        // Resetting here makes numbering restart for each document. Because the field is static,
        // it is shared by every instance.
        pageCount = 0;
        t0 canvas = writer.g();
        canvas.b();
        b3 template = new b3(canvas.b);
        template.o.e(0.0F);
        template.o.f(30.0F);
        template.o.d(0.0F);
        template.o.g(0.0F);
        canvas.b.a(template, null);
        pageElement = template;
    }

    @Override
    public void d(e3 writer, i document) {
        // Incremented before the label is built, so the first call to d after c labels its page 1.
        pageCount += 1;

        d2 table = new d2(1);
        // The table width leaves 50 units of the page width: a page width of 595 gives a width of
        // 545.
        table.a(pageWidth - 50);
        table.s = true;
        table.g.h(80.0F);
        table.g.h = 0;

        b2 label = new b2();
        label.h(40.0F);
        label.h = 0;
        label.o = c.e.b.d.c_4;
        e0 chunk = new e0(caption);
        chunk.e = 0;
        label.a(chunk);
        table.a(label);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        image.compress(Bitmap.CompressFormat.PNG, 100, stream);
        q pdfImage = null;
        try {
            pdfImage = q.a(stream.toByteArray());
            pdfImage.y = 6;
            pdfImage.Q = true;
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (c_2 ex) {
            ex.printStackTrace();
        }

        b2 paragraph1 = new b2();
        e0 chunk1 = new e0();
        paragraph1.h(40.0F);
        paragraph1.x = -5;
        chunk1.add(new f(pdfImage, 0.0f, 0.0f));
        chunk1.e = 2;
        paragraph1.h = 0;
        paragraph1.a(chunk1);

        table.a(paragraph1);

        // Placement uses 20 and pageHeight - 20, so a page height of 842 gives 822.
        table.a(0, -1, 20.0F, pageHeight - 20, writer.g());

        m paraFont = new m(m.a_2.TIMES_ROMAN, 18.0F, 1, null);
        d2 tab1 = new d2(1);
        tab1.a(pageWidth - 50);
        tab1.s = true;
        tab1.g.h(10.0F);
        tab1.g.h = 0;

        b2 simpleTitle = new b2();
        simpleTitle.h = 0;
        simpleTitle.o = c.e.b.d.c_4;
        e0 para1 = new e0(title);
        para1.e = 2;
        simpleTitle.a(para1);
        tab1.a(simpleTitle);

        b2 para2 = new b2();
        para2.y = 15;
        para2.h = 0;
        para2.o = c.e.b.d.c_4;
        para2.d(1);
        // The label joins the page string, the space string and the counter, so the third call to
        // d ends in 3.
        e0 para3 = new e0(context.getString(R.string.page) + context.getString(R.string.space) + pageCount);
        para3.c_4 = paraFont;
        para3.e = 1;
        para2.a(para3);
        tab1.a(para2);

        tab1.a(0, -1, 20.0F, 80.0F, writer.g());

        t0 cb = writer.g();
        float margin = 18;
        g0 pageSize = document.d;
        // The rectangle is inset by the 18-unit margin from pageSize.d and pageSize.e_3, using 18
        // and 80 as the other two values.
        g0 grid = new g0(pageSize.d - margin, pageSize.e_3 - margin, margin, 80);
        grid.a(1);
        grid.a(2);
        grid.a(4);
        grid.a(8);
        grid.b(c.e.b.d.d);
        grid.c(1.0F);
        cb.a(grid);

        m font = new m(m.a_2.HELVETICA, 30.0F, 1, new v(0.75F));
        f0 phrase = new f0(Float.NaN, stamp, font);
        // The stamp position and angle are literals, so they do not follow the pageWidth and
        // pageHeight fields.
        c.e.b.q0.m.a(writer.h(), 1, phrase, 297.5f, 421.0F, 45.0F);
    }

}
