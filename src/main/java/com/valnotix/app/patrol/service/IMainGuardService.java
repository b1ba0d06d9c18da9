/*
 * Defines a Binder interface with a single keepAlive call, using the AIDL stub-and-proxy pattern.
 * Stub.asInterface returns the local object when the binder lives in the same process, and
 * otherwise wraps the binder in a Proxy. The Proxy writes the interface token, sends
 * TRANSACTION_keepAlive, and rethrows any exception the remote side wrote into the reply. On the
 * receiving side, onTransact checks the token and dispatches to keepAlive, passing unknown codes
 * to Binder.
 */
package com.valnotix.app.patrol.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMainGuardService extends IInterface {
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends Binder implements IMainGuardService {
		private static final String DESCRIPTOR = "com.valnotix.app.patrol.service.IMainGuardService";

		/** Construct the stub and attach it to the interface. */
		public Stub() {
			// Registers this object under DESCRIPTOR, which is what lets queryLocalInterface in
			// asInterface find it for in-process callers.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IMainGuardService interface, generating a
		 * proxy if needed.
		 */
		public static IMainGuardService asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IMainGuardService))) {
				return ((IMainGuardService) iin);
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_keepAlive: {
				// Throws SecurityException if the caller's interface token differs from
				// DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				this.keepAlive();
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		static class Proxy implements IMainGuardService {

			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void keepAlive() throws RemoteException{
				Parcel _data = null;
				Parcel _reply = null;
				try {
					_data = Parcel.obtain();
					_reply = Parcel.obtain();

					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_keepAlive, _data, _reply, 0);
					_reply.readException();
				} catch (RemoteException e) {
					throw e;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		static final int TRANSACTION_keepAlive = (IBinder.FIRST_CALL_TRANSACTION + 0);

	}
	
	
	public void keepAlive()throws RemoteException;
}
