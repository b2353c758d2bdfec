/*
 * Each screen is entered in ActivityStack in onCreate and removed in onDestroy, so the stack can
 * finish it later. The title bar is built in code, and each title helper makes both the bar and
 * its own view visible. The content layout fills whatever height is left below the bar. Every init
 * hook is empty here, so a subclass overrides only the ones it needs.
 */
package com.ixvaza.xtraditionpos.component.common.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvaza.xtraditionpos.component.util.ActivityStack;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Screen base: puts a title bar (hidden until a title helper is called) above the layout of
 * getLayoutId(), then runs initToolbar, initData, initViews, initListeners, initPresenter and
 * initEvent in that order: initData reads what the screen was given (extras) before initViews
 * builds on it, and initPresenter's first requests see the views.
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    private static final int REQUEST_CAMERA = 103; // screens handle 103 as the camera answer

    /**
     * These fields are set by buildTitleBar inside onCreate. The title helpers therefore work only
     * after super.onCreate, for example from initToolbar.
     */
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView centerTitle;
    private TextView rightText;
    private ImageView rightImage;

    public abstract int getLayoutId();

    public void initToolbar() {
    }

    public void initViews() {
    }

    public void initListeners() {
    }

    public void initPresenter() {
    }

    public void initEvent() {
    }

    public void initData() {
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    public View findCachedView(int id) {
        return findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        ActivityStack.getInstance().addActivity(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bar has a fixed 48dp height. While it is GONE, the LinearLayout gives it no space,
        // so the content starts at the top.
        root.addView(buildTitleBar(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        // Inflated with root as the parent but not attached, so the layout's own attributes are
        // resolved. The params passed to addView then replace them with height 0 and weight 1,
        // which stretches the content over all height below the bar.
        View content = getLayoutInflater().inflate(getLayoutId(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // Runs after setContentView because the title views exist only once buildTitleBar has run.
        initToolbar();
        initData();
        initViews();
        initListeners();
        initPresenter();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal happens after super.onDestroy. Until then the stack still holds this screen.
        ActivityStack.getInstance().removeActivity(this);
    }

    private View buildTitleBar() {
        titleBar = new RelativeLayout(this);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setVisibility(View.GONE);
        leftIcon = new ImageView(this);
        leftIcon.setPadding(dp(12), dp(12), dp(12), dp(12));
        leftIcon.setVisibility(View.GONE);
        leftIcon.setOnClickListener(v -> finish());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp(48), dp(48));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleBar.addView(leftIcon, lp);
        centerTitle = new TextView(this);
        centerTitle.setTextColor(Color.BLACK);
        centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(centerTitle, cp);
        rightText = new TextView(this);
        rightText.setTextColor(Color.BLACK);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(dp(12), 0, dp(12), 0);
        rightText.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // rightText and rightImage both align to the right edge, so they overlap when both are
        // shown. setRightClickListener gives them the same handler.
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBar.addView(rightText, rp);
        rightImage = new ImageView(this);
        rightImage.setPadding(dp(12), dp(12), dp(12), dp(12));
        rightImage.setVisibility(View.GONE);
        RelativeLayout.LayoutParams ip = new RelativeLayout.LayoutParams(dp(48), dp(48));
        ip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBar.addView(rightImage, ip);
        return titleBar;
    }

    /**
     * Converts dp to pixels by the display density and drops the fraction. At density 1.5, dp(12)
     * is 18 and dp(48) is 72; at 2.625, dp(12) is 31.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setCenterTitle(int resId) {
        setCenterTitle(getString(resId));
    }

    public void setCenterTitle(String title) {
        // Any title call makes the whole bar visible, and nothing in this class hides it again.
        titleBar.setVisibility(View.VISIBLE);
        centerTitle.setText(title);
    }

    /** Shows the back icon; a tap on it finishes the screen. */
    public void setLeftIcon(int resId) {
        titleBar.setVisibility(View.VISIBLE);
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(View.VISIBLE);
    }

    public void setRightText(String text) {
        titleBar.setVisibility(View.VISIBLE);
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
    }

    public void setRightImage(int resId) {
        titleBar.setVisibility(View.VISIBLE);
        rightImage.setImageResource(resId);
        rightImage.setVisibility(View.VISIBLE);
    }

    /** Serves the right text and the right image alike. */
    public void setRightClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
        rightImage.setOnClickListener(listener);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * A null bundle starts the screen with no extras.
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * True when the camera may be used; otherwise asks for it (request code 103) and returns false.
     */
    public boolean hasCameraPermission() {
        // When the permission is already granted, it returns true with no prompt. Otherwise the
        // system dialog opens, the caller gets false at once, and the user's answer arrives later
        // in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        return false;
    }
}
