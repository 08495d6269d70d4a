package net.nordazo.kitchen;

import android.app.Application;

import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.DialogX;
import com.tencent.mmkv.MMKV;

/**
 * Initialises the key-value store, the dialogs and the toasts that every screen uses.
 */
public class KitchenApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        DialogX.init(this);
        ToastUtils.init(this);
    }
}
