package com.mibevio.hftc.act.activity.main.main;

import com.mibevio.hftc.act.base.IPresenterBase;

public interface IPresenter extends IPresenterBase {
}
