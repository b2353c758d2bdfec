/*
 * Shows a screen where the user picks one of two binding types. Tapping the personal-type text
 * opens BindPersonalBusinessActivity, and tapping the enterprise-type text opens
 * BindEnterpriseBusinessActivity. Views are found through findCachedViewById, which keeps each
 * looked-up view in a map keyed by id, and initData loads nothing.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity;

import java.util.HashMap;

public final class BindBusinessActivity extends BaseActivity {

    /**
     * Created lazily on the first lookup; maps a view id, boxed as Integer, to the view found for
     * it.
     */
    private HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_business;
    }

    /**
     * A lookup that found null is stored as null, so the next call for that id runs findViewById
     * again.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View findViewById = findViewById(id);
            viewCache.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public void initToolbar() {
        setCenterTitle(R.string.text_bind_business);
        setLeftIcon(R.drawable.icon_nav_back);
    }

    @Override
    public void initListeners() {
        TextView tvPersonalType = (TextView) findCachedViewById(R.id.id_activity_bind_business_personal_type);
        // Each listener is attached only if its view exists, so a layout without that id is
        // skipped instead of failing.
        if (tvPersonalType != null) {
            tvPersonalType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(BindPersonalBusinessActivity.class);
                }
            });
        }
        TextView tvEnterpriseType = (TextView) findCachedViewById(R.id.id_activity_bind_business_enterprise_type);
        if (tvEnterpriseType != null) {
            tvEnterpriseType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(BindEnterpriseBusinessActivity.class);
                }
            });
        }
    }

    @Override
    public void initData() {

    }
}
