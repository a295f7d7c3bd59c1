/*
 * Presenter contract for the send box; adds nothing to IPresenterBase.
 */
package com.mibevio.hftc.act.activity.commom.sendbox;

import com.mibevio.hftc.act.base.IPresenterBase;

public interface IPresenter extends IPresenterBase {

}
