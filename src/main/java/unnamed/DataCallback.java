package unnamed;

/**
 * Callback that receives the outcome of a load as a LoadResult of T.
 */
public interface DataCallback<T> {
    void onResult(LoadResult<T> result);
}
