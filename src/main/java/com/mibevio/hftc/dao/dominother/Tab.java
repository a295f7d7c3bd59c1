package com.mibevio.hftc.dao.dominother;

/**
 * 标签栏：各标签文字和当前选中的序号
 */
public class Tab {
    private String[] tabStringList;
    private int tabIndex;

    public Tab(String[] tabStringList, int tabIndex) {
        this.tabStringList = tabStringList;
        this.tabIndex = tabIndex;
    }

    public String[] getTabStringList() {
        return tabStringList;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
