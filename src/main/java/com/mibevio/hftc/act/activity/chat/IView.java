package com.mibevio.hftc.act.activity.chat;

import com.mibevio.hftc.act.base.NewBaseIView;

public interface IView extends NewBaseIView{

    // 通知View刷新数据
    void notifyDataChanged();
    /**
     * @param pos -1代表不做处理，-2代表滚动到最后一条
     * @param time 延时执行的毫秒数
     * */
    void scrollTo(int pos, long time);
    // 清除文本框文字
    void clearEditText();
    // 通知刷新完毕
    void onRefreshComplete();
}
