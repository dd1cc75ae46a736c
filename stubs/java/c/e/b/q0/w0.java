package c.e.b.q0;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the obfuscated PDF library's date object (not served): a PDF date string of the moment it is made. */
public class w0 extends y2 {
    private final Date time;

    public w0() {
        this(new Date());
    }

    private w0(Date time) {
        super(format("'D:'yyyyMMddHHmmssZ", time).replaceAll("(\\d\\d)(\\d\\d)$", "$1'$2'"));
        this.time = time;
    }

    private static String format(String pattern, Date time) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(time);
    }

    /** The date in XMP (ISO 8601) form, e.g. 2024-05-01T10:30:00+02:00. */
    public String o() {
        return format("yyyy-MM-dd'T'HH:mm:ssZ", time).replaceAll("(\\d\\d)(\\d\\d)$", "$1:$2");
    }
}
