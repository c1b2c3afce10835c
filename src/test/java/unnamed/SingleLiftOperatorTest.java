/*
 * Checks SingleLiftOperator on RxJava 2 Singles. The operator is handed the downstream String
 * observer and returns the Integer observer that the source's values go to. Failures from the
 * operator are reported downstream, and the source is then never subscribed.
 */
package unnamed;

import org.junit.Test;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOperator;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SingleLiftOperatorTest {

    @Test
    public void liftsThroughTheOperatorAndReportsItsFailure() {
        // label passes subscription and errors through unchanged and prefixes each success with #,
        // so 7 becomes #7.
        SingleOperator<String, Integer> label = downstream -> new SingleObserver<Integer>() {
            public void onSubscribe(Disposable d) {
                downstream.onSubscribe(d);
            }

            public void onSuccess(Integer value) {
                downstream.onSuccess("#" + value);
            }

            public void onError(Throwable e) {
                downstream.onError(e);
            }
        };
        assertEquals("#7", new SingleLiftOperator<>(Single.just(7), label).blockingGet());

        final boolean[] subscribed = {false};
        Single<Integer> source = Single.just(1).doOnSubscribe(d -> subscribed[0] = true);
        RuntimeException boom = new RuntimeException("boom");
        // An operator that throws delivers that same exception to the observer. One that returns
        // null delivers a NullPointerException. In both cases the source's doOnSubscribe never
        // runs.
        TestObserver<String> failed = new SingleLiftOperator<Integer, String>(source, o -> {
            throw boom;
        }).test();
        failed.assertError(boom);
        new SingleLiftOperator<Integer, String>(source, o -> null).test().assertError(NullPointerException.class);
        assertFalse(subscribed[0]);
    }
}
