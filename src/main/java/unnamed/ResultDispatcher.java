/*
 * Passes ResultReceiver callbacks on to a listener that the screen attaches and detaches with
 * setListener.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.os.ResultReceiver;

/**
 * Receives APIService's results (0 started, 1 success, 2 error) on the given handler and hands
 * them to the screen's listener.
 */
public class ResultDispatcher extends ResultReceiver {

    public interface ResultListener {
        void onResult(int resultCode, Bundle resultData);
    }

    private ResultListener listener;

    public ResultDispatcher(Handler handler) {
        super(handler);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // A result that arrives while no listener is attached is dropped, not queued.
        if (listener != null)
            listener.onResult(resultCode, resultData);
    }
}
