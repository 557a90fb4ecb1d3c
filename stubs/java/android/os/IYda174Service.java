package android.os;

/**
 * Stand-in for the music panel's sound-chip system service "yda174" (AIDL, found through
 * ServiceManager.getService). Calls answer 0 on success, -1 for an unknown mode or source.
 */
public interface IYda174Service extends IInterface {

    /** Sound mode: 1 standard, 2 film, 3 music. */
    int Yda174SetMode(int mode) throws RemoteException;

    /** Turns an audio source ("native", "aux", "bluetooth") on (1) or off (2). */
    int Yda174AudioSwitch(String source, int state) throws RemoteException;

    /**
     * Base of a service implementation. Off the panel there is no such system service, so
     * asInterface answers with the in-process sound chip (LocalYda174) unless it is given a
     * local Stub.
     */
    abstract class Stub extends Binder implements IYda174Service {

        private static final String DESCRIPTOR = "android.os.IYda174Service";
        private static IYda174Service sLocal;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IYda174Service asInterface(IBinder obj) {
            if (obj != null) {
                IInterface local = obj.queryLocalInterface(DESCRIPTOR);
                if (local instanceof IYda174Service) {
                    return (IYda174Service) local;
                }
            }
            synchronized (Stub.class) {
                if (sLocal == null) {
                    sLocal = new LocalYda174();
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
