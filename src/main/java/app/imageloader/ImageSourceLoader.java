/*
 * Holds what image decoding needs: header parsers, a decoder, Glide's byte array pool and a
 * content resolver, all supplied through the only constructor.
 */
package app.imageloader;

import android.content.ContentResolver;

import app.options.LoaderOptions;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

public class ImageSourceLoader {
    public static final LoaderOptions defaultOptions = new LoaderOptions();
    public final ArrayPool arrayPool;
    public final ResourceDecoder decoderRegistry;
    public final List<ImageHeaderParser> headerParsers;
    /**
     * Every instance refers to the one static default options object rather than holding options
     * of its own.
     */
    public final LoaderOptions options = defaultOptions;
    public final ContentResolver contentResolver;

    public ImageSourceLoader(List<ImageHeaderParser> list, ResourceDecoder resourceDecoder, ArrayPool arrayPool, ContentResolver contentResolver) {
        this.decoderRegistry = resourceDecoder;
        this.arrayPool = arrayPool;
        this.contentResolver = contentResolver;
        this.headerParsers = list;
    }
}
