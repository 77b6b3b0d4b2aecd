/*
 * Stores where an image of natural size width×height lands on screen, as left, top, right and
 * bottom edges. It is built either from given edges or by mapping the image's far corner through a
 * Matrix. The scaled width sets zoom limits, and the given edges can be turned back into a
 * scale-and-translate matrix.
 */
package sk.zallerel.tikzilina;

import android.graphics.Matrix;

class ImageBounds {

    final PhotoFragment owner;

    public float width;
    public float height;
    public float left;
    public float top;
    public float right;
    public float bottom;

    public ImageBounds(final PhotoFragment photo, float w, float h, float l, float t, float r, float b) {
        owner = photo;
        width = w;
        height = h;
        left = l;
        right = r;
        top = t;
        bottom = b;
    }

    public ImageBounds(final PhotoFragment photo, final Matrix source, float w, float h) {
        owner = photo;
        width = w;
        height = h;
        final float[] values = new float[9];
        source.getValues(values);

        // The translation is the top-left corner.
        left = values[Matrix.MTRANS_X];
        top = values[Matrix.MTRANS_Y];
        // Maps the corner (width, height) through the affine part of the matrix and ignores
        // perspective; e.g. scale 0.5 and translate 10 on a 400-wide image give right = 210.
        right = width * values[Matrix.MSCALE_X] + height * values[Matrix.MSKEW_X] + values[Matrix.MTRANS_X];
        bottom = width * values[Matrix.MSKEW_Y] + height * values[Matrix.MSCALE_Y] + values[Matrix.MTRANS_Y];
    }

    public float getScaledWidth() {
        return right - left;
    }

    public Matrix toMatrix() {
        final float[] values = new float[9];
        // Each scale is displayed size over natural size, with no skew; e.g. left 10, right 210
        // and width 400 give 0.5.
        values[Matrix.MSCALE_X] = (right - left) / width;
        values[Matrix.MSKEW_X] = 0.0f;
        values[Matrix.MTRANS_X] = left;
        values[Matrix.MSKEW_Y] = 0.0f;
        values[Matrix.MSCALE_Y] = (bottom - top) / height;
        values[Matrix.MTRANS_Y] = top;
        values[Matrix.MPERSP_0] = 0.0f;
        values[Matrix.MPERSP_1] = 0.0f;
        values[Matrix.MPERSP_2] = 1.0f;

        Matrix m = new Matrix();
        m.setValues(values);
        return m;
    }

    @Override
    public String toString() {
        return "matrix => ["+left+", "+top+", "+right+", "+bottom+"]";
    }
}
