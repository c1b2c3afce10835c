package unnamed;

import io.reactivex.Emitter;
import io.reactivex.annotations.NonNull;

/**
 * Callback that is handed an emitter for values of type T.
 *
 * @param <T>    emit value.
 */
public interface Callback<T> {

    /**
     * Called with the emitter to use.
     *
     * @param e the emitter, never null
     */
    void subscribe(@NonNull Emitter<T> e) throws Exception;

}
