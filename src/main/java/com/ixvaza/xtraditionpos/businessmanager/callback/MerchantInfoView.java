package com.ixvaza.xtraditionpos.businessmanager.callback;

import android.widget.EditText;
import android.widget.TextView;

import com.ixvaza.xtraditionpos.businessmanager.adapter.UploadMerchantUserPhotoAdapter;
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.UploadMerchantUserPhoto;

/**
 * View side of the merchant info steps. It binds inputs and photos, shows progress, and moves
 * between steps.
 */
public interface MerchantInfoView {

    void bindEditText(EditText edittext);

    /**
     * Binds two edit texts as one pair.
     */
    void bindEditTextPair(EditText edittext, EditText edittext1);

    void bindTextViewPair(TextView textView, TextView textView2);

    /**
     * Binds one photo item together with the adapter that shows it.
     */
    void bindPhotoAdapter(UploadMerchantUserPhotoAdapter adapter, UploadMerchantUserPhoto it);

    void showProgress();

    void hideProgress();

    void showNextStep();

    void showPreviousStep();

    void refreshView();
}
