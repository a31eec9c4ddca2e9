/*
 * Shared state held in one static instance reached through getInstanse: the current WeChat, the
 * list of WeChat entries, the Workmate, and two maps of conversations keyed by string, one of
 * MsgInfo and one of BatchMsgInfo. The first getInstanse call builds the instance and installs
 * empty HashMaps. The maps therefore stay non-null unless a setter later replaces them with null.
 */
package net.ixvodex.wkddandroid.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *用户信息
 */
public class CustomerServiceInfo {

    private WeChat weChat;

    //单聊会话实体
    private Map<String, MsgInfo> msgInfoMap;

    //群聊会话实体
    private Map<String, BatchMsgInfo> batchMsgInfoMap;

    //微信号列表
    private ArrayList<WeChat> weChats;

    //用户信息
    private Workmate workmate;


    private static CustomerServiceInfo customerServiceInfo = null;

    public WeChat getWeChat() {
        return weChat;
    }

    public ArrayList<WeChat> getWeChats() {
        return weChats;
    }

    public Workmate getWorkmate() {
        return workmate;
    }

    /**
     * Returns the live map, so puts and removes by callers change the shared state that every
     * getInstanse caller sees.
     */
    public Map<String, MsgInfo> getMsgMap() {
        return msgInfoMap;
    }

    public Map<String, BatchMsgInfo> getBatchMsgInfoMap() {
        return batchMsgInfoMap;
    }

    public static CustomerServiceInfo getInstanse(){
        if (customerServiceInfo == null){
            customerServiceInfo = new CustomerServiceInfo();
            customerServiceInfo.setMsgMap(new HashMap<String, MsgInfo>());
            customerServiceInfo.setBatchMsgInfoMap(new HashMap<String, BatchMsgInfo>());
        }
        return customerServiceInfo;
    }

    public void setBatchMsgInfoMap(Map<String, BatchMsgInfo> batchMsgInfoMap) {
        this.batchMsgInfoMap = batchMsgInfoMap;
    }

    public void setMsgMap(Map<String, MsgInfo> msgInfoMap) {
        this.msgInfoMap = msgInfoMap;
    }

    public void setWeChat(WeChat weChat) {
        this.weChat = weChat;
    }

    public void setWeChats(ArrayList<WeChat> weChats) {
        this.weChats = weChats;
    }

    public void setWorkmate(Workmate workmate) {
        this.workmate = workmate;
    }
}
