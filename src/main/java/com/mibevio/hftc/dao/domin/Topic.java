/*
 * Holds one topic record: ids, numeric stats, several text fields and the latest blog's picture
 * and content. Every getter passes its field through tokay, inherited from DoObject, while setters
 * and constructors store the raw value. So what a caller reads back may differ from what was set.
 * The short constructors fill one field each and leave the rest null.
 */
package com.mibevio.hftc.dao.domin;

public class Topic extends DoObject {
    private Long id;
    private Long pid;
    private Double hot;
    private Integer count;
    private Integer recRank;//推荐等级
    private String topic;
    private String intro;
    private String tip;
    private String icon;//头像
    private String lastBlogPic;//最后更新
    private String lastBlogContent;

    /**
     * Sets only the topic text; id, pid and every other field stay null.
     */
    public Topic(String topic) {
        this.topic = topic;
    }

    public Topic() {

    }

    /**
     * Sets only the id, leaving every other field null.
     */
    public Topic(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field declaration order, so swapping two same-typed arguments such as
     * intro and tip still compiles.
     */
    public Topic(Long id, Long pid, Double hot, Integer count, Integer recRank, String topic, String intro,
                 String tip, String icon, String lastBlogPic, String lastBlogContent) {
        this.id = id;
        this.pid = pid;
        this.hot = hot;
        this.count = count;
        this.recRank = recRank;
        this.topic = topic;
        this.intro = intro;
        this.tip = tip;
        this.icon = icon;
        this.lastBlogPic = lastBlogPic;
        this.lastBlogContent = lastBlogContent;
    }

    /**
     * Reads go through tokay from DoObject rather than returning the field directly; every getter
     * below does the same.
     */
    public Long getId() {
        return tokay(id);
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPid() {
        return tokay(pid);
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public Double getHot() {
        return tokay(hot);
    }

    public void setHot(Double hot) {
        this.hot = hot;
    }

    public Integer getCount() {
        return tokay(count);
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getRecRank() {
        return tokay(recRank);
    }

    public void setRecRank(Integer recRank) {
        this.recRank = recRank;
    }

    public String getTopic() {
        return tokay(topic);
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getIntro() {
        return tokay(intro);
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTip() {
        return tokay(tip);
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getIcon() {
        return tokay(icon);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLastBlogPic() {
        return tokay(lastBlogPic);
    }

    public void setLastBlogPic(String lastBlogPic) {
        this.lastBlogPic = lastBlogPic;
    }

    public String getLastBlogContent() {
        return tokay(lastBlogContent);
    }

    public void setLastBlogContent(String lastBlogContent) {
        this.lastBlogContent = lastBlogContent;
    }

}
