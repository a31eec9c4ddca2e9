/*
 * Builds the sorted conversation list for the chat screen from the shared customer service state
 * held in WKDDApplication. When a current WeChat account is set, its friends become rows, newest
 * last-talk time first, with at most 100 friends examined. Otherwise the friends of every account
 * in the WeChat list are merged, and rows stop at 100. In both cases a second pass adds rows for
 * message-map entries that have no row yet, and pinned pids get a time one year ahead. The whole
 * list is then sorted newest first, posted to the Handler as message 1 and returned; building it
 * also sorts shared friend and message lists in place.
 */
package net.ixvodex.wkddandroid.wechat;

import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.Friend;
import net.ixvodex.wkddandroid.bean.MessageBeanUsedInUI;
import net.ixvodex.wkddandroid.bean.Msg;
import net.ixvodex.wkddandroid.bean.MsgInfo;
import net.ixvodex.wkddandroid.bean.WeChat;
import net.ixvodex.wkddandroid.fragment.MainFragmentA;
import net.ixvodex.wkddandroid.util.DateUtil;

public class ChatListLoader {
    /**
     * Receives each finished list as a Message whose what is 1 and whose obj is the list, at the
     * end of every buildMessageList call.
     */
    private Handler handler;
    private MainFragmentA fragment;

    public ChatListLoader(MainFragmentA main, Handler handler) {
        this.handler = handler;
        fragment = main;
    }

