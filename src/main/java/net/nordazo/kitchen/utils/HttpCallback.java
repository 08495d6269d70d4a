/*
 * Single-method callback that receives a successful HTTP response as a string.
 */
package net.nordazo.kitchen.utils;

public interface HttpCallback {
    void onHttpSuccess(String string);
}
