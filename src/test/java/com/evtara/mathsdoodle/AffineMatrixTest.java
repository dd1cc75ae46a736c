/*
 * Checks that AffineMatrix equality, hashing, cloning and text agree. Constructor arguments are in
 * the order scaleX, shearY, shearX, scaleY, translateX, translateY.
 */
package com.evtara.mathsdoodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import app.geom.AffineMatrix;

import org.junit.Test;

public class AffineMatrixTest {

    @Test
    public void equalMatricesHashAlikeAndAnyChangedFieldBreaksEquality() {
        AffineMatrix matrix = new AffineMatrix(2f, 0.5f, -1f, 3f, 10f, 20f);
        AffineMatrix same = new AffineMatrix(2f, 0.5f, -1f, 3f, 10f, 20f);
        assertEquals(matrix, same);
        assertEquals(matrix.hashCode(), same.hashCode());
        // equals compares with ==, so 0.0 and -0.0 are equal and must hash alike.
        AffineMatrix negativeZero = new AffineMatrix();
        negativeZero.shearX = -0.0;
        assertEquals(new AffineMatrix(), negativeZero);
        assertEquals(new AffineMatrix().hashCode(), negativeZero.hashCode());
        // Each of the six fields is raised by 1 in turn, and any one change must break equality.
        for (int field = 0; field < 6; field++) {
            AffineMatrix changed = (AffineMatrix) matrix.clone();
            // Listed in constructor order, so values[field] is the argument being changed.
            double[] values = {changed.scaleX, changed.shearY, changed.shearX, changed.scaleY, changed.translateX, changed.translateY};
            values[field] += 1;
            // Small whole and half values, so the cast back to float is exact.
            changed = new AffineMatrix((float) values[0], (float) values[1], (float) values[2], (float) values[3], (float) values[4], (float) values[5]);
            assertNotEquals(matrix, changed);
        }
    }

    @Test
    public void cloneIsAnEqualCopyAndTextIsRowByRow() {
        AffineMatrix matrix = new AffineMatrix(2f, 0.5f, -1f, 3f, 10f, 20f);
        AffineMatrix copy = (AffineMatrix) matrix.clone();
        assertNotSame(matrix, copy);
        assertEquals(matrix, copy);
        // Prints the class name, then the row scaleX, shearX, translateX, then the row shearY,
        // scaleY, translateY; the arguments 2, 0.5, -1, 3, 10, 20 appear as shown.
        assertEquals("app.geom.AffineMatrix[[2.0, -1.0, 10.0], [0.5, 3.0, 20.0]]", matrix.toString());
    }

}
