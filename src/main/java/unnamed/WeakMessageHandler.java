/*
 * A Handler on a given Looper that passes each message to a callback held only weakly, so the
 * handler does not keep the callback alive.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakMessageHandler extends Handler
{
    public final WeakReference<MessageCallback> callback;

    public WeakMessageHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message message) {
        MessageCallback messageCallback = callback.get();
        // Once the callback has been collected, incoming messages are dropped silently.
        if (messageCallback != null && message != null) {
            messageCallback.onMessage(message);
        }
    }

    public interface MessageCallback {
        void onMessage(Message message);
    }
}
