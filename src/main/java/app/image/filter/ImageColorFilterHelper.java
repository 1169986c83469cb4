/*
 * Builds one color matrix from four float settings and applies it to an ImageView, or clears the
 * view's filter when every setting is exactly 1.0. Each setting that differs from 1.0 adds a
 * stage, and postConcat chains them so they run in this order: saturation, brightness,
 * temperature, contrast. The fields colorMatrix, tempMatrix and values are scratch state that
 * every applyTo call on the same instance reuses.
 */
package app.image.filter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Applies a ColorMatrix filter to an ImageView with brightness, contrast,
 * saturation, and temperature parameters.
 */
public class ImageColorFilterHelper {

    /**
     * colorMatrix accumulates the chained stages, and tempMatrix holds each later stage before it
     * is appended. Both are overwritten on every applyTo call.
     */
    public ColorMatrix colorMatrix = new ColorMatrix();
    public ColorMatrix tempMatrix = new ColorMatrix();

    /**
     * 1.0 is the neutral value for every setting, so a setting left at exactly 1.0 adds no stage.
     */
    public float contrast = 1.0f;
    public float saturation = 1.0f;
    public float brightness = 1.0f;
    public float temperature = 1.0f;

    /**
     * Applies current filters to the given {@code imageView}.
     * If no filters are active, clears any previous color filter.
     */
    public void applyTo(ImageView imageView) {
        // Starting from identity means nothing from a previous call carries over. When saturation
        // is unchanged, the later postConcat stages build on identity.
        colorMatrix.reset();
        boolean hasFilter = false;

        if (saturation != 1.0f) {
            float rwgt = 0.2999f;
            float rgwt = 0.587f;
            float rbwt = 0.114f;

            // Worked example: saturation 0 gives invSat 1, so every output channel becomes 0.2999R
            // + 0.587G + 0.114B, a gray. Saturation 2 gives invSat -1 and a red diagonal entry of
            // 2 - 0.2999 = 1.7001, which pushes the channels apart.
            float invSat = (1.0f - saturation);
            float r = invSat * rwgt;
            float g = invSat * rgwt;
            float b = invSat * rbwt;

            // 4x5 RGBA color-matrix for saturation
            float[] values = this.values; // 20 elements
            values[0] = r + saturation; values[1] = g;                values[2] = b;                 values[3] = 0; values[4] = 0;
            values[5] = r;                values[6] = g + saturation; values[7] = b;                 values[8] = 0; values[9] = 0;
            values[10] = r;               values[11] = g;               values[12] = b + saturation; values[13] = 0; values[14] = 0;
            values[15] = 0;               values[16] = 0;               values[17] = 0;               values[18] = 1; values[19] = 0;
            // Saturation is the first stage, so it is set directly rather than concatenated.
            colorMatrix.set(values);
            hasFilter = true;
        }

        if (brightness != 1.0f) {
            // Scales R, G and B by the same factor and keeps alpha at 1; for example, brightness
            // 1.2 multiplies each color channel by 1.2.
            tempMatrix.setScale(brightness, brightness, brightness, 1f);
            colorMatrix.postConcat(tempMatrix);
            hasFilter = true;
        }

        if (temperature != 1.0f) {
            // Values at or below zero are clamped to 0.01 so the division below stays finite.
            float temp = (temperature <= 0f) ? 0.01f : temperature;
            float maxRGB = 255.0f;

            // Map Kelvin to RGB (approx algorithm)
            float r, g, b;
            // temp ends up as 50 / temperature, so temperature 2 gives 25 and 0.5 gives 100;
            // larger settings give smaller temp values.
            temp = 5000f / temp;
            temp = temp / 100f;

            // At exactly 66, green takes the log branch while blue takes its 255 branch, because
            // this test is strict and the blue test is not.
            if (temp > 66f) {
                // Red
                r = (float) Math.pow(temp - 60, -0.13320475816726685) * 329.69873f;
                // Green
                g = (float) Math.pow(temp - 60, 0.07551484555006027) * 288.12216f;
            } else {
                // Red
                r = maxRGB;
                // Green
                g = (float) Math.log(temp) * 99.4708f - 161.11957f;
            }

            // Blue
            if (temp >= 66) {
                b = maxRGB;
            } else if (temp > 19) {
                b = (float) Math.log(temp - 10) * 138.51773f - 305.0448f;
            } else {
                b = 0f;
            }

            // Clamping keeps each channel within 0 to 255 before it is divided by its reference.
            r = Math.min(maxRGB, Math.max(r, 0f));
            g = Math.min(maxRGB, Math.max(g, 0f));
            b = Math.min(maxRGB, Math.max(b, 0f));

            // Reference values at the neutral temperature (5000K) for scaling R/G/B
            float defT = 5000f / 100f;
            // The references use the same formulas at temp 50, the value reached when temperature
            // is 1.0: about 255, 228.0 and 205.9. That setting would therefore yield multipliers
            // of 1.
            float denR = maxRGB;
            float denG = (float) Math.log(defT) * 99.4708f - 161.11957f;
            float denB = (float) Math.log(defT - 10) * 138.51773f - 305.0448f;

            denR = Math.min(maxRGB, Math.max(denR, 0f));
            denG = Math.min(maxRGB, Math.max(denG, 0f));
            denB = Math.min(maxRGB, Math.max(denB, 0f));

            float[] values = this.values;
            // Only the diagonal is filled, so each channel is scaled on its own. For temperature 2
            // (temp 25), r is 255, g about 159.1 and b about 70.1, giving multipliers 1.0, 0.70
            // and 0.34. For 0.5 (temp 100), r is about 201.7, g is clamped to 255 and b is 255,
            // giving about 0.79, 1.12 and 1.24.
            values[0] = r / denR; values[1] = 0;         values[2] = 0;         values[3] = 0; values[4] = 0;
            values[5] = 0;        values[6] = g / denG; values[7] = 0;         values[8] = 0; values[9] = 0;
            values[10] = 0;       values[11] = 0;        values[12] = b / denB; values[13] = 0; values[14] = 0;
            values[15] = 0;       values[16] = 0;        values[17] = 0;        values[18] = 1; values[19] = 0;
            tempMatrix.set(values);
            colorMatrix.postConcat(tempMatrix);
            hasFilter = true;
        }

        // Contrast is a plain scale of R, G and B with zero offsets, applied after the other
        // stages; contrast 0.5 halves every color channel.
        if (contrast != 1.0f) {
            float[] values = this.values;
            values[0] = contrast; values[1] = 0;        values[2] = 0;        values[3] = 0; values[4] = 0;
            values[5] = 0;        values[6] = contrast; values[7] = 0;        values[8] = 0; values[9] = 0;
            values[10] = 0;       values[11] = 0;        values[12] = contrast; values[13] = 0; values[14] = 0;
            values[15] = 0;       values[16] = 0;        values[17] = 0;        values[18] = 1; values[19] = 0;
            tempMatrix.set(values);
            colorMatrix.postConcat(tempMatrix);
            hasFilter = true;
        }

        // Settings that cancel out, such as brightness 2 with contrast 0.5, still install a
        // filter, because only the exact 1.0 tests decide.
        if (hasFilter) {
            imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        } else {
            imageView.clearColorFilter();
        }
    }

    /**
     * Scratch buffer holding a 4x5 matrix, rewritten by each stage before it is passed to set. It
     * is initialized with the instance, so it exists before the first applyTo call.
     */
    public float[] values = new float[20];
}
