package com.imageedit.core.geometry;

/**
 * A simple Matrix that implements the affine transformation.
 * <br>Values are stored row wise eg : {row1, row2, row3}
 */
public class Matrix3 {

    /**
     * Always exactly 9 entries, row-major, so index 2 and 5 hold the x and y translation.
     */
    private float[] values;

    private Matrix3() {
        this.values = new float[9];
    }

    public Matrix3(float[] values) {
        this();
        setValues(values);
    }

    public float[] getValues() {
        // Returns a copy so callers cannot change this matrix through the array.
        float[] array = new float[9];
        System.arraycopy(values, 0, array, 0, 9);
        return array;
    }

    public void setValues(float[] values) {
        // Copies as many entries as given; more than 9 throws ArrayIndexOutOfBoundsException and
        // fewer leave the rest unchanged.
        int size = values.length;
        for (int i = 0; i < size; i++) {
            this.values[i] = values[i];
        }
    }

    private Matrix3 copy() {
        return new Matrix3(getValues());
    }

    /**
     * Inverts a matrix that only holds scale and translation
     */
    public Matrix3 invert() {
        float[] res = copy().getValues();
        float a, e;
        a = res[0];
        e = res[4];
        // A zero scale gives infinite entries rather than an exception, since this is float
        // division.
        res[0] = 1 / a;
        res[1] = 0;
        // Inverse translation is -t/s, e.g. scale 2 and translate 10 give 0.5 and -5.
        res[2] = values[2] / a * -1;
        res[3] = 0;
        res[4] = 1 / e;
        res[5] = values[5] / e * -1;
        res[6] = 0;
        res[7] = 0;
        res[8] = 1;
        return new Matrix3(res);
    }
}
