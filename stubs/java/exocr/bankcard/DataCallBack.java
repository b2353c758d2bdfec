// Stand-in for the exocr bank card OCR SDK's DataCallBack (vendor SDK, not served): receives the
// outcome of a bank card recognition started with BankManager.recognize.
package exocr.bankcard;

import android.graphics.Bitmap;

public interface DataCallBack {
    void onRecSuccess(int status, EXBankCardInfo info);

    void onRecFailed(int status, Bitmap bitmap);

    void onRecCanceled(int status);

    void onCameraDenied();
}
