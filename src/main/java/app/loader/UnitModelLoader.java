package app.loader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * A model loader that handles every model and hands the model itself back as the loaded data.
 *
 * @param <Model> The type of model the loader accepts as input and returns as data.
 */
public class UnitModelLoader<Model> implements ModelLoader<Model, Model> {

    /**
     * One shared loader serves every model type through an unchecked cast, since the loader keeps
     * no state.
     */
    @SuppressWarnings("unchecked")
    public static final UnitModelLoader<?> INSTANCE = new UnitModelLoader<>();

    @Deprecated
    public UnitModelLoader() {
        // does nothing
    }

    @Override
    public LoadData<Model> buildLoadData(Model model, int width, int height, Options options) {
        // The cache key and the data are the same model object; nothing is read or converted.
        return new LoadData<>(new ObjectKey(model), new UnitFetcher<>(model));
    }

    @Override
    public boolean handles(Model model) {
        // Accepts every model, so this loader matches any model type it is registered for.
        return true;
    }

    public static class UnitFetcher<Model> implements DataFetcher<Model> {

        public final Model model;

        public UnitFetcher(Model model) {
            this.model = model;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Model> callback) {
            // Delivers the model at once on the calling thread, so cleanup and cancel have nothing
            // to undo.
            callback.onDataReady(model);
        }

        @Override
        public void cleanup() {
            // do nothing
        }

        @Override
        public void cancel() {
            // do nothing
        }

        @Override
        public Class<Model> getDataClass() {
            // Reports the model's runtime class; a null model throws here.
            return (Class<Model>) model.getClass();
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    /** Factory to build a {@link UnitModelLoader}. */
    public static class Factory<Model> implements ModelLoaderFactory<Model, Model> {
        public static final Factory<?> FACTORY = new Factory<Object>();

        @Deprecated
        public Factory() {
            // does nothing
        }

        @SuppressWarnings("unchecked")
        @Override
        public ModelLoader<Model, Model> build(MultiModelLoaderFactory multiFactory) {
            // Every Factory returns the single shared INSTANCE, whatever its type parameter.
            return (ModelLoader<Model, Model>) UnitModelLoader.INSTANCE;
        }

        @Override
        public void teardown() {
            // do nothing
        }
    }
}
