/*
 * Base for activities whose content comes from data binding: onCreate inflates the layout from
 * getLayoutId, keeps the binding and the activity in fields, then calls initData before initView,
 * so subclasses can use binding in both.
 */
package com.cysator.shipin.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.BarUtils;

public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {
    public T binding;
    public Activity mActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        mActivity = this;
        initData();
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();

    /**
     * colorRes is a color resource id, resolved through ContextCompat; darkIcons set to true asks
     * for dark status bar icons.
     */
    public void initStatusBar(int colorRes, boolean darkIcons) {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, colorRes));
        BarUtils.setStatusBarLightMode(this, darkIcons);
    }
}
