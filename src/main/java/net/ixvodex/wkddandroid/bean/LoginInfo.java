/*
 * Keeps one shared LoginInfo, created on the first getInstanse call, holding company info, user
 * info and a workmate list, each null until set.
 */
package net.ixvodex.wkddandroid.bean;

import java.util.ArrayList;

public class LoginInfo {

    private static LoginInfo loginInfo = null;

    private CompanyInfo companyInfo;
    private UserInfo userInfo;
    /**
     * workmates is public, so code can replace it directly without going through setWorkmates.
     */
    public ArrayList<Workmate> workmates;

    /**
     * Every call after the first returns the same object, so values set on it are seen by all
     * callers.
     */
    public static LoginInfo getInstanse() {
        if (loginInfo == null)
            loginInfo = new LoginInfo();
        return loginInfo;
    }

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ArrayList<Workmate> getWorkmates() {
        return workmates;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setWorkmates(ArrayList<Workmate> workmates) {
        this.workmates = workmates;
    }

    /**
     * Relies on each member's own toString and prints null for any member not yet set.
     */
    @Override
    public String toString() {
        return "LoginInfo{" +
                "companyInfo=" + companyInfo +
                ", userInfo=" + userInfo +
                ", workmates=" + workmates +
                '}';
    }

}
