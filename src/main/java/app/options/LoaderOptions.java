package app.options;

/**
 * The object that every ImageSourceLoader shares as its options (in Glide's own copy of that
 * holder, a package-private FileService). Its callers only create it.
 */
public class LoaderOptions {
}
