/*
 * Tagged row for a relation list with three FBType kinds. Each factory sets the type and only the
 * field that kind uses, leaving the others null: normal carries one Person, group a list of
 * Persons and emptyTip a text. Setters can change type or data separately, so any caller that uses
 * them must keep the two consistent.
 */
package com.mibevio.hftc.dao.dominother;

import com.mibevio.hftc.dao.domin.Person;

import java.util.List;

public class RelationBean {
    private FBType type;
    private List<Person> orgList;
    private String tipText;//emptyTip的提示文本
    private Person personData;

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public static RelationBean createNormalFB(Person p) {
        // Only personData is set; orgList and tipText stay null for a normal bean.
        RelationBean bean = new RelationBean();
        bean.type = FBType.normal;
        bean.personData = p;
        return bean;
    }

    public static RelationBean createGroupBean(List<Person> orgList) {
        RelationBean bean = new RelationBean();
        bean.type = FBType.group;
        bean.orgList = orgList;
        return bean;
    }

    public static RelationBean createEmptyTipBean(String text) {
        RelationBean bean = new RelationBean();
        bean.type = FBType.emptyTip;
        bean.tipText = text;
        return bean;
    }

    public List<Person> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<Person> orgList) {
        this.orgList = orgList;
    }

    public FBType getType() {
        return type;
    }

    public void setType(FBType type) {
        this.type = type;
    }

    public Person getPersonData() {
        return personData;
    }

    public void setPersonData(Person personData) {
        this.personData = personData;
    }

    public enum FBType {
        normal, emptyTip, group
    }
}
