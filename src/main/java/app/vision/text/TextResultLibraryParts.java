// LIBRARY PARTS (not compiled): the constructors of app.vision.text.TextResult that build it from
// ML Kit text recognition's internal result types (com.google.android.gms.internal
// .mlkit_vision_text_common: zznx text, zznr block, zznv line, zznt element, zzbw list mapping)
// and ML Kit's converters. ML Kit text recognition is not served on this build's class path, so
// this file is left out of the build; nothing in the app references it. TextResult keeps its
// plain (String, Rect, points) constructors.
package app.vision.text;

import android.graphics.Matrix;

import com.google.android.gms.internal.mlkit_vision_text_common.zzbw;
import com.google.android.gms.internal.mlkit_vision_text_common.zznr;
import com.google.android.gms.internal.mlkit_vision_text_common.zznt;
import com.google.android.gms.internal.mlkit_vision_text_common.zznv;
import com.google.android.gms.internal.mlkit_vision_text_common.zznx;

import converters.BlockConverter;

import java.util.List;

import mappers.ElementConverter;
import mappers.LineConverter;

final class TextResultLibraryParts {

  // TextResult(zznx, Matrix): the blocks of an ML Kit Text.
  static final class TextResult extends app.vision.text.TextResult {
    public final List<TextBlock> textBlocks = new java.util.ArrayList<>();

  public TextResult(zznx text, Matrix matrix) {
  	text.zza();
    this.textBlocks.addAll(zzbw.zza(text.zzb(), new BlockConverter(matrix)));
  }
  }

  // TextResult.TextLine(zznv, Matrix)
  static final class TextLine {
    public final List<app.vision.text.TextResult.TextSymbol> elements;

    public TextLine(zznv line, Matrix matrix) {
  		super(line.zzc(), line.zza(), line.zzd(), line.zzb(), matrix);
  		this.elements = zzbw.zza(line.zze(), new ElementConverter(matrix, 1));
    }
  }

  // TextResult.TextSymbol(zznt, Matrix)
  static final class TextSymbol {
    public TextSymbol(zznt element, Matrix matrix) {
  		super(element.zzc(), element.zza(), element.zzd(), element.zzb(), matrix);
    }
  }

  // TextResult.TextBlock(zznr, Matrix)
  static final class TextBlock {
    public final List<app.vision.text.TextResult.TextLine> lines;

    public TextBlock(zznr block, Matrix matrix) {
      super(block.zzc(), block.zza(), block.zzd(), block.zzb(), matrix);
      lines = zzbw.zza(block.zze(), new LineConverter(matrix, 1));
    }
  }
}
