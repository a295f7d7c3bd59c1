/*
 * Tagged item for a person page list: type names the kind of row and data holds the matching
 * object. The static factories set both together. The typed getters cast data without checking
 * type, so callers must switch on getType first; e.g. getBlogData on a personInfo bean throws
 * ClassCastException.
 */
package com.mibevio.hftc.dao.dominother;

import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.domin.Yiqi;

public class PersonPageBean {
    private PPBType type;
    private Object data;

    public static PersonPageBean createEmptyPPB() {
        // An empty bean leaves data null, so every typed getter returns null for it.
        PersonPageBean ppb = new PersonPageBean();
        ppb.type = PPBType.empty;
        return ppb;
    }

    public static PersonPageBean createTabPPB(String tabStringList[]) {
        PersonPageBean ppb = new PersonPageBean();
        ppb.type = PPBType.tab;
        ppb.data = new Tab(tabStringList, 0);
        return ppb;
    }

    public static PersonPageBean createInfoPPB(Person p) {
        PersonPageBean ppb = new PersonPageBean();
        ppb.type = PPBType.personInfo;
        ppb.data = p;
        return ppb;
    }

    public static PersonPageBean createBlogPPB(Blog b) {
        PersonPageBean ppb = new PersonPageBean();
        ppb.type = PPBType.blog;
        ppb.data = b;
        return ppb;
    }

    public PPBType getType() {
        return type;
    }

    public void setType(PPBType type) {
        this.type = type;
    }

    public Person getPersonData() {
        return (Person) data;
    }

    public Blog getBlogData() {
        return (Blog) data;
    }

    public Yiqi getYiqiData() {
        return (Yiqi) data;
    }

    public Tab getTabData() {
        return (Tab) data;
    }

    public enum PPBType {
        empty, tab, personInfo, blog, yiqi
    }
}
