package com.ixvaza.xtraditionpos.kernel.data.storage.bean;

/**
 * OCR核审结果. Callers only test the type; no field is read.
 */
public final class AuditResult {
}
