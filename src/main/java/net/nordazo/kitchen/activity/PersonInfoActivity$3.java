package net.nordazo.kitchen.activity;

import com.google.gson.reflect.TypeToken;

import net.nordazo.kitchen.model.HttpResponse;

/**
 * Type token for the upload reply, whose data is the image URL string.
 */
class PersonInfoActivity$3 extends TypeToken<HttpResponse<String>> {
    final PersonInfoActivity activity;

    PersonInfoActivity$3(PersonInfoActivity personinfoactivity) {
        super();
        activity = personinfoactivity;
    }
}
