/*
 * Sets the contract that BatchMsg meets with plain field accessors, plus int codes for send
 * progress and voice download state.
 */
package net.ixvodex.wkddandroid.bean;

public abstract class BaseMsg {
    /**
     * Both code groups reuse 0, so a state int only has meaning next to the field it was stored
     * in.
     */
    public final static int MSG_VOICE_DOWNLOAD_STATE_NORMAL = 0;
    public final static int MSG_VOICE_DOWNLOAD_STATE_FAILED = 1;

    public final static int MSG_SEND_STATE_SUCCESS = 0;
    public final static int MSG_SEND_STATE_SENDING = 1;
    public final static int MSG_SEND_STATE_FAILED = 2;


    public abstract String getContent();

    public abstract String getMsgid();

    public abstract String getFilename();

    public abstract int getMp3duration();

    public abstract void setMp3duration(int mp3duration);

    public abstract void setMp3State(int state);
}
