/* Part of the Fast Android Networking stand-in: see stubs/android-networking/com/androidnetworking/AndroidNetworking.java. */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {
    void onResponse(JSONObject response);

    void onError(ANError error);
}
