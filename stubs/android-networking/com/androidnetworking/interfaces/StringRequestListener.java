/* Part of the Fast Android Networking stand-in: see stubs/android-networking/com/androidnetworking/AndroidNetworking.java. */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError error);
}
