/*
 * Defines a Binder interface with one search call that takes a callback and an optional
 * OneboxRequest, plus the usual Stub and Proxy pair for crossing process boundaries. Proxy writes
 * the call into a Parcel and sends it as FIRST_CALL_TRANSACTION; Stub.onTransact reads it back in
 * the same order and calls search on the implementation. Both sides must agree on the descriptor
 * string and on this layout: interface token, callback binder, an int presence flag, then the
 * request only when the flag is nonzero.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.mobvoi.android.search.OneboxRequest;

public abstract interface SearchService extends IInterface
{
  public abstract void search(SearchCallback callback, OneboxRequest request)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements SearchService
  {
    /**
     * Gives back the local object when the binder lives in this process and implements
     * SearchService, otherwise wraps it in a Proxy; a null binder gives null.
     */
    public static SearchService asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("com.mobvoi.android.search.internal.ISearchService");
      if ((localInterface != null) && (localInterface instanceof SearchService))
        return (SearchService)localInterface;
      return new Proxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // FIRST_CALL_TRANSACTION has an empty case body, so it leaves the switch and is decoded
      // below; every other code except INTERFACE_TRANSACTION goes to the base Binder.
      switch (code)
      {
      default:
        return super.onTransact(code, data, reply, flags);
      case INTERFACE_TRANSACTION:
        reply.writeString("com.mobvoi.android.search.internal.ISearchService");
        return true;
      case FIRST_CALL_TRANSACTION:
      }
      // Checks the interface token before any reads, so data sent for another descriptor is
      // refused.
      data.enforceInterface("com.mobvoi.android.search.internal.ISearchService");
      SearchCallback callback = SearchCallback.Stub.asInterface(data.readStrongBinder());
      // A 0 flag means the caller passed no request, and search then gets null.
      OneboxRequest request = data.readInt() != 0 ? OneboxRequest.CREATOR.createFromParcel(data) : null;
      search(callback, request);
      // Writing no exception lets the Proxy's readException return normally.
      reply.writeNoException();
      return true;
    }

    public static class Proxy
      implements SearchService
    {
      public IBinder remote;

      public Proxy(IBinder remote)
      {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder()
      {
        return this.remote;
      }

      @Override
      public void search(SearchCallback callback, OneboxRequest request)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.mobvoi.android.search.internal.ISearchService");
          // A null callback is sent as a null binder, so the field is always present in the
          // parcel.
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          if (request != null)
          {
            data.writeInt(1);
            request.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Flags 0 makes this a two-way call that waits for the reply parcel.
          this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
          reply.readException();
        }
        finally
        {
          // Freed in finally, so both parcels go back to the pool even when transact or
          // readException throws.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
