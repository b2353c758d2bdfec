// Stand-in for the exocr bank card OCR SDK's BankManager (vendor SDK, not served). The SDK opens
// the camera and reads a bank card; camera and recognition are a device and a vendor engine, so
// here the cards the camera "sees" are the EXBankCardInfos a run or test adds to `seen`.
// recognize takes the next one and reports it on the main thread, as the SDK does once its scan
// screen closes: onRecSuccess(0, card), or onRecCanceled(0) when no card is waiting.
package exocr.bankcard;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BankManager {
    /** The bank cards the camera sees next, in order (filled by a run or test). */
    public static final Queue<EXBankCardInfo> seen = new ConcurrentLinkedQueue<>();

    private static final BankManager INSTANCE = new BankManager();

    public enum supportOrientations {onlyPortrait}

    public static BankManager getInstance() {
        return INSTANCE;
    }

    // Options of the SDK's scan screen, which the stand-in does not have.
    public void setView(View view) {
    }

    public void showLogo(boolean showLogo) {
    }

    public void setShowPhoto(boolean showPhoto) {
    }

    public void setAutoFlash(boolean autoFlash) {
    }

    public void setRecoSupportOrientation(supportOrientations orientation) {
    }

    public void recognize(final DataCallBack callBack, Activity activity) {
        final EXBankCardInfo card = seen.poll();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (card != null) {
                callBack.onRecSuccess(0, card);
            } else {
                callBack.onRecCanceled(0);
            }
        });
    }
}
