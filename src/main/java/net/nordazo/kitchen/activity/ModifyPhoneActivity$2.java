package net.nordazo.kitchen.activity;

import com.google.gson.reflect.TypeToken;

import net.nordazo.kitchen.model.HttpResponse;

/**
 * Type token for replies whose data field is read as a plain Object.
 */
class ModifyPhoneActivity$2 extends TypeToken<HttpResponse<Object>> {
    final ModifyPhoneActivity activity;

    ModifyPhoneActivity$2(ModifyPhoneActivity modifyphoneactivity) {
        super();
        activity = modifyphoneactivity;
    }
}
