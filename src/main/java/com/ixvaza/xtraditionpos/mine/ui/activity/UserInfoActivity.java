/*
 * Fills four text views from UserStorage.getUser in initData. It shows the getMerno and getLinkMan
 * values directly and passes the getLegalCerno and getUserName values through IdCardMasker.mask.
 * Tapping the phone text view writes the getMerno value into the user number view again. Views are
 * found through a lazy cache keyed by id.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity;
import com.ixvaza.xtraditionpos.component.util.IdCardMasker;
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage;
import com.ixvaza.xtraditionpos.kernel.data.storage.bean.User;

import java.util.HashMap;

public final class UserInfoActivity extends BaseActivity {

    /**
     * Lazily created map from a boxed view id to the view found for it.
     */
    private HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    /**
     * A null findViewById result is cached as null, so the lookup is repeated on each later call
     * for that id.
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
        setCenterTitle(R.string.text_user_info);
        setLeftIcon(R.drawable.icon_nav_back);
    }

    @Override
    public void initListeners() {
        TextView tvUserNum = (TextView) findCachedViewById(R.id.id_activity_user_info_phone_text);
        if (tvUserNum != null) {
            tvUserNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tvUser = (TextView) findCachedViewById(R.id.id_activity_user_info_name_user_num);
                    if (tvUser != null) {
                        // The user is read at click time, so a change saved to storage since the
                        // screen opened shows up here.
                        User user = UserStorage.getUser();
                        tvUser.setText(user != null ? user.getMerno() : null);
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        TextView tvNumber = (TextView) findCachedViewById(R.id.id_activity_user_info_name_user_num);
        if (tvNumber != null) {
            // UserStorage.getUser is called once per field. With no stored user, the plain fields
            // get null text and the masked ones get whatever IdCardMasker.mask returns for null.
            User user = UserStorage.getUser();
            tvNumber.setText(user != null ? user.getMerno() : null);
        }
        TextView tvName = (TextView) findCachedViewById(R.id.id_activity_user_info_name_text);
        if (tvName != null) {
            User user = UserStorage.getUser();
            tvName.setText(user != null ? user.getLinkMan() : null);
        }
        TextView tvIdCard = (TextView) findCachedViewById(R.id.id_activity_user_info_idcard_text);
        if (tvIdCard != null) {
            User user = UserStorage.getUser();
            tvIdCard.setText(IdCardMasker.mask(user != null ? user.getLegalCerno() : null));
        }
        TextView tvPhone = (TextView) findCachedViewById(R.id.id_activity_user_info_phone_text);
        if (tvPhone != null) {
            User user = UserStorage.getUser();
            tvPhone.setText(IdCardMasker.mask(user != null ? user.getUserName() : null));
        }
    }
}
