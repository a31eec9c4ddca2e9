/*
 * Groups a department's id and name with its list of User entries. The list is stored and returned
 * by reference and stays null until setUserList is called.
 */
package net.ixvodex.wkddandroid.bean;

import java.util.ArrayList;

public class DeptInfo {

    private String deptId;

    private String deptName;

    private ArrayList<User> userList;

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public ArrayList<User> getUserList() {
        return userList;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setUserList(ArrayList<User> userList) {
        this.userList = userList;
    }
}
