/*
 * Delivers the list of merchant photo entries to the view that shows them.
 */
package com.ixvaza.xtraditionpos.businessmanager.callback;

import com.ixvaza.xtraditionpos.businessmanager.repository.bean.UploadMerchantUserPhoto;

import java.util.List;

public interface PhotoListCallback {
    void showPhotoList(List<UploadMerchantUserPhoto> itemList);
}
