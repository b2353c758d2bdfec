// Stand-in for the exocr card OCR SDK's Status (vendor SDK, not served): how a recognition ended.
package exocr.cardrec;

public enum Status {
    SCAN_SUCCESS,
    SCAN_CANCEL
}
