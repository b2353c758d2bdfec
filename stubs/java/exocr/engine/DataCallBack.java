// Stand-in for the exocr card OCR SDK's engine DataCallBack (vendor SDK, not served): receives
// the outcome of an ID card recognition started with RecCardManager.recognize.
package exocr.engine;

import android.graphics.Bitmap;
import android.os.Parcelable;

import exocr.cardrec.CardInfo;
import exocr.cardrec.Status;

public interface DataCallBack {
    void onRecSuccess(Status status, CardInfo cardInfo);

    void onRecFailed(Status status, Bitmap bitmap);

    void onRecCanceled(Status status);

    void onCameraDenied();

    void onRecParticularSuccess(Status status, Parcelable parcelable);
}
