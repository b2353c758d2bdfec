// Stand-in for the exocr card OCR SDK's RecCardManager (vendor SDK, not served). The SDK opens the
// camera and recognizes an ID card; camera and recognition are a device and a vendor engine, so
// here the cards the camera "sees" are the CardInfos a run or test adds to `seen`. recognize takes
// the next one and reports it, as the SDK does once its scan screen closes, on the main thread:
// onRecSuccess(SCAN_SUCCESS, card), or onRecCanceled(SCAN_CANCEL) when no card is waiting.
package exocr.cardrec;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import exocr.engine.DataCallBack;

public class RecCardManager {
    /** The ID cards the camera sees next, in order (filled by a run or test). */
    public static final Queue<CardInfo> seen = new ConcurrentLinkedQueue<>();

    private static final RecCardManager INSTANCE = new RecCardManager();
    private boolean showLogo;
    private boolean showPhoto;

    public enum scanMode {IMAGEMODE_HIGH}

    public enum cardType {EXOCRCardTypeIDCARD}

    public static RecCardManager getInstance() {
        return INSTANCE;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public boolean isShowPhoto() {
        return showPhoto;
    }

    public void setShowPhoto(boolean showPhoto) {
        this.showPhoto = showPhoto;
    }

    /** Image quality of the SDK's scan; the stand-in's cards come as given. */
    public void setScanMode(scanMode mode) {
    }

    public void recognize(final DataCallBack callBack, Activity activity, cardType type) {
        final CardInfo card = seen.poll();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (card != null) {
                callBack.onRecSuccess(Status.SCAN_SUCCESS, card);
            } else {
                callBack.onRecCanceled(Status.SCAN_CANCEL);
            }
        });
    }
}
