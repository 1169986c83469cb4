package barcode2;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Interface for the data about a barcode.
 */
@KeepForSdk
public interface BarcodeData {

  /**
   * Returns the bounding box of the barcode within the image.
   */
  @KeepForSdk
  Rect getBoundingBox();

  /**
   * Returns the coordinates of the barcode's corner points.
   */
  @KeepForSdk
  Point[] getCornerPoints();

  /**
   * Returns the barcode format type.
   */
  @KeepForSdk
  int getFormat();

  /**
   * Returns the barcode value as it was encoded in the barcode.
   */
  @KeepForSdk
  String getRawValue();

  /**
   * Returns the barcode value in a user-friendly format.
   */
  @KeepForSdk
  String getDisplayValue();

  /**
   * Returns how the raw data encoded in the barcode should be interpreted.
   */
  @KeepForSdk
  int getValueFormat();
}
