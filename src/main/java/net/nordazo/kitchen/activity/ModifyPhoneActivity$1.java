package net.nordazo.kitchen.activity;

import com.google.gson.reflect.TypeToken;

import net.nordazo.kitchen.model.HttpResponse;
import net.nordazo.kitchen.model.LoginInfo;

/**
 * Keeps HttpResponse<LoginInfo> at runtime so Gson can build the generic reply.
 */
class ModifyPhoneActivity$1 extends TypeToken<HttpResponse<LoginInfo>> {
    final ModifyPhoneActivity activity;

    ModifyPhoneActivity$1(ModifyPhoneActivity modifyphoneactivity) {
        super();
        activity = modifyphoneactivity;
    }
}
