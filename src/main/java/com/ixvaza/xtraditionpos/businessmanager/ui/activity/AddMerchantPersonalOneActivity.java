package com.ixvaza.xtraditionpos.businessmanager.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvaza.xtraditionpos.businessmanager.ui.fragment.AddMerchantPersonalOneFragment;

import java.util.HashMap;

//添加商户1->第二页
public final class AddMerchantPersonalOneActivity extends MerchantAuthBaseActivity {
    /**
     * Created on the first lookup and kept for the life of the activity.
     */
    private HashMap viewCache2;

    @Override
    public View findCachedView(int id) {
        if (this.viewCache2 == null) {
            this.viewCache2 = new HashMap();
        }
        // A missing id is cached as null, so the next call for that id runs findViewById again.
        View view = (View) this.viewCache2.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache2.put(Integer.valueOf(id), view);
        }
        return view;
    }


    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
        // This page is step 2 of the flow, as the header comment says.
        setStep(2);
        // The tag array and the fragment array are built in parallel, one entry each.
        String[] strArr = new String[]{"fragment:personal"};
        Fragment[] fragmentArr = new Fragment[]{new AddMerchantPersonalOneFragment()};
        setFragments(strArr, fragmentArr);
    }

    @Override
    public void loadStepData() {
    }

    @Override
    public void initData() {
        super.initData();
    }
}
