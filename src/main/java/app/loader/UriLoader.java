/*
 * Turns local Uris with a file, android.resource or content scheme into Glide load data whose
 * fetcher is picked by a UriFetcherFactory. Each of the three nested factories is both a Glide
 * ModelLoaderFactory and a UriFetcherFactory, and it passes itself into the UriLoader it builds.
 * The loader therefore hands fetcher creation back to the factory, which opens the Uri through its
 * ContentResolver as an AssetFileDescriptor, an InputStream or a ParcelFileDescriptor.
 */
package app.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * A wrapper for loading data from an {@link android.net.Uri}.
 *
 * @param <Data> The type of data that can be obtained from a {@link android.net.Uri}.
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * The scheme match is exact and case-sensitive, so "CONTENT" is not handled; the set is
     * unmodifiable.
     */
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("file", "android.resource", "content")));
    /**
     * Supplies a fetcher for each Uri; in this document it is always the factory that built this
     * loader.
     */
    public final UriFetcherFactory<Data> concreteLoader;

    public UriLoader(UriFetcherFactory<Data> concreteLoader) {
        this.concreteLoader = concreteLoader;
    }

    @Override
    public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
        // Width, height and options are ignored. The cache key is the Uri alone, so two requests
        // for the same Uri at different sizes share one key.
        return new LoadData<>(new ObjectKey(uri), concreteLoader.buildFetcher(uri));
    }

    @Override
    public boolean handles(Uri uri) {
        // A Uri with no scheme gives null, which the set does not contain, so it returns false.
        return SCHEMES.contains(uri.getScheme());
    }

    /**
     * Produces loaders that open a Uri as an AssetFileDescriptor.
     */
    public static final class AssetFileDescriptorFactory
            implements ModelLoaderFactory<Uri, AssetFileDescriptor>, UriFetcherFactory<AssetFileDescriptor> {
        /**
         * Used by every fetcher this factory creates to open the Uri.
         */
        public final ContentResolver contentResolver;

        public AssetFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // Ignores multiFactory; each call returns a new loader that calls back into this
            // factory for fetchers.
            return new UriLoader<>(this);
        }

        /**
         * Holds nothing but the resolver, so teardown has nothing to release.
         */
        @Override
        public void teardown() {
            // do nothing
        }

        @Override
        public DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
            // A new fetcher per Uri; the Uri is opened only when Glide asks the fetcher for data.
            return new AssetFileDescriptorLocalUriFetcher(contentResolver, uri);
        }
    }

    /**
     * Produces loaders that open a Uri as an InputStream.
     */
    public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream>,
            UriFetcherFactory<InputStream> {
        public final ContentResolver contentResolver;

        public StreamFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public DataFetcher<InputStream> buildFetcher(Uri uri) {
            // Each Uri gets its own fetcher that reads through the resolver.
            return new StreamLocalUriFetcher(contentResolver, uri);
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The loader delegates back to this factory's buildFetcher.
            return new UriLoader<>(this);
        }

        @Override
        public void teardown() {
            // do nothing
        }
    }

    /**
     * Produces loaders that open a Uri as a ParcelFileDescriptor.
     */
    public static class ParcelFileDescriptorFactory
            implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, UriFetcherFactory<ParcelFileDescriptor> {
        public final ContentResolver contentResolver;

        public ParcelFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // Each call builds a fresh loader bound to this factory.
            return new UriLoader<>(this);
        }

        @Override
        public void teardown() {
            // do nothing
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
            // Opens the Uri through the resolver as a file descriptor when data is requested.
            return new FileDescriptorLocalUriFetcher(contentResolver, uri);
        }
    }

    /**
     * The seam that lets one UriLoader class serve all three data types: only the fetcher differs.
     */
    public interface UriFetcherFactory<Data> {
        DataFetcher<Data> buildFetcher(Uri uri);
    }
}
