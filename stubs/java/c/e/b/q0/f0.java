package c.e.b.q0;

/** Stand-in for the obfuscated PDF library's reference read from a file (not served): resolved through its reader. */
public class f0 extends o1 {
    final o2 reader;

    f0(o2 reader, int number) {
        super(number);
        this.reader = reader;
    }

    @Override
    z1 resolve() {
        return reader.objects.get(e);
    }
}
