// Stand-in for the DorroMex app's backend server (NOT the real backend): draws QR codes (byte mode, error
// correction level M, versions 1-10, up to 213 bytes) as PNG images, for the personal QR, one-time and
// request-money QR codes and cash-out codes. It follows ISO/IEC 18004; mask 0 is used throughout (any mask
// is valid, the standard's penalty rule only picks the easiest to read).
package standin.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;

final class QrImage {
    private static final int[] ECC_PER_BLOCK = {0, 10, 16, 26, 18, 24, 16, 18, 22, 22, 26}; // level M, by version
    private static final int[] BLOCKS = {0, 1, 1, 1, 2, 2, 4, 4, 4, 5, 5};

    private QrImage() {}

    /** The QR code of text as a PNG, scale pixels per module, with a 4-module quiet zone. */
    static byte[] png(String text, int scale) {
        boolean[][] m = encode(text.getBytes(StandardCharsets.UTF_8));
        int n = m.length, size = (n + 8) * scale;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int mx = x / scale - 4, my = y / scale - 4;
                boolean dark = mx >= 0 && my >= 0 && mx < n && my < n && m[my][mx];
                img.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static int rawModules(int v) {
        int r = (16 * v + 128) * v + 64;
        if (v >= 2) {
            int a = v / 7 + 2;
            r -= (25 * a - 10) * a - 55;
            if (v >= 7) r -= 36;
        }
        return r;
    }

    private static int dataCodewords(int v) {
        return rawModules(v) / 8 - ECC_PER_BLOCK[v] * BLOCKS[v];
    }

    static boolean[][] encode(byte[] data) {
        int v = 1;
        while (v <= 10 && 4 + (v < 10 ? 8 : 16) + data.length * 8 > dataCodewords(v) * 8) v++;
        if (v > 10) throw new IllegalArgumentException("QR data too long: " + data.length + " bytes");
        // Bit stream: mode 0100, length, bytes, terminator, padding.
        int cap = dataCodewords(v) * 8;
        boolean[] bits = new boolean[cap];
        int[] len = {0};
        append(bits, len, 4, 4);
        append(bits, len, data.length, v < 10 ? 8 : 16);
        for (byte b : data) append(bits, len, b & 0xFF, 8);
        append(bits, len, 0, Math.min(4, cap - len[0]));
        len[0] = (len[0] + 7) / 8 * 8;
        for (int pad = 0xEC; len[0] < cap; pad ^= 0xEC ^ 0x11) append(bits, len, pad, 8);
        byte[] dataBytes = new byte[cap / 8];
        for (int i = 0; i < cap; i++) if (bits[i]) dataBytes[i >>> 3] |= (byte) (1 << (7 - (i & 7)));
        byte[] all = interleave(v, dataBytes);
        int n = v * 4 + 17;
        boolean[][] m = new boolean[n][n];
        boolean[][] fn = new boolean[n][n];
        drawFunctions(v, m, fn);
        // Zig-zag data placement with mask 0 ((x + y) % 2 == 0 flips).
        int i = 0;
        for (int right = n - 1; right >= 1; right -= 2) {
            if (right == 6) right = 5;
            for (int vert = 0; vert < n; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    boolean upward = ((right + 1) & 2) == 0;
                    int y = upward ? n - 1 - vert : vert;
                    if (!fn[y][x]) {
                        boolean bit = i < all.length * 8 && ((all[i >>> 3] >>> (7 - (i & 7))) & 1) != 0;
                        i++;
                        m[y][x] = bit ^ ((x + y) % 2 == 0);
                    }
                }
            }
        }
        drawFormat(m, fn, 0);
        return m;
    }

    private static void append(boolean[] bits, int[] len, int value, int count) {
        for (int i = count - 1; i >= 0; i--) bits[len[0]++] = ((value >>> i) & 1) != 0;
    }

    /** Splits data into blocks, adds Reed-Solomon ECC to each, and interleaves them. */
    private static byte[] interleave(int v, byte[] data) {
        int blocks = BLOCKS[v], ecc = ECC_PER_BLOCK[v], raw = rawModules(v) / 8;
        int shortBlocks = blocks - raw % blocks, shortLen = raw / blocks;
        byte[] gen = generator(ecc);
        byte[][] out = new byte[blocks][];
        for (int b = 0, k = 0; b < blocks; b++) {
            int dlen = shortLen - ecc + (b < shortBlocks ? 0 : 1);
            byte[] d = java.util.Arrays.copyOfRange(data, k, k + dlen);
            k += dlen;
            byte[] e = remainder(d, gen);
            byte[] block = new byte[shortLen + 1];
            System.arraycopy(d, 0, block, 0, dlen);
            System.arraycopy(e, 0, block, block.length - ecc, ecc);
            out[b] = block;
        }
        byte[] result = new byte[raw];
        int idx = 0;
        for (int i = 0; i < shortLen + 1; i++) {
            for (int b = 0; b < blocks; b++) {
                if (i != shortLen - ecc || b >= shortBlocks) result[idx++] = out[b][i];
            }
        }
        return result;
    }

