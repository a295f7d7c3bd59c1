package com.mibevio.hftc.act.activity.main.main;

import com.mibevio.hftc.act.base.PresentertBase;

public class Presenter extends PresentertBase<IView> implements IPresenter {

    public Presenter(IView view) {
        super(view);
    }
}
