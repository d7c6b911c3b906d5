/*
 * Stand-in for the Rong IM client library's types that the app names: the connect callback, its
 * error code and the connection status (see io.rong.imkit.RongIM).
 */
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        /** No IM server can be reached (there is none here). */
        SERVER_UNAVAILABLE
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            DISCONNECTED,
            NETWORK_UNAVAILABLE
        }
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }
}
