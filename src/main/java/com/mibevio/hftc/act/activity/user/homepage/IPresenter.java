/*
 * Person-page presenter contract that adds nothing to IPresenterBase.
 */
package com.mibevio.hftc.act.activity.user.homepage;

import com.mibevio.hftc.act.base.IPresenterBase;

public interface IPresenter extends IPresenterBase {



}
