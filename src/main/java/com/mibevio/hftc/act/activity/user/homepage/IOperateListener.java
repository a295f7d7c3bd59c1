/*
 * Callbacks raised by the person-page views; in the panels shown here, Info_Panel fires onRemark
 * and PPActionPanel fires onZan.
 */
package com.mibevio.hftc.act.activity.user.homepage;

public interface IOperateListener {

	void onCancelFollow();

	void onFollow();

	void onEditInfo();

	void onAddFriend();

	void onHaveChat();

	void onChangeHead();

	void onChangeBack();

	void onDeleteFriend();

	void onRemark();

	void onZan();

	void onShareHPtoFriends();

	void onShareHPtoSquare();

}
