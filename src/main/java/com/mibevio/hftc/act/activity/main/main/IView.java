package com.mibevio.hftc.act.activity.main.main;

import com.mibevio.hftc.act.base.IViewBase;

public interface IView extends IViewBase {
}
