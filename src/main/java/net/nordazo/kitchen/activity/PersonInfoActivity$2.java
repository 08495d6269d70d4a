package net.nordazo.kitchen.activity;

import com.google.gson.reflect.TypeToken;

import net.nordazo.kitchen.model.HttpResponse;

/**
 * Type token for the update reply, whose data field is read as a plain Object.
 */
class PersonInfoActivity$2 extends TypeToken<HttpResponse<Object>> {
    final PersonInfoActivity activity;

    PersonInfoActivity$2(PersonInfoActivity personinfoactivity) {
        super();
        activity = personinfoactivity;
    }
}
