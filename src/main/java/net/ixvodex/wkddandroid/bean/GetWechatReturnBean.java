/*
 * Pairs a list of WeChat entries with a token string; both start null, and the list is stored and
 * returned as the same object, not copied.
 */
package net.ixvodex.wkddandroid.bean;

import java.util.ArrayList;

public class GetWechatReturnBean {

    private ArrayList<WeChat> list;
    private String token;

    public ArrayList<WeChat> getList() {
        return this.list;
    }

    public String getToken() {
        return this.token;
    }

    public void setList(ArrayList<WeChat> list) {
        this.list = list;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
