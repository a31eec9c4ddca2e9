/*
 * Carries what one UI row needs for a conversation: a Friend plus separate name, message text,
 * avatar, id, time and unread-count fields, all set and read with no logic between them. The
 * standalone fields are not derived from friend, so replacing or changing the Friend leaves
 * nickName, username, pid, uin and the others as they were. Both long times and the unread count
 * start at 0.
 */
package net.ixvodex.wkddandroid.bean;

public class MessageBeanUsedInUI {

    private Friend friend ;

    private String nickName;
    private String msgContent;
    private String username;
    private String headUrl;
    private String headImageKey;
    /**
     * time and messagetime are two independent longs; neither setter touches the other, so a
     * caller must set whichever one its readers use.
     */
    private long time;
    private String pid;
    private String wechatkey;
    private String uin;
    /**
     * unReadNum starts at 0 and no lower or upper bound is enforced, so a negative or very large
     * count is stored exactly as given.
     */
    private int unReadNum;
    private String myHeadUrl;
    private long messagetime;

    public Friend getFriend() {
        return friend;
    }

    public String getHeadImageKey() {
        return headImageKey;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public long getMessagetime() {
        return messagetime;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMyHeadUrl() {
        return myHeadUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPid() {
        return pid;
    }

    public long getTime() {
        return time;
    }

    public String getUin() {
        return uin;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public String getUsername() {
        return username;
    }

    public String getWechatkey() {
        return wechatkey;
    }

    public void setFriend(Friend friend) {
        this.friend = friend;
    }

    public void setHeadImageKey(String headImageKey) {
        this.headImageKey = headImageKey;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setMessagetime(long messagetime) {
        this.messagetime = messagetime;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMyHeadUrl(String myHeadUrl) {
        this.myHeadUrl = myHeadUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWechatkey(String wechatkey) {
        this.wechatkey = wechatkey;
    }

    /**
     * Leaves out friend, myHeadUrl and messagetime, so those values never appear in the output
     * even when set.
     */
    @Override
    public String toString() {
        return "MessageBeanUsedInUI{" +
                "nickName='" + nickName + '\'' +
                ", msgContent='" + msgContent + '\'' +
                ", username='" + username + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", headImageKey='" + headImageKey + '\'' +
                ", time=" + time +
                ", pid='" + pid + '\'' +
                ", wechatkey='" + wechatkey + '\'' +
                ", uin='" + uin + '\'' +
                ", unReadNum=" + unReadNum +
                '}';
    }

}
