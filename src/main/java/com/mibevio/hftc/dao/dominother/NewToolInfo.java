package com.mibevio.hftc.dao.dominother;

import android.content.Context;

import com.mibevio.hftc.component.toolicon.NewIcon;
import com.mibevio.hftc.component.toolicon.NewIconLarge;
import com.mibevio.hftc.component.toolicon.NewIconLarge0Web;
import com.mibevio.hftc.component.toolicon.NewIconLarge1Course;
import com.mibevio.hftc.component.toolicon.NewIconLarge2Score;
import com.mibevio.hftc.component.toolicon.NewIconLarge3Lib;
import com.mibevio.hftc.component.toolicon.NewIconLarge4Yiqi;
import com.mibevio.hftc.component.toolicon.NewIconLarge5NightTalk;
import com.mibevio.hftc.component.toolicon.NewIconLarge6Topicboard;
import com.mibevio.hftc.component.toolicon.NewIconLarge7QTFM;
import com.mibevio.hftc.component.toolicon.NewIconLarge8Exam;
import com.mibevio.hftc.component.toolicon.NewIconLarge9Baodian;
import com.mibevio.hftc.dao.domin.DoObject;

import org.rentario.mjson.MJSONObject;

public class NewToolInfo extends DoObject {

    /**
     * These are primitives, so a field that was never set reads as 0 rather than null.
     */
    private int id, version, page, isLarge;
    private String icon;
    private String name;
    private String color;
    private int override;
    private String text;
    private String toast;
    private int available;
    private String serUrl;
    private String doUrl; //本地跳转JSON，其action字段例如 do://jump/course

    public static NewIconLarge createLargeIcon(Context ctx, NewToolInfo ti, NewIcon.IconType iconType) {
        String action = ti.getAction();
        if (action.equals("do://jump/course")) {
            return new NewIconLarge1Course(ctx, ti, iconType);
        } else if (action.equals("do://jump/score")) {
            return new NewIconLarge2Score(ctx, ti, iconType);
        } else if (action.equals("do://jump/library")) {
            return new NewIconLarge3Lib(ctx, ti, iconType);
        } else if (action.equals("do://jump/yiqi")) {
            return new NewIconLarge4Yiqi(ctx, ti, iconType);
        } else if (action.equals("do://jump/nightchat")) {
            return new NewIconLarge5NightTalk(ctx, ti, iconType);
        } else if (action.equals("do://jump/topic")) {
            return new NewIconLarge6Topicboard(ctx, ti, iconType);
        } else if (action.equals("do://jump/guangbo")) {
            return new NewIconLarge7QTFM(ctx, ti, iconType);
        } else if (action.equals("do://jump/exam")) {
            return new NewIconLarge8Exam(ctx, ti, iconType);
        } else if (action.equals("do://jump/zhinan")) {
            return new NewIconLarge9Baodian(ctx, ti, iconType);
        } else {
            // Fallback for any action not listed above, so such an action still produces a tile.
            return new NewIconLarge0Web(ctx, ti, iconType);
        }
    }

    public int getType() {
        String action = getAction();
        if (action.equals("do://jump/course")) {
            return 1;
        } else if (action.equals("do://jump/score")) {
            return 2;
        } else if (action.equals("do://jump/library")) {
            return 3;
        } else if (action.equals("do://jump/yiqi")) {
            return 4;
        } else if (action.equals("do://jump/nightchat")) {
            return 5;
        } else if (action.equals("do://jump/topic")) {
            return 6;
        } else if (action.equals("do://jump/guangbo")) {
            return 7;
        } else if (action.equals("do://jump/exam")) {
            return 8;
        } else if (action.equals("do://jump/zhinan")) {
            return 9;
        } else {
            return 0;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getIsLarge() {
        return isLarge;
    }

    public void setIsLarge(int isLarge) {
        this.isLarge = isLarge;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getOverride() {
        return override;
    }

    public void setOverride(int override) {
        this.override = override;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public String getSerUrl() {
        return serUrl;
    }

    public void setSerUrl(String serUrl) {
        this.serUrl = serUrl;
    }

    public String getDoUrl() {
        return doUrl;
    }

    public void setDoUrl(String doUrl) {
        this.doUrl = doUrl;
    }

    /**
     * Parses doUrl on every call; if building the MJSONObject throws for any reason, the empty
     * string is returned instead.
     */
    public String getAction() {
        MJSONObject actionObj;
        String action = "";
        try {
            actionObj = new MJSONObject(getDoUrl());
        } catch (Exception e) {
            return action;
        }
        // Only the constructor is inside the try, so an exception from getString reaches the
        // caller.
        action = actionObj.getString("action");
        return action;
    }

}
