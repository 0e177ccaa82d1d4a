/*
 * Connection to the store's billing service: once bound, checks billing support and reports setup.
 */
package app.lib.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

public class BillingServiceConnection implements ServiceConnection {

    private final IabHelper helper;
    private final IabHelper.SetupListener listener;

    public BillingServiceConnection(IabHelper helper, IabHelper.SetupListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // If the helper was disposed before the bind finished, nothing is stored and the listener
        // is never called.
        if (helper.disposed) {
            return;
        }
        helper.service = IInAppBillingService.Stub.asInterface(binder);
        IabResult result;
        try {
            int response = helper.service.isBillingSupported(3, "inapp");
            // Setup counts as done only for response 0; any other code still reaches the listener
            // as a failed result.
            helper.setupDone = response == 0;
            result = new IabResult(response, helper.setupDone ? "Setup successful." : "In-app billing not supported.");
        } catch (RemoteException e) {
            // A remote failure leaves setupDone as it was and reports the helper code -1001.
            result = new IabResult(-1001, "Remote exception while setting up in-app billing.");
        }
        listener.onSetupFinished(result);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the service makes dispose skip unbindService.
        helper.service = null;
    }
}
