/*
 * A Single that adapts a source through a SingleOperator. On each subscription the operator wraps
 * the downstream observer into an upstream one, and the source is subscribed with that wrapper, so
 * the operator runs anew for every subscriber.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOperator;
import io.reactivex.SingleSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

public final class SingleLiftOperator<T, R> extends Single<R> {
    public final SingleOperator<? extends R, ? super T> operator;
    public final SingleSource<T> source;

    public SingleLiftOperator(SingleSource<T> source, SingleOperator<? extends R, ? super T> operator) {
        this.source = source;
        this.operator = operator;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> observer) {
        SingleObserver<? super T> liftedObserver;
        // If the operator throws or returns null, fatal errors are rethrown and others reach the
        // observer as onSubscribe then onError; the source is then never subscribed.
        try {
            liftedObserver = ObjectHelper.requireNonNull(this.operator.apply(observer), "The onLift returned a null SingleObserver");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }
        this.source.subscribe(liftedObserver);
    }
}
