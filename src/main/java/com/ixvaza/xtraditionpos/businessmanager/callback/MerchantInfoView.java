package com.ixvaza.xtraditionpos.businessmanager.callback;

import android.widget.EditText;
import android.widget.TextView;

import com.ixvaza.xtraditionpos.businessmanager.adapter.UploadMerchantUserPhotoAdapter;
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.UploadMerchantUserPhoto;

/**
 * View side of the merchant info steps. It binds inputs and photos, sets up and starts the ID card
 * and bank card scans, and offers the photo dialog.
 */
public interface MerchantInfoView {

    void bindEditText(EditText bankNumberEditText);

    /**
     * Binds two edit texts as one pair.
     */
    void bindEditTextPair(EditText nameEditText, EditText idNumberEditText);

    void bindTextViewPair(TextView startDateView, TextView endDateView);

    /**
     * Binds one photo item together with the adapter that shows it.
     */
    void bindPhotoAdapter(UploadMerchantUserPhotoAdapter adapter, UploadMerchantUserPhoto photo);

    void initIdCardCallback();

    void initBankCardCallback();

    void scanIdCard();

    void scanBankCard();

    void showPhotoDialog();
}
