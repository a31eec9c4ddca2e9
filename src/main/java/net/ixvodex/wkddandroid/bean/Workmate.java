package net.ixvodex.wkddandroid.bean;

/**
 * A staff user of the company, from the login reply's users list.
 */
public class Workmate {

    private String dgid;
    private String id;
    private String name;

    public String getDgid() {
        return dgid;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setDgid(String dgid) {
        this.dgid = dgid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
