/*
 * Declares a fixed set of four image format constants, in declaration order.
 */
package image2;

public enum ImageFormat { JPG, GIF, PNG, BMP }
