/*
 * Callback that receives one result as a String through onResult.
 */
package net.ixvodex.wkddandroid.wechat.callback;

public interface ResultCallback {
    void onResult(String res);


}
