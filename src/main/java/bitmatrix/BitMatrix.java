/*
 * Stores a grid of byte cells addressed by column x and row y, with a text dump for inspection.
 * Cells are held row-major as cells[y][x], so every accessor swaps its (x, y) arguments when
 * indexing. toString prints 0 and 1 as digits and any other value as blank space.
 */
package bitmatrix;

public final class BitMatrix {
    // Indexed as cells[y][x].
    public final byte cells[][];

    public final int columns;

    public final int rows;

    public BitMatrix(int columns, int rows) {
        byte[][] arr = new byte[rows][columns];

        this.cells = arr;

        this.columns = columns;
        this.rows = rows;
    }

    public byte get(int x, int y) {
        return this.cells[y][x];
    }

    public void set(int x, int y, int value) {
        this.cells[y][x] = (byte) value;
    }

    public void setBit(int x, int y, boolean value) {
        this.cells[y][x] = (byte) (value ? 1 : 0);
    }

    @Override

    public String toString() {
        // Pre-sizes the builder at two characters per cell plus two. A 3x2 matrix gets 3*2*2+2 =
        // 14, which is its six cells at two characters each plus two newlines.
        StringBuilder out = new StringBuilder(this.columns * 2 * this.rows + 2);
        for (int y = 0; y < this.rows; y++) {
            byte[] row = this.cells[y];
            for (int x = 0; x < this.columns; x++) {
                switch (row[x]) {
                    case 0:
                        out.append(" 0");
                        break;
                    case 1:
                        out.append(" 1");
                        break;
                    default:
                        out.append("  ");
                        break;
                }
            }
            out.append('\n');
        }
        return out.toString();
    }
}
