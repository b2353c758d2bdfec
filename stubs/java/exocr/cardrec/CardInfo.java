// Stand-in for the exocr card OCR SDK's CardInfo (vendor SDK, not served): a recognized ID card,
// its side (pageType 1 = front, 2 = back), the card image and the fields read from it.
package exocr.cardrec;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class CardInfo {
    public int pageType;
    public Bitmap cardImg;
    public List<RecoItem> itemArray = new ArrayList<>();
}
