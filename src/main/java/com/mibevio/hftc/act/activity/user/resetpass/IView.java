/*
 * Reset view contract; it adds nothing to NewBaseIView.
 */
package com.mibevio.hftc.act.activity.user.resetpass;

import com.mibevio.hftc.act.base.NewBaseIView;

public interface IView extends NewBaseIView {
}
