/*
 * Hosts AddMerchantPersonalTwoFragment inside MerchantAuthBaseActivity: initViews passes 1 to
 * setStep, installs the fragment under "fragment:personal", and then calls initIdCardEngine and
 * initBankCardEngine. The other overrides do nothing or only delegate to the base class.
 */
package com.ixvaza.xtraditionpos.businessmanager.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvaza.xtraditionpos.businessmanager.ui.fragment.AddMerchantPersonalTwoFragment;

import java.util.HashMap;

public final class AddMerchantPersonalTwoActivity extends MerchantAuthBaseActivity {
    /**
     * Assigned in initViews to the fragment that was installed, so it is null before initViews
     * runs.
     */
    private AddMerchantPersonalTwoFragment fragment;
    private HashMap viewCache;

    @Override
    public View findCachedView(int id) {
        // Created on first lookup; a null result is stored but still counts as a miss, so that id
        // is searched again.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }


    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
        setStep(1);
        this.fragment = new AddMerchantPersonalTwoFragment();
        String[] tags = new String[]{"fragment:personal"};
        Fragment[] fragmentArr = new Fragment[]{this.fragment};
        setFragments(tags, fragmentArr);
        initIdCardEngine();
        initBankCardEngine();
    }

    @Override
    public void loadStepData() {
    }

    @Override
    public void initData() {
        super.initData();
    }
}
