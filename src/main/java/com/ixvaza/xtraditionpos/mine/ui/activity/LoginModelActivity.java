/*
 * Lets the user choose between gesture login and password login with two switches kept opposite to
 * each other. Their starting states come from UserStorage.isGestureEnabled. Turning gesture on
 * launches GestureActivity for a result under request code 100, and onActivityResult falls back to
 * password login whenever that activity does not return RESULT_OK. Turning gesture off stores it
 * as disabled at once. Views are cached by id in findCachedViewById.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity;
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage;

import java.util.HashMap;

public final class LoginModelActivity extends BaseActivity {

    private HashMap viewCache;
    /**
     * Fixed at 100 in the constructor; both the gesture request and the check in onActivityResult
     * use it.
     */
    private final int requestCode;

    public LoginModelActivity() {
        super();
        this.requestCode = 100;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_model;
    }

    /**
     * Lazy id-to-view cache: a null lookup result is stored, but it still triggers a fresh
     * findViewById on the next call.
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
        setCenterTitle(R.string.text_other_login_model);
        setLeftIcon(R.drawable.icon_nav_back);
    }

    @Override
    public void initListeners() {
        // The starting states are set before any listener is attached, so loading them neither
        // launches GestureActivity nor writes to storage.
        Switch switchGesture = (Switch) findCachedViewById(R.id.id_activity_login_model_gesture);
        if (switchGesture != null) {
            switchGesture.setChecked(UserStorage.isGestureEnabled());
        }
        Switch switchPassword = (Switch) findCachedViewById(R.id.id_activity_login_model_password);
        if (switchPassword != null) {
            switchPassword.setChecked(!UserStorage.isGestureEnabled());
        }
        Switch switchPasswordChange = (Switch) findCachedViewById(R.id.id_activity_login_model_password);
        if (switchPasswordChange != null) {
            // Changing the password switch sets the gesture switch to the opposite value, which in
            // turn runs the gesture listener below.
            switchPasswordChange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    Switch switchGestureSwitch = (Switch) findCachedViewById(R.id.id_activity_login_model_gesture);
                    if (switchGestureSwitch != null) {
                        switchGestureSwitch.setChecked(!isChecked);
                    }
                }
            });
        }
        Switch switchGestureChange = (Switch) findCachedViewById(R.id.id_activity_login_model_gesture);
        if (switchGestureChange != null) {
            switchGestureChange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Turning gesture on unchecks the password switch. Its listener re-checks
                    // gesture, which is already checked, so no further change fires; then
                    // GestureActivity is opened with validateType 0.
                    if (isChecked) {
                        Switch switchPasswordChangeListen = (Switch) findCachedViewById(R.id.id_activity_login_model_password);
                        if (switchPasswordChangeListen != null) {
                            switchPasswordChangeListen.setChecked(false);
                        }
                        Intent intent = new Intent(LoginModelActivity.this, GestureActivity.class);
                        intent.putExtra("validateType", 0);
                        startActivityForResult(intent, getRequestCode());
                    } else {
                        UserStorage.setGestureEnabled(false);
                        Switch switchPasswordChangeListen = (Switch) findCachedViewById(R.id.id_activity_login_model_password);
                        if (switchPasswordChangeListen != null) {
                            switchPasswordChangeListen.setChecked(true);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void initData() {

    }

    public final int getRequestCode() {
        return requestCode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any outcome other than RESULT_OK, or a result for a different request, puts
        // the switches back to password login. Unchecking gesture also runs its listener, which
        // stores gesture as disabled.
        if (requestCode != this.requestCode || resultCode != RESULT_OK) {
            Switch switchGestureResult = (Switch) findCachedViewById(R.id.id_activity_login_model_gesture);
            if (switchGestureResult != null) {
                switchGestureResult.setChecked(false);
            }
            Switch switchPasswordResult = (Switch) findCachedViewById(R.id.id_activity_login_model_password);
            if (switchPasswordResult != null) {
                switchPasswordResult.setChecked(true);
            }
        }
    }
}
