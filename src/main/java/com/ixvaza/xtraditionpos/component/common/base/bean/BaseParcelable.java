package com.ixvaza.xtraditionpos.component.common.base.bean;

import android.os.Parcelable;

/**
 * A Parcelable that BaseStorage can also keep: encode() gives the UTF-8 JSON stored for it.
 */
public abstract class BaseParcelable implements Parcelable {
    public abstract byte[] encode();
}
