package net.nordazo.kitchen.activity;

import com.google.gson.reflect.TypeToken;

import net.nordazo.kitchen.model.HttpResponse;
import net.nordazo.kitchen.model.LoginInfo;

/**
 * Keeps HttpResponse<LoginInfo> at runtime so Gson can fill the user profile.
 */
class PersonInfoActivity$1 extends TypeToken<HttpResponse<LoginInfo>> {
    final PersonInfoActivity activity;

    PersonInfoActivity$1(PersonInfoActivity personinfoactivity) {
        super();
        activity = personinfoactivity;
    }
}
