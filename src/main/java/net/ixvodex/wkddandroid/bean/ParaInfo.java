/*
 * Stores a key, a value and a tick as three independent Strings, each null until its setter runs;
 * no lookup or parsing happens here.
 */
package net.ixvodex.wkddandroid.bean;

public class ParaInfo {

    private String key;
    private String tick;
    private String val;

    public String getKey() {
        return this.key;
    }

    public String getTick() {
        return this.tick;
    }

    public String getVal() {
        return this.val;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTick(String tick) {
        this.tick = tick;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
