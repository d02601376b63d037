/*
 * Stand-in for the bound sign-in service of Google's sign-in service (in the Google Play services
 * app, which is not here): what a GoogleApiClient with Auth.GOOGLE_SIGN_IN_API binds to with the
 * action "com.google.android.gms.auth.api.signin.service.START". onBind hands out the service
 * broker; the broker answers the client's getService with the sign-in service, whose sign-out (the
 * one call the app makes) forgets the account signed in for the app and reports success to the
 * client's callbacks. Both speak the library's binder protocol (descriptors, transaction codes,
 * parcels), as the service in the other app does.
 */
package googlesignin;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;

public class GoogleSignInService extends Service {
    public static final String ACTION_START = "com.google.android.gms.auth.api.signin.service.START";

    @Override
    public IBinder onBind(Intent intent) {
        return broker(this);
    }

    /** The binder a client gets on binding to the service. */
    public static IBinder broker(Context context) {
        return new Broker(context.getApplicationContext());
    }

    static final class Broker extends IGmsServiceBroker.Stub {
        private final Context context;

        Broker(Context context) {
            this.context = context;
        }

        @Override
        public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
            callbacks.onPostInitComplete(ConnectionResult.SUCCESS, new SignInServiceBinder(context), null);
        }
    }

    static final class SignInServiceBinder extends Binder {
        static final String DESCRIPTOR = "com.google.android.gms.auth.api.signin.internal.ISignInService";
        static final String CALLBACKS_DESCRIPTOR = "com.google.android.gms.auth.api.signin.internal.ISignInCallbacks";
        /** Sign-out: the client's callbacks binder, then the options; answered on the same code. */
        static final int TRANSACTION_SIGN_OUT = 102;

        private final Context context;

        SignInServiceBinder(Context context) {
            this.context = context;
            // No local interface: the client talks to it through its proxy, as across processes.
            attachInterface(null, DESCRIPTOR);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_SIGN_OUT) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            IBinder callbacks = data.readStrongBinder();
            GoogleSignInStandIn.signOut(context);
            reply.writeNoException();

            Parcel answer = Parcel.obtain();
            Parcel answerReply = Parcel.obtain();
            try {
                answer.writeInterfaceToken(CALLBACKS_DESCRIPTOR);
                answer.writeInt(1);
                Status.RESULT_SUCCESS.writeToParcel(answer, 0);
                callbacks.transact(TRANSACTION_SIGN_OUT, answer, answerReply, 0);
                answerReply.readException();
            } finally {
                answer.recycle();
                answerReply.recycle();
            }
            return true;
        }
    }
}