    /**
     * Returns one row per conversation. needTopPos is only checked with containsKey, so its
     * Boolean values have no effect. A null or empty group means no group filter. The method is
     * synchronized, so two calls on the same loader do not interleave, yet it reorders lists owned
     * by WKDDApplication.customerServiceInfo.
     */
    public synchronized ArrayList<MessageBeanUsedInUI> buildMessageList(Map<String, Boolean> needTopPos, String group) {
        ArrayList<MessageBeanUsedInUI> list = new ArrayList<>();
        // A set current WeChat takes priority, and the merged multi-account branch runs only when
        // it is null. If neither is available, the empty list is still sorted, posted and
        // returned.
        if(WKDDApplication.customerServiceInfo.getWeChat() != null) {
        if(WKDDApplication.customerServiceInfo.getWeChat().getFriends() != null && WKDDApplication.customerServiceInfo.getWeChat().getFriends().size()>0) {
            for(Friend friend: WKDDApplication.customerServiceInfo.getWeChat().getFriends()){
                // Parses the last-talk string once per friend into the long field that the
                // comparators and the row times read.
                long time = DateUtil.parseDateTimeLegacy(friend.getLasttalktime());
                // A negative parse result is clamped to 0, so such friends sort as oldest and are
                // reached last.
                if(time<0) {
                    time = 0;
                }
                friend.setLasttalktimelong(time);
            }
            // Sorts the application's own friend list in place, oldest first, so the loop below
            // walks it from the end to get the newest first.
            Collections.sort(WKDDApplication.customerServiceInfo.getWeChat().getFriends(),new FriendTimeComparator());

            // j counts friends examined, not rows added, so a group filter can leave fewer rows.
            // For example, 300 friends with only 10 of the newest 100 in the group give 10 rows
            // here.
            for(int i = WKDDApplication.customerServiceInfo.getWeChat().getFriends().size()-1,j=0; (i>=0 && j< 100);i--,j++){
                if(i>WKDDApplication.customerServiceInfo.getWeChat().getFriends().size()-1||i<0){
                    continue;
                }
                Friend friend = WKDDApplication.customerServiceInfo.getWeChat().getFriends().get(i);
                if(TextUtils.isEmpty(group)||group.equals(friend.getGroupname())){
                    MessageBeanUsedInUI bean = new MessageBeanUsedInUI();
                    bean.setHeadUrl(friend.getHeadimgurl());
                    // With a remark the name reads remark(nickname): remark Work and nickname Sam
                    // give Work(Sam). Without one it is the bare nickname.
                    if(!TextUtils.isEmpty(friend.getRemarkname())) {
                        bean.setNickName(friend.getRemarkname()+"("+friend.getNickname()+")");
                    }
                    else{
                        bean.setNickName(friend.getNickname());
                    }
                    bean.setUsername(friend.getUsername());
                    bean.setPid(friend.getPid());
                    bean.setWechatkey(WKDDApplication.customerServiceInfo.getWeChat().getWechatkey());
                    bean.setHeadImageKey(friend.getHeadimgkey());
                    bean.setUin(friend.getUin());
                    bean.setMyHeadUrl(WKDDApplication.customerServiceInfo.getWeChat().getHeadimgurl());
                    // Unread count is looked up per account uin and pid on the application
                    // instance.
                    bean.setUnReadNum(WKDDApplication.getInstance().getPidUnread(friend.getUin(),friend.getPid()));
                    bean.setFriend(friend);
                    // The default sort time is the last-talk time, and the branches below may
                    // replace it.
                    bean.setTime(friend.getLasttalktimelong());
                    MsgInfo msgInfo = WKDDApplication.customerServiceInfo.getMsgMap().get(friend.getPid());
                    // Message data only counts when it belongs to the current account's uin. A
                    // missing or foreign entry takes the else branch, which drops the time to 0
                    // unless the pid is pinned.
                    if(msgInfo!=null&& msgInfo.getUin().equals(WKDDApplication.customerServiceInfo.getWeChat().getUin())){
                            // If the entry matches but holds no messages, neither branch runs, so
                            // the row keeps its last-talk time and gets no pin time and no
                            // preview.
                            if(msgInfo.getMsgList().size()>0){
                                // Sorting in place leaves the latest message last, and that
                                // message is the one previewed.
                                Collections.sort(msgInfo.getMsgList(),new MsgTimeComparator());
                                Msg msg = msgInfo.getMsgList().get(msgInfo.getMsgList().size() - 1);
                                String content = msg.getContent();
                                String type = msg.getMsgtype();
                                // These three message type codes replace the preview with a fixed
                                // bracketed label, and any other type shows its raw content.
                                if("49".equals(type)){
                                    content = "[\u6587\u4ef6]";
                                }else if("34".equals(type)){
                                    content = "[\u8bed\u97f3]";
                                }else if("3".equals(type)){
                                    content = "[\u56fe\u7247]";
                                }
                                bean.setMsgContent(content);
                                // pinned conversations get a time far in the future so they sort to the top
                                if(needTopPos.containsKey(bean.getPid())){
                                    // 1000L*60*60*24*365 is 31,536,000,000 ms, about one year
                                    // ahead of now; the long literal keeps the product from
                                    // overflowing int. Pinned rows built within the same second
                                    // tie in the final comparator and keep their insertion order,
                                    // because Collections.sort is stable.
                                    bean.setTime(System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 365);
                                }else {
                                    // Unpinned rows use the latest message's parsed createtime,
                                    // not the getTimeLong value that the sort above used.
                                    bean.setTime(DateUtil.parseTime(msgInfo.getMsgList().get(msgInfo.getMsgList().size()-1).getCreatetime()));
                                }
                             }
                    }else{
                        if(needTopPos.containsKey(bean.getPid())){
                            bean.setTime(System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 365);
                        }else {
                            bean.setTime(0);
                        }
                        // Message time is only reset on this path; the matching branch above never
                        // sets it.
                        bean.setMessagetime(0);
                    }
                    list.add(bean);
                }
            }
        }
            // Second pass: adds conversations that have messages but no row yet. These include
            // pids missing from the friend list (or all of them when it is empty) and friends
            // skipped by the 100 cap.
            if(WKDDApplication.customerServiceInfo.getMsgMap()!=null){
                // Each msgMap entry for the current uin gets a row unless a row with the same pid
                // already exists.
                for(String pid:WKDDApplication.customerServiceInfo.getMsgMap().keySet()){
                    MsgInfo msgInfo = WKDDApplication.customerServiceInfo.getMsgMap().get(pid);
                    // Group filtering here uses the MsgInfo's own group name, since there may be
                    // no friend-list entry for the pid.
                    if(!TextUtils.isEmpty(group)&&!group.equals(msgInfo.getGroupname())){
                        continue;
                    }
                    if(msgInfo!=null&& msgInfo.getUin().equals(WKDDApplication.customerServiceInfo.getWeChat().getUin())){
                        boolean isadd = false;
                        // Linear scan for an existing row with this pid, so the cost grows with
                        // rows times map entries.
                        for(MessageBeanUsedInUI bean:list){
                            if(bean.getPid().equals(msgInfo.getPid())){
                                isadd = true;
                                break;
                            }
                        }
                        if(!isadd){
                            MessageBeanUsedInUI bean = new MessageBeanUsedInUI();
                            bean.setHeadUrl(msgInfo.getHeadUrl());
                            // The display name comes from the Friend held by the MsgInfo, with the
                            // same remark(nickname) rule as above.
                            Friend friend = msgInfo.getFriend();
                            if(!TextUtils.isEmpty(friend.getRemarkname())) {
                                bean.setNickName(friend.getRemarkname()+"("+friend.getNickname()+")");
                            }
                            else{
                                bean.setNickName(friend.getNickname());
                            }
                            bean.setUsername(msgInfo.getUsername());
                            bean.setPid(pid);
                            bean.setMyHeadUrl(WKDDApplication.customerServiceInfo.getWeChat().getHeadimgurl());
                            bean.setUnReadNum(WKDDApplication.getInstance().getPidUnread(msgInfo.getUin(),msgInfo.getPid()));
                            bean.setWechatkey(WKDDApplication.customerServiceInfo.getWeChat().getWechatkey());
                            bean.setHeadImageKey(msgInfo.getHeadimgkey());
                            bean.setUin(msgInfo.getUin());
                            bean.setFriend(msgInfo.getFriend());
                            // Unlike the first pass, this path also records the latest message's
                            // parsed time as the message time.
                            if(msgInfo.getMsgList().size()>0) {
                                Collections.sort(msgInfo.getMsgList(), new MsgListTimeComparator());
                                Msg msg = msgInfo.getMsgList().get(msgInfo.getMsgList().size() - 1);
                                String content = msg.getContent();
                                String type = msg.getMsgtype();
                                if ("49".equals(type)) {
                                    content = "[\u6587\u4ef6]";
                                } else if ("34".equals(type)) {
                                    content = "[\u8bed\u97f3]";
                                } else if ("3".equals(type)) {
                                    content = "[\u56fe\u7247]";
                                }
                                bean.setMsgContent(content);
                                bean.setMessagetime(DateUtil.parseTime(msgInfo.getMsgList().get(msgInfo.getMsgList().size()-1).getCreatetime()));
                            }
                            // Without a pin and with no messages, this bean gets no sort time at
                            // all.
                            if(needTopPos.containsKey(bean.getPid())){
                                bean.setTime(System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 365);
                            }else if(msgInfo.getMsgList().size()>0){
                                bean.setTime(DateUtil.parseTime(msgInfo.getMsgList().get(msgInfo.getMsgList().size()-1).getCreatetime()));

                            }
                            list.add(bean);
                        }

                    }
                }
            }

        }else if(WKDDApplication.customerServiceInfo.getWeChats()!=null&& WKDDApplication.customerServiceInfo.getWeChats().size()>0){
            ArrayList<Friend> friends = new ArrayList<>();
            // Accounts are merged from last to first. Because the sort below is stable, friends
            // with equal seconds keep this relative order.
            for(int i = WKDDApplication.customerServiceInfo.getWeChats().size()-1; i>=0;i--){
                if(i>WKDDApplication.customerServiceInfo.getWeChats().size()-1||i<0){
                    continue;
                }
                WeChat wechat = WKDDApplication.customerServiceInfo.getWeChats().get(i);
                if(wechat.getFriends()!=null&&wechat.getFriends().size()>0){
                    friends.addAll(wechat.getFriends());
                    for(Friend friend:wechat.getFriends()){
                        // Stamps each Friend with the key of its owning account, so rows built
                        // later can name the right account from the friend alone. This changes the
                        // shared Friend objects.
                        friend.setWechatKey(wechat.getWechatkey());
                    }
                }
            }
            for(Friend friend:friends){
                long time = DateUtil.parseDateTimeLegacy(friend.getLasttalktime());
                if(time<0) {
                    time = 0;
                }
                friend.setLasttalktimelong(time);
            }
            // Sorts the merged copy oldest first; the accounts' own friend lists keep their order.
            Collections.sort(friends,new FriendListTimeComparator());
            for(int i = friends.size()-1;i>=0;i--){
                // Here the cap counts rows added, not friends examined. Friends skipped by the
                // group filter do not use it up, and scanning continues until 100 rows exist.
                if(list.size()>=100){
                    break;
                }
                if(i>friends.size()-1||i<0){
                    continue;
                }
                Friend friend = friends.get(i);
                if(TextUtils.isEmpty(group)||group.equals(friend.getGroupname())){
                    MessageBeanUsedInUI bean = new MessageBeanUsedInUI();
                    bean.setHeadUrl(friend.getHeadimgurl());
                    if(!TextUtils.isEmpty(friend.getRemarkname())) {
                        bean.setNickName(friend.getRemarkname()+"("+friend.getNickname()+")");
                    }
                    else{
                        bean.setNickName(friend.getNickname());
                    }
                    bean.setUsername(friend.getUsername());
                    bean.setFriend(friend);
                    bean.setPid(friend.getPid());
                    bean.setWechatkey(friend.getWechatKey());
                    bean.setHeadImageKey(friend.getHeadimgkey());
                    bean.setUin(friend.getUin());
                    // Own head image comes from the account whose uin matches the friend's. If
                    // several match the last one wins, and if none match it stays unset.
                    for(WeChat wechat:WKDDApplication.customerServiceInfo.getWeChats()){
                        if(TextUtils.equals(wechat.getUin(),friend.getUin())) bean.setMyHeadUrl(wechat.getHeadimgurl());
                    }
                    bean.setUnReadNum(WKDDApplication.getInstance().getPidUnread(friend.getUin(),friend.getPid()));
                    bean.setTime(friend.getLasttalktimelong());
                    MsgInfo msgInfo = WKDDApplication.customerServiceInfo.getMsgMap().get(friend.getPid());
                    // No uin check here, because the rows span every account.
                    if(msgInfo!=null){
                        if(msgInfo.getMsgList().size()>0) {
                            Collections.sort(msgInfo.getMsgList(),new MsgHistoryTimeComparator());
                            Msg msg = msgInfo.getMsgList().get(msgInfo.getMsgList().size() - 1);
                            String content = msg.getContent();
                            String type = msg.getMsgtype();
                            if ("49".equals(type)) {
                                content = "[\u6587\u4ef6]";
                            } else if ("34".equals(type)) {
                                content = "[\u8bed\u97f3]";
                            } else if ("3".equals(type)) {
                                content = "[\u56fe\u7247]";
                            }
                            bean.setMsgContent(content);
                            DateUtil.parseTime(msgInfo.getMsgList().get(msgInfo.getMsgList().size() - 1).getCreatetime());
                            bean.setMessagetime(DateUtil.parseTime(msgInfo.getMsgList().get(msgInfo.getMsgList().size() - 1).getCreatetime()));
                            if (needTopPos.containsKey(bean.getPid())) {
                                bean.setTime(System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 365);
                            } else {
                                bean.setTime(DateUtil.parseTime(msgInfo.getMsgList().get(msgInfo.getMsgList().size() - 1).getCreatetime()));
                            }
                        }
                    }else{
                        if(needTopPos.containsKey(bean.getPid())){
                            bean.setTime(System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 365);
                        }else {
                            bean.setTime(0);
                        }
                        bean.setMessagetime(0);
                    }
                    list.add(bean);
                }
            }
            // Second pass for the multi-account case: it adds message-map entries from any account
            // whose pid has no row yet. This pass is not held to the 100-row cap.
            if(WKDDApplication.customerServiceInfo.getMsgMap()!=null){
                for(String pid:WKDDApplication.customerServiceInfo.getMsgMap().keySet()){
                    MsgInfo msgInfo = WKDDApplication.customerServiceInfo.getMsgMap().get(pid);
                    if(!TextUtils.isEmpty(group)&&!group.equals(msgInfo.getGroupname())){
                        continue;
                    }
                    if(msgInfo!=null){
                        boolean isadd = false;
                        for(MessageBeanUsedInUI bean:list){
                            if(bean!=null&&bean.getPid().equals(msgInfo.getPid())){
                                isadd = true;
                                break;
                            }
                        }
                        if(!isadd){
                            MessageBeanUsedInUI bean = new MessageBeanUsedInUI();
                            bean.setHeadUrl(msgInfo.getHeadUrl());
                            Friend friend = msgInfo.getFriend();
                            if(!TextUtils.isEmpty(friend.getRemarkname())) {
                                bean.setNickName(friend.getRemarkname()+"("+friend.getNickname()+")");
                            }
                            else{
                                bean.setNickName(friend.getNickname());
                            }
                            bean.setUsername(msgInfo.getUsername());
                            bean.setPid(pid);
                            // Own head image and account key come from the MsgInfo, because no
                            // WeChat lookup is done for these rows.
                            bean.setMyHeadUrl(msgInfo.getWechatheadimg());
                            bean.setFriend(msgInfo.getFriend());
                            bean.setWechatkey(msgInfo.getWechatKey());
                            bean.setHeadImageKey(msgInfo.getHeadimgkey());
                            bean.setUin(msgInfo.getUin());
                            bean.setUnReadNum(WKDDApplication.getInstance().getPidUnread(msgInfo.getUin(), msgInfo.getPid()));
                            // With no messages, neither a preview nor a sort time is set, and the
                            // pin is not applied.
                            if(msgInfo.getMsgList().size()>0) {
                                Collections.sort(msgInfo.getMsgList(), new MsgInfoTimeComparator());
                                Msg msg = msgInfo.getMsgList().get(msgInfo.getMsgList().size() - 1);
                                String content = msg.getContent();
                                String type = msg.getMsgtype();
                                if ("49".equals(type)) {
                                    content = "[\u6587\u4ef6]";
                                } else if ("34".equals(type)) {
                                    content = "[\u8bed\u97f3]";
                                } else if ("3".equals(type)) {
                                    content = "[\u56fe\u7247]";
                                }
                                bean.setMsgContent(content);
                                if(needTopPos.containsKey(bean.getPid())){
                                    bean.setTime(System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 365);
                                }else {
                                    bean.setTime(DateUtil.parseTime(msgInfo.getMsgList().get(msgInfo.getMsgList().size()-1).getCreatetime()));
                                }
                            }
                            list.add(bean);
                        }

                    }
                }
            }
        }
        // The final order is newest first across both passes, so pinned rows, set one year ahead,
        // lead the list.
        Collections.sort(list,new MessageTimeComparator());
        // The same list instance goes to the Handler and to the caller, so a change by either is
        // seen by the other.
        handler.obtainMessage(1,list).sendToTarget();
        return list;
    }

}
