package encode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for classes that transcode a resource of one type into a resource of another type.
 *
 * @param <Z> The type of the input data.
 * @param <R> The type of the output data.
 */
public interface ImageEncoder<Z, R> {
  /**
   * Builds a new output resource from the input; the options are passed through to the
   * implementation.
   */
  Resource<R> encode(Resource<Z> data, Options options);
}
