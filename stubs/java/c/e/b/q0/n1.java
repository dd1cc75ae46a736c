package c.e.b.q0;

/** Stand-in for the obfuscated PDF library's indirect object (not served): an object put in a writer's body. */
public class n1 {
    private final o1 ref;

    n1(int number, z1 object) {
        ref = new o1(number);
        ref.target = object;
    }

    /** The reference to the object. */
    public o1 a() {
        return ref;
    }
}
