/*
 * A small binder interface for a search callback. It declares nothing beyond IInterface, so Stub
 * and Proxy only carry identity between processes.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface (AIDL style, written by hand) of the callback a search is handed. Stub is the
 * local side; asInterface gives the local object back or wraps a remote binder in a Proxy.
 */
public interface SearchCallback extends IInterface {

    abstract class Stub extends Binder implements SearchCallback {
        public static final String DESCRIPTOR = "com.mobvoi.android.search.internal.ISearchCallback";

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in the same
            // process finds this object itself.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in the same process gives back its own Stub with no
         * proxy. Any other binder is wrapped in a Proxy.
         */
        public static SearchCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof SearchCallback) {
                return (SearchCallback) localInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements SearchCallback {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Gives back the wrapped remote binder, so a Proxy and that binder share one
                // asBinder value.
                return remote;
            }
        }
    }
}
