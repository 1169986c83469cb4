/*
 * Read-only accessors for a detected value: raw and display text, a validity flag, width, height
 * and format.
 */
package app.vision.text;

import com.google.android.gms.common.annotation.KeepForSdk;

public interface TextInfo {

  @KeepForSdk
  String getRawValue();

  @KeepForSdk
  String getDisplayValue();

  @KeepForSdk
  boolean isValid();

  @KeepForSdk
  int getWidth();

  @KeepForSdk
  int getHeight();

  @KeepForSdk
  String getFormat();
}
