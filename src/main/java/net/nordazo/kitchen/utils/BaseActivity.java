/*
 * Base activity that fixes the setup order for its subclasses. onCreate sets the layout from
 * bindLayout, styles the status bar, binds ButterKnife views, then calls initUI, initEvent and
 * initData in that order, and finally registers the activity with ActivityUtils. onResume reloads
 * Common.token from the default MMKV store when it is null or empty. onDestroy unbinds the views
 * and removes the activity from ActivityUtils.
 */
package net.nordazo.kitchen.utils;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.tencent.mmkv.MMKV;

/**
 * @description: 基类Activity
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder bind;

    /**
     * 初始化布局文件
     */
    public abstract int bindLayout();

    /**
     * 控件相关操作
     */
    public abstract void initUI();

    /**
     * 交互事件
     */
    public abstract void initEvent();

    /**
     * 初始化数据
     */
    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //将layout布局文件设置成为activity的显示页面
        setContentView(bindLayout());
        // Runs after setContentView, so the status bar is styled on the window that now holds the
        // layout.
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FF3487FF"), 0);
        //初始化ButterKnife.bind(this)
        bind = ButterKnife.bind(this);
        //调用初始化控件函数
        initUI();
        //调用设置点击监听函数
        initEvent();
        //调用初始化数据函数
        initData();
        // Registered only after all three init hooks return, so an exception thrown in one of them
        // leaves the activity unregistered.
        ActivityUtils.add(this);

    }


    //在resume状态下若token为空，则从本地存储中读取
    @Override
    protected void onResume() {
        super.onResume();
        // Falls back to an empty string when no token is stored, so Common.token is never left
        // null after this runs.
        if (Common.token == null || Common.token.isEmpty()) {
            Common.token = MMKV.defaultMMKV().decodeString("token", "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind is assigned in onCreate, so this depends on onCreate having reached the ButterKnife
        // step.
        bind.unbind();
        ActivityUtils.remove(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

}
