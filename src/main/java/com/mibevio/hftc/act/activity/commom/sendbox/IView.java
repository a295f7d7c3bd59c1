/*
 * View contract for the send box; adds nothing to IViewBase.
 */
package com.mibevio.hftc.act.activity.commom.sendbox;

import com.mibevio.hftc.act.base.IViewBase;

public interface IView extends IViewBase {
}
