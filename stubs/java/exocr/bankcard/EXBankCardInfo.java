// Stand-in for the exocr bank card OCR SDK's EXBankCardInfo (vendor SDK, not served): a recognized
// bank card, its number and the card image.
package exocr.bankcard;

import android.graphics.Bitmap;

public class EXBankCardInfo {
    public String strNumbers;
    public Bitmap fullImage;
}
