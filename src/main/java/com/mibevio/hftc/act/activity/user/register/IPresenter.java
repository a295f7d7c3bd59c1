/*
 * Presenter contract for registration; it adds nothing to IPresenterBase.
 */
package com.mibevio.hftc.act.activity.user.register;

import com.mibevio.hftc.act.base.IPresenterBase;

public interface IPresenter extends IPresenterBase {

}
