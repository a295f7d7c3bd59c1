package com.mibevio.hftc.dao.dominother;

import com.mibevio.hftc.dao.domin.Yiqi;

/**
 * 一起列表的一行：空提示或一条一起
 */
public class YiqiBean {
    private Type type;
    private String emptyString;
    private Yiqi yiqiData;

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
