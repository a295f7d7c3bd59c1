/*
 * Course tool icon whose startup task fills in details in the background after the base icon is
 * already shown.
 */
package com.mibevio.hftc.component.toolicon;

import android.content.Context;

import com.mibevio.hftc.dao.dominother.NewToolInfo;
import com.mibevio.hftc.util.ToolIconUtil;

/**
 *
 * @Des 先展示icon,再填充里面的一些具体信息
 */
public class NewIconLarge1Course extends NewIconLarge {



    public NewIconLarge1Course(Context context, NewToolInfo ti, IconType type) {
        super(context, ti, type);

    }

    /**
     * Runs on a new thread and is given the icon's handler, the path by which text reaches
     * mContent.
     */
    @Override
    protected void childSpecialTask() {
        /*执行特别的*/
        new Thread(ToolIconUtil.doClass(handler,toolInfo.getSerUrl(),getContext())).start();
    }


}
