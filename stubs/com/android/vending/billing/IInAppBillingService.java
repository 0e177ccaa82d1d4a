/*
 * Stands in for the Play store's billing service interface (AIDL) with only a local Stub.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    int isBillingSupported(int apiVersion, String type) throws RemoteException;

    Bundle getSkuDetails(String type, Bundle skus) throws RemoteException;

    Bundle getBuyIntent(String sku) throws RemoteException;

    Bundle getPurchases() throws RemoteException;

    int consumePurchase(String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder binder) {
            // Remote binders give null here; generated AIDL code would wrap them in a Proxy
            // instead.
            return binder == null ? null : (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
