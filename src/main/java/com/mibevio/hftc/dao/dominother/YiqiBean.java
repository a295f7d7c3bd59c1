package com.mibevio.hftc.dao.dominother;

import com.mibevio.hftc.dao.domin.Yiqi;

/**
 * 一起列表的一行：空提示或一条一起
 */
public class YiqiBean {
    private Type type;
    private String emptyString;
    private Yiqi yiqiData;

    public static YiqiBean createEmptyBean(String text) {
        YiqiBean bean = new YiqiBean();
        bean.type = Type.empty;
        bean.emptyString = text;
        return bean;
    }

    public static YiqiBean createYiqiBean(Yiqi yiqi) {
        YiqiBean bean = new YiqiBean();
        bean.type = Type.yiqi;
        bean.yiqiData = yiqi;
        return bean;
    }

    public Type getType() {
        return type;
    }

    public String getEmptyString() {
        return emptyString;
    }

    public Yiqi getYiqiData() {
        return yiqiData;
    }

    public enum Type {
        empty, yiqi
    }
}