    private static int mul(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z & 0xFF;
    }

    private static byte[] generator(int degree) {
        byte[] r = new byte[degree];
        r[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < degree; j++) {
                r[j] = (byte) mul(r[j] & 0xFF, root);
                if (j + 1 < degree) r[j] ^= r[j + 1];
            }
            root = mul(root, 0x02);
        }
        return r;
    }

    private static byte[] remainder(byte[] data, byte[] gen) {
        byte[] r = new byte[gen.length];
        for (byte b : data) {
            int factor = (b ^ r[0]) & 0xFF;
            System.arraycopy(r, 1, r, 0, r.length - 1);
            r[r.length - 1] = 0;
            for (int i = 0; i < r.length; i++) r[i] ^= (byte) mul(gen[i] & 0xFF, factor);
        }
        return r;
    }

    private static void set(boolean[][] m, boolean[][] fn, int x, int y, boolean dark) {
        m[y][x] = dark;
        fn[y][x] = true;
    }

    private static void drawFunctions(int v, boolean[][] m, boolean[][] fn) {
        int n = m.length;
        for (int i = 0; i < n; i++) {
            set(m, fn, 6, i, i % 2 == 0);
            set(m, fn, i, 6, i % 2 == 0);
        }
        int[][] finders = {{3, 3}, {n - 4, 3}, {3, n - 4}};
        for (int[] f : finders) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dx = -4; dx <= 4; dx++) {
                    int x = f[0] + dx, y = f[1] + dy, d = Math.max(Math.abs(dx), Math.abs(dy));
                    if (x >= 0 && x < n && y >= 0 && y < n) set(m, fn, x, y, d != 2 && d != 4);
                }
            }
        }
        if (v >= 2) {
            int num = v / 7 + 2, step = (v * 8 + num * 3 + 5) / (num * 4 - 4) * 2;
            int[] pos = new int[num];
            pos[0] = 6;
            for (int i = num - 1, p = n - 7; i >= 1; i--, p -= step) pos[i] = p;
            for (int i = 0; i < num; i++) {
                for (int j = 0; j < num; j++) {
                    if (i == 0 && j == 0 || i == 0 && j == num - 1 || i == num - 1 && j == 0) continue;
                    for (int dy = -2; dy <= 2; dy++) {
                        for (int dx = -2; dx <= 2; dx++) set(m, fn, pos[i] + dx, pos[j] + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                    }
                }
            }
        }
        drawFormat(m, fn, 0); // reserve the format areas (redrawn after the data)
        if (v >= 7) {
            int rem = v;
            for (int i = 0; i < 12; i++) rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
            int bits = v << 12 | rem;
            for (int i = 0; i < 18; i++) {
                boolean b = ((bits >>> i) & 1) != 0;
                int a = n - 11 + i % 3, c = i / 3;
                set(m, fn, a, c, b);
                set(m, fn, c, a, b);
            }
        }
    }

    /** Format bits for level M (00) and the mask, in both copies, plus the dark module. */
    private static void drawFormat(boolean[][] m, boolean[][] fn, int mask) {
        int n = m.length;
        int data = mask; // level M = 00
        int rem = data;
        for (int i = 0; i < 10; i++) rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        int bits = (data << 10 | rem) ^ 0x5412;
        for (int i = 0; i <= 5; i++) set(m, fn, 8, i, bit(bits, i));
        set(m, fn, 8, 7, bit(bits, 6));
        set(m, fn, 8, 8, bit(bits, 7));
        set(m, fn, 7, 8, bit(bits, 8));
        for (int i = 9; i < 15; i++) set(m, fn, 14 - i, 8, bit(bits, i));
        for (int i = 0; i < 8; i++) set(m, fn, n - 1 - i, 8, bit(bits, i));
        for (int i = 8; i < 15; i++) set(m, fn, 8, n - 15 + i, bit(bits, i));
        set(m, fn, 8, n - 8, true);
    }

    private static boolean bit(int x, int i) {
        return ((x >>> i) & 1) != 0;
    }
}
