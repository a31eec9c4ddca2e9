/*
 * Holds seven independent String fields, each null until set, with no validation or combining
 * logic between them. QuickGroup also has a qgid field, but nothing in this class joins the two.
 */
package net.ixvodex.wkddandroid.bean;

public class Quick {

    private String qcontent;
    private String qgid;
    private String qid;
    /**
     * qkey1 and qkey2 are separate fields; the class neither merges nor orders them, so each is
     * read back exactly as set.
     */
    private String qkey1;
    private String qkey2;
    private String qname;
    private String tick;

    public String getQcontent() {
        return this.qcontent;
    }

    public String getQgid() {
        return this.qgid;
    }

    public String getQid() {
        return this.qid;
    }

    public String getQkey1() {
        return this.qkey1;
    }

    public String getQkey2() {
        return this.qkey2;
    }

    public String getQname() {
        return this.qname;
    }

    public String getTick() {
        return this.tick;
    }

    public void setQcontent(String qcontent) {
        this.qcontent = qcontent;
    }

    public void setQgid(String qgid) {
        this.qgid = qgid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setQkey1(String qkey1) {
        this.qkey1 = qkey1;
    }

    public void setQkey2(String qkey2) {
        this.qkey2 = qkey2;
    }

    public void setQname(String qname) {
        this.qname = qname;
    }

    public void setTick(String tick) {
        this.tick = tick;
    }
}
