// Stand-in for com.aliyun.authority.IAuthorityService, the binder interface of the YunOS authority
// system service (a device's system part, not served anywhere), in the form AIDL gives it: the
// interface, a Stub that a service extends and that unpacks calls, and a Proxy that packs calls for
// a remote binder. Only the methods the code calls.
package com.aliyun.authority;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.UserHandle;

public interface IAuthorityService extends IInterface {

    void setModuleStatus(String module, String status, String arg, String user) throws RemoteException;

    String getModuleStatus(String module, String arg, String user) throws RemoteException;

    String action(String module, String content, String arg, String user) throws RemoteException;

    void setActiveAdmin(ComponentName adminReceiver, boolean active) throws RemoteException;

    boolean isOwnerMode() throws RemoteException;

    boolean isWorkMode() throws RemoteException;

    ComponentName startServiceAsUser(Intent service, UserHandle user) throws RemoteException;

    abstract class Stub extends Binder implements IAuthorityService {

        private static final String DESCRIPTOR = "com.aliyun.authority.IAuthorityService";
        static final int TRANSACTION_setModuleStatus = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getModuleStatus = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_action = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setActiveAdmin = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_isOwnerMode = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isWorkMode = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_startServiceAsUser = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind binder: itself when local, else a Proxy; null for a null binder. */
        public static IAuthorityService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAuthorityService) {
                return (IAuthorityService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_setModuleStatus || code > TRANSACTION_startServiceAsUser) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_setModuleStatus:
                    setModuleStatus(data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getModuleStatus: {
                    String result = getModuleStatus(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_action: {
                    String result = action(data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_setActiveAdmin: {
                    ComponentName admin = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;
                    setActiveAdmin(admin, data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isOwnerMode: {
                    boolean result = isOwnerMode();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isWorkMode: {
                    boolean result = isWorkMode();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default: {
                    Intent service = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                    UserHandle user = data.readInt() != 0 ? UserHandle.CREATOR.createFromParcel(data) : null;
                    ComponentName result = startServiceAsUser(service, user);
                    reply.writeNoException();
                    writeOptional(reply, result);
                    return true;
                }
            }
        }

        static void writeOptional(Parcel parcel, android.os.Parcelable value) {
            if (value == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                value.writeToParcel(parcel, 0);
            }
        }

        private static final class Proxy implements IAuthorityService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void setModuleStatus(String module, String status, String arg, String user) throws RemoteException {
                Parcel data = start();
                data.writeString(module);
                data.writeString(status);
                data.writeString(arg);
                data.writeString(user);
                call(TRANSACTION_setModuleStatus, data).recycle();
            }

            @Override
            public String getModuleStatus(String module, String arg, String user) throws RemoteException {
                Parcel data = start();
                data.writeString(module);
                data.writeString(arg);
                data.writeString(user);
                Parcel reply = call(TRANSACTION_getModuleStatus, data);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public String action(String module, String content, String arg, String user) throws RemoteException {
                Parcel data = start();
                data.writeString(module);
                data.writeString(content);
                data.writeString(arg);
                data.writeString(user);
                Parcel reply = call(TRANSACTION_action, data);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void setActiveAdmin(ComponentName adminReceiver, boolean active) throws RemoteException {
                Parcel data = start();
                writeOptional(data, adminReceiver);
                data.writeInt(active ? 1 : 0);
                call(TRANSACTION_setActiveAdmin, data).recycle();
            }

            @Override
            public boolean isOwnerMode() throws RemoteException {
                return readBoolean(call(TRANSACTION_isOwnerMode, start()));
            }

            @Override
            public boolean isWorkMode() throws RemoteException {
                return readBoolean(call(TRANSACTION_isWorkMode, start()));
            }

            private static boolean readBoolean(Parcel reply) {
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public ComponentName startServiceAsUser(Intent service, UserHandle user) throws RemoteException {
                Parcel data = start();
                writeOptional(data, service);
                writeOptional(data, user);
                Parcel reply = call(TRANSACTION_startServiceAsUser, data);
                try {
                    return reply.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
