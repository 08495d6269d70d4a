package net.nordazo.kitchen.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * @description: 基类Fragment
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder bind;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        bind = ButterKnife.bind(this, view);
        initView(view);
        initEvent(view);
        initData(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fragment removed before its view was made, such as a tab restored by a recreate, has
        // no binding.
        if (bind != null) {
            bind.unbind();
        }
    }

    /**
     * 初始化控件
     *
     * @param view 布局
     */
    public abstract void initView(View view);

    /**
     * 初始化事件监听等相关操作
     *
     * @param view 布局
     */
    public abstract void initEvent(View view);

    /**
     * 初始化相关业务逻辑操作
     *
     * @param view 布局
     */
    public abstract void initData(View view);

    /**
     * 初始化FragmentView
     */
    public abstract int setLayoutId();
}
