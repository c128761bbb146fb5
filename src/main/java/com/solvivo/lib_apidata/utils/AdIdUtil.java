/*
 * Binds to the advertising id service and waits up to ten seconds on a one-slot queue for the
 * binder that the connection callback hands over. It then calls the id method through a raw Parcel
 * transaction and unbinds on every path.
 */
package com.solvivo.lib_apidata.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from Google Play services' advertising id service. It blocks while it
 * asks, so it must not run on the main thread; it throws where the service is missing.
 */
public class AdIdUtil {
    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String SERVICE_PACKAGE = "com.google.android.gms";
    private static final String SERVICE_INTERFACE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // Android delivers onServiceConnected on the main thread. Blocking that thread here would
        // keep the callback from running, so the wait would always time out.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // The queue holds one item: offer hands the binder to the waiting thread. If the service
        // connects a second time, the queue is full and offer drops the new binder without
        // blocking.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        // bindService returns false when no matching service can be bound, so the method fails at
        // once instead of waiting.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("Advertising id service not available");
        }
        try {
            // The poll returns null after ten seconds if no connection arrives.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IllegalStateException("Advertising id service did not answer");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // Method 1 of the service's binder interface returns the id.
                data.writeInterfaceToken(SERVICE_INTERFACE);
                binder.transact(1, data, reply, 0);
                // Rethrows any exception the service wrote into the reply, before the id is read.
                reply.readException();
                return new AdInfo(reply.readString());
            } finally {
                // Both Parcels come from a shared pool and are returned to it on every path.
                data.recycle();
                reply.recycle();
            }
        } finally {
            // Unbinds even after a timeout or a failed transaction, so the connection is never
            // left open by this method.
            context.unbindService(connection);
        }
    }

    /**
     * Holds the id as the reply carried it, which may be null if the reply held a null string.
     */
    public static final class AdInfo {
        private final String id;

        AdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
