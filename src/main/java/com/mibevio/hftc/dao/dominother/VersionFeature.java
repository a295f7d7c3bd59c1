package com.mibevio.hftc.dao.dominother;

import java.util.List;

/**
 * 一个版本的说明（版本列表按新到旧）
 */
public class VersionFeature {
    private int verNum;
    private String showName;
    private double totalSize;
    private double addSize;
    private long releaseTime;
    private int rankStar;
    private List<String> featureList;

    public int getVerNum() {
        return verNum;
    }

    public void setVerNum(int verNum) {
        this.verNum = verNum;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public double getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(double totalSize) {
        this.totalSize = totalSize;
    }

    public double getAddSize() {
        return addSize;
    }

    public void setAddSize(double addSize) {
        this.addSize = addSize;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getRankStar() {
        return rankStar;
    }

    public void setRankStar(int rankStar) {
        this.rankStar = rankStar;
    }

    public List<String> getFeatureList() {
        return featureList;
    }

    public void setFeatureList(List<String> featureList) {
        this.featureList = featureList;
    }
}
