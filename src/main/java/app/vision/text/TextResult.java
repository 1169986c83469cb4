package app.vision.text;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import geometry.MatrixUtils;

import java.util.ArrayList;
import java.util.List;


/**
 * {@code TextResult} wraps the result objects generated from the text recognition process.
 *
 */
public class TextResult {

  public final List<TextBlock> textBlocks = new ArrayList<>();

  /**
   * The text argument is not stored. The blocks go into this result's own list, so later adds or
   * removes on the passed list do not reach it. A null list throws.
   */
  public TextResult(String text, List<TextBlock> textBlocks) {
    this.textBlocks.addAll(textBlocks);
  }

  /**
   * Base of the recognized text components, holding the text and its language.
   *
   */
  public static class TextComponent {

    // The language that the text component detected on.
    public final String language;
    // The recognized text.
    public final String text;

    /**
     * Passing a null matrix skips both transforms. A null cornerPoints list throws before any
     * point is copied.
     */
    public TextComponent(String text, Rect boundingBox, List<Point> cornerPoints, String language, Matrix matrix) {
      this.text = text;
      // The transformed box and corner points are not kept.
  		Rect transformedBox = new Rect(boundingBox);
  		if (matrix != null) {
  			MatrixUtils.transformRect(transformedBox, matrix);
  		}
  		Point[] pointArr = new Point[cornerPoints.size()];
  		for (int i = 0; i < cornerPoints.size(); i++) {
  			// Each corner point is copied before the transform, so the caller's points stay
  			// unchanged.
  			pointArr[i] = new Point((Point) cornerPoints.get(i));
  		}
  		if (matrix != null) {
  			MatrixUtils.transformPoints(pointArr, matrix);
  		}
  		this.language = language;
    }
  }

  /**
   * A line of recognized text with its elements.
   */
  public static class TextLine extends TextComponent {

    public final List<TextSymbol> elements;

    public TextLine(String text, Rect boundingBox, List<Point> cornerPoints, String language, Matrix matrix, List<TextSymbol> list) {
  		super(text, boundingBox, cornerPoints, language, matrix);
  		// Unlike the blocks in TextResult, the given list is kept as is, so later changes by the
  		// caller show up here.
  		this.elements = list;
    }
  }

  /**
   * A single recognized element of a line.
   */
  public static class TextSymbol extends TextComponent {
    public TextSymbol(String text, Rect boundingBox, List<Point> cornerPoints, String language, Matrix matrix) {
  		super(text, boundingBox, cornerPoints, language, matrix);
  	}
  }

  /**
   * A block of recognized text made of lines.
   */
  public static class TextBlock extends TextComponent {
    public final List<TextLine> lines;


    public TextBlock(String text, Rect boundingBox, List<Point> cornerPoints, String language, Matrix matrix, List<TextLine> list) {
      super(text, boundingBox, cornerPoints, language, matrix);
      // The given list is kept as is, so later changes by the caller show up in this block.
      this.lines = list;
    }
  }
}
