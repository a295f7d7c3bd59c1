/*
 * Describes one row of search results: each instance carries a row kind from SBType plus at most
 * the one payload that kind needs. Each static create method sets the type and fills only its
 * matching field, leaving the other payloads null, so callers should check getType before picking
 * a getter. For example, createTopic(t) gives type topic with topicData t, while personData,
 * blogData, yiqiData, headString and moreType stay null. The setters can change any field
 * afterwards, and nothing keeps type and payload in step.
 */
package com.mibevio.hftc.act.activity.commom;

import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.domin.Topic;
import com.mibevio.hftc.dao.domin.Yiqi;

/**
 * 搜索结果展示的类
 */
public class SearchBean {
    /**
     * Row kinds; header, more, nodata and empty rows carry no domain object, and no create method
     * here produces commom.
     */
    public enum SBType{
        empty,header,commom,person,topic,yiqi,blog,more,nodata;
    }

    private SBType type;
    private Person personData;
    private Topic topicData;
    private Blog blogData;
    private Yiqi yiqiData;
    private String headString;
    /**
     * Set only by createMore or setMoreType: names the result kind a more row belongs to, e.g.
     * createMore(SBType.blog).
     */
    private SBType moreType;

    public static SearchBean createHeader(String head){
        SearchBean sb=new SearchBean();
        sb.type=SBType.header;
        sb.headString=head;
        return sb;
    }

    public static SearchBean createPerson(Person p){
        SearchBean sb=new SearchBean();
        sb.type=SBType.person;
        sb.personData=p;
        return sb;
    }
    public static SearchBean createTopic(Topic t){
        SearchBean sb=new SearchBean();
        sb.type=SBType.topic;
        sb.topicData=t;
        return sb;
    }
    public static SearchBean createYiqi(Yiqi y){
        SearchBean sb=new SearchBean();
        sb.type=SBType.yiqi;
        sb.yiqiData=y;
        return sb;
    }
    public static SearchBean createBlog(Blog b){
        SearchBean sb=new SearchBean();
        sb.type=SBType.blog;
        sb.blogData=b;
        return sb;
    }
    public static SearchBean createMore(SBType t){
        SearchBean sb=new SearchBean();
        sb.type=SBType.more;
        sb.moreType=t;
        return sb;
    }
    public static SearchBean createNodata(){
        SearchBean sb=new SearchBean();
        sb.type=SBType.nodata;
        return sb;
    }

    public static SearchBean createEmpty(){
        SearchBean sb=new SearchBean();
        sb.type=SBType.empty;
        return sb;
    }

    public SBType getType() {
        return type;
    }

    public void setType(SBType type) {
        this.type = type;
    }

    public Person getPersonData() {
        return personData;
    }

    public void setPersonData(Person personData) {
        this.personData = personData;
    }

    public Topic getTopicData() {
        return topicData;
    }

    public void setTopicData(Topic topicData) {
        this.topicData = topicData;
    }

    public Blog getBlogData() {
        return blogData;
    }

    public void setBlogData(Blog blogData) {
        this.blogData = blogData;
    }

    public Yiqi getYiqiData() {
        return yiqiData;
    }

    public void setYiqiData(Yiqi yiqiData) {
        this.yiqiData = yiqiData;
    }

    public String getHeadString() {
        return headString;
    }

    public void setHeadString(String headString) {
        this.headString = headString;
    }

    public SBType getMoreType() {
        return moreType;
    }

    public void setMoreType(SBType moreType) {
        this.moreType = moreType;
    }
}
