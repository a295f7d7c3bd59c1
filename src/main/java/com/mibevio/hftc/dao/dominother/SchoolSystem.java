package com.mibevio.hftc.dao.dominother;

/**
 * 可验证身份的学校系统（来自启动配置 systemList）
 */
public class SchoolSystem {
    private int id;
    private String systemName;
    private String tipA;//账号提示
    private String tipB;//密码提示
    private int needCaptcha;
    private int userType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getTipA() {
        return tipA;
    }

    public void setTipA(String tipA) {
        this.tipA = tipA;
    }

    public String getTipB() {
        return tipB;
    }

    public void setTipB(String tipB) {
        this.tipB = tipB;
    }

    public int getNeedCaptcha() {
        return needCaptcha;
    }

    public void setNeedCaptcha(int needCaptcha) {
        this.needCaptcha = needCaptcha;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
