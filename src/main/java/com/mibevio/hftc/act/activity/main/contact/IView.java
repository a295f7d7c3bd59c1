/*
 * View side of the contact screen: network-error visibility and a data-change notice.
 */
package com.mibevio.hftc.act.activity.main.contact;

import com.mibevio.hftc.act.base.NewBaseIView;

public interface  IView extends NewBaseIView {
    void setNetworkErrorVisibility(boolean visibility);

    void notifyDataChanged();
}
