/*
 * Hosts AddMerchantPersonalOneFragment inside MerchantAuthBaseActivity: initViews passes 2 to the
 * base's setStep and installs the fragment under the tag "fragment:personal". initListeners and
 * loadStepData do nothing here, and initData only delegates to the base class.
 */
package com.ixvaza.xtraditionpos.businessmanager.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvaza.xtraditionpos.businessmanager.ui.fragment.AddMerchantPersonalOneFragment;

import java.util.HashMap;

//添加商户1->第二页
public final class AddMerchantPersonalOneActivity extends MerchantAuthBaseActivity {
    private HashMap viewCache;

    @Override
    public View findCachedView(int id) {
        // The map is built on first lookup; a null from findViewById is stored but still reads as
        // a miss, so an absent id is searched again on each call.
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
        setStep(2);
        String[] tags = new String[]{"fragment:personal"};
        Fragment[] fragmentArr = new Fragment[]{new AddMerchantPersonalOneFragment()};
        setFragments(tags, fragmentArr);
    }

    @Override
    public void loadStepData() {
    }

    @Override
    public void initData() {
        super.initData();
    }
}
