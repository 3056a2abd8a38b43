/* Part of the Fast Android Networking stand-in: see stubs/android-networking/com/androidnetworking/AndroidNetworking.java. */
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
