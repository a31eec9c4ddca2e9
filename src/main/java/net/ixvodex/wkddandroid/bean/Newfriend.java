package net.ixvodex.wkddandroid.bean;

/**
 * A friend request that reached an account (the heartbeat's newfriends).
 */
public class Newfriend {

    private String username;
    private String nickname;
    private String content;
    private String ticket;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getTicket() {
        return ticket;
    }
}
