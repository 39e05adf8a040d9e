/*
 * Grid of byte cells addressed as (x, y) and stored row-major as bits[y][x], with a text rendering
 * of the whole grid.
 */
package matrix;

import java.lang.reflect.Array;

public final class BitMatrix {
    public final byte[][] bits;
    public final int width;
    public final int height;

    public BitMatrix(int width, int height) {
        // The outer dimension is height and the inner is width, so an x or y outside the grid
        // throws ArrayIndexOutOfBoundsException in every accessor.
        this.bits = (byte[][]) Array.newInstance(Byte.TYPE, new int[]{height, width});
        this.width = width;
        this.height = height;
    }

    public final byte get(int x, int y) {
        return this.bits[y][x];
    }

    public final void set(int x, int y, int value) {
        this.bits[y][x] = (byte) value;
    }

    public final void setBoolean(int x, int y, boolean bit) {
        this.bits[y][x] = bit ? (byte) 1 : (byte) 0;
    }

    @Override
    public final String toString() {
        // Each cell prints as two characters, so a 3 by 2 grid needs 12 for its cells plus one
        // newline per row.
        StringBuilder sb = new StringBuilder(((this.width * 2) * this.height) + 2);
        int width = this.width;
        int height = this.height;
        for (int y = 0; y < height; y++) {
            byte[] row = this.bits[y];
            for (int x = 0; x < width; x++) {
                byte b = row[x];
                // cells holding 0 or 1 print as digits, any other value prints blank
                if (b == (byte) 0) {
                    sb.append(" 0");
                } else if (b != (byte) 1) {
                    sb.append("  ");
                } else {
                    sb.append(" 1");
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
