/*
 * Read-only record of a login result: the token, the numeric user, role and branch ids, and text
 * fields for name, phone, branch name and face. No code here assigns the fields, so the ints read
 * 0 and the strings null until they are filled by other means.
 */
package net.nordazo.kitchen.model;

public class LoginInfo {
    private String token;
    private int userId;
    private int roleId;
    private int branchId;
    private String tname;
    private String phone;
    private String branchName;
    private String face;

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getBranchId() {
        return branchId;
    }

    public String getTname() {
        return tname;
    }

    public String getPhone() {
        return phone;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getFace() {
        return face;
    }
}
