/*
 * Hosts AddMerchantPersonalThreeFragment inside MerchantAuthBaseActivity: initViews passes 3 to
 * setStep, installs the fragment under "fragment:personal", then calls the base's initIdCardEngine
 * and initBankCardEngine. The other overrides do nothing or only delegate to the base class.
 */
package com.ixvaza.xtraditionpos.businessmanager.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvaza.xtraditionpos.businessmanager.ui.fragment.AddMerchantPersonalThreeFragment;

import java.util.HashMap;

public final class AddMerchantPersonalThreeActivity extends MerchantAuthBaseActivity {
    private HashMap viewCache;

    @Override
    public View findCachedView(int id) {
        // Lazily built id-to-View cache; null lookups are stored but treated as misses, so they
        // are retried.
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
        setStep(3);
        AddMerchantPersonalThreeFragment fragment = new AddMerchantPersonalThreeFragment();
        String[] tags = new String[]{"fragment:personal"};
        Fragment[] fragmentArr = new Fragment[]{fragment};
        setFragments(tags, fragmentArr);
        // Runs after setFragments, in the same order as in AddMerchantPersonalTwoActivity; unlike
        // there, no reference to the fragment is kept.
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
