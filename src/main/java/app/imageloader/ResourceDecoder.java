package app.imageloader;

/**
 * What an ImageSourceLoader is given to look images up with (in Glide's own copy of that holder,
 * a package-private ThumbnailQuery). Its callers only hold it.
 */
public interface ResourceDecoder {
}
