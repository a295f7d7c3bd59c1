/*
 * View contract for the change-password screen, adding nothing to the base view.
 */
package com.mibevio.hftc.act.activity.user.changepass;

import com.mibevio.hftc.act.base.IViewBase;

public interface IView extends IViewBase {
}
