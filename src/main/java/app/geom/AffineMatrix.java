/*
 * Holds a 2D affine transform as the six entries of a 2x3 matrix, with value equality, hashing and
 * a row-by-row text form.
 */
package app.geom;

import java.io.Serializable;

public class AffineMatrix implements Cloneable, Serializable {

    public double scaleX;
    public double scaleY;
    public double shearY;
    public double shearX;
    public double translateX;
    public double translateY;

    /**
     * Identity matrix: unit scale, no shear and no translation, so every point maps to itself.
     */
    public AffineMatrix() {
        scaleX = 1.0;
        scaleY = 1.0;
        shearY = 0.0;
        shearX = 0.0;
        translateX = 0.0;
        translateY = 0.0;
    }

    /**
     * Arguments come in column order (m00, m10, then m01, m11, then m02, m12), so the second
     * argument sets shearY, not shearX.
     */
    public AffineMatrix(float m00, float m10, float m01, float m11, float m02, float m12) {
        this.scaleX = m00;
        this.shearY = m10;
        this.shearX = m01;
        this.scaleY = m11;
        this.translateX = m02;
        this.translateY = m12;
    }

    @Override
    public Object clone() {
        try {
            // Every field is a primitive double, so the field copy from Object.clone gives an
            // independent matrix. The catch cannot fire because the class is Cloneable.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    @Override
    public int hashCode() {
        c.e.a.a.b.a_2 hash = new c.e.a.a.b.a_2();

        // Fields are fed row by row, the same order toString prints them.
        hash.a(scaleX);
        hash.a(shearX);
        hash.a(translateX);
        hash.a(shearY);
        hash.a(scaleY);
        hash.a(translateY);

        return hash.a;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }

        if (obj instanceof AffineMatrix) {
            AffineMatrix other = (AffineMatrix) obj;
            // Exact double == is used, so a matrix holding NaN equals only itself by reference,
            // while 0.0 and -0.0 entries compare equal.
            return (scaleX == other.scaleX && shearX == other.shearX && translateX == other.translateX
                    && shearY == other.shearY && scaleY == other.scaleY && translateY == other.translateY);
        }

        return false;
    }

    @Override
    public String toString() {
        // The identity matrix prints as AffineMatrix's class name followed by [[1.0, 0.0, 0.0],
        // [0.0, 1.0, 0.0]].
        return (AffineMatrix.class.getName() + "[["
                + scaleX + ", " + shearX + ", " + translateX + "], ["
                + shearY + ", " + scaleY + ", " + translateY + "]]");
    }

}
