package android.hardware.s485;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the music panel's player service interface (AIDL, bound through the action
 * "com.dfzt.music_player.aidl" of the panel's player app). Player states: 1 playing, 2 paused,
 * 3 stopped; times in milliseconds.
 */
public interface IPlayerProvider extends IInterface {

    long getCurrent() throws RemoteException;

    long getDuration() throws RemoteException;

    int getRoot() throws RemoteException;

    int getPlayerState() throws RemoteException;

    String getPlayingName() throws RemoteException;

    void play() throws RemoteException;

    void pause() throws RemoteException;

    void next() throws RemoteException;

    void prevoius() throws RemoteException;

    /**
     * Base of a service implementation. Off the panel there is no player app, so asInterface
     * answers with the in-process player (LocalPlayer) unless it is given a local Stub.
     */
    abstract class Stub extends Binder implements IPlayerProvider {

        private static final String DESCRIPTOR = "android.hardware.s485.IPlayerProvider";
        private static IPlayerProvider sLocal;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPlayerProvider asInterface(IBinder obj) {
            if (obj != null) {
                IInterface local = obj.queryLocalInterface(DESCRIPTOR);
                if (local instanceof IPlayerProvider) {
                    return (IPlayerProvider) local;
                }
            }
            synchronized (Stub.class) {
                if (sLocal == null) {
                    sLocal = new LocalPlayer();
                }
                return sLocal;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
