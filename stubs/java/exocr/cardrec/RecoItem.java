// Stand-in for the exocr card OCR SDK's RecoItem (vendor SDK, not served): one recognized field of
// a card, its label (e.g. the name or ID number label) and the text read for it.
package exocr.cardrec;

public class RecoItem {
    public String KeyWord;
    public String OCRText;
}
