/*
 * Score tool icon that, unless overridden, runs ToolIconUtil.doScore on ThreadUtil's executor with
 * the serUrl and the handler feeding mContent.
 */
package com.mibevio.hftc.component.toolicon;

import android.content.Context;

import com.mibevio.hftc.dao.dominother.NewToolInfo;
import com.mibevio.hftc.util.ThreadUtil;
import com.mibevio.hftc.util.ToolIconUtil;

public class NewIconLarge2Score extends NewIconLarge {



    public NewIconLarge2Score(Context context, NewToolInfo ti, IconType type) {
        super(context, ti, type);

    }

    @Override
    protected void childSpecialTask() {
        /*执行特别的*/
        ThreadUtil.execute(ToolIconUtil.doScore(handler, toolInfo.getSerUrl(),getContext()));
    }


}
