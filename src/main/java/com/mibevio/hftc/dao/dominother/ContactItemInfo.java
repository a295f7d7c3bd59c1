/*
 * Public-field holder for one contact row: ids, group flag, last message, unread count.
 */
package com.mibevio.hftc.dao.dominother;

public class ContactItemInfo {
    public int id;//username或groupid
    public long toPersonID = 0;
    public boolean isGroup = false;
    public String lastMsg = "";
    public int unReadCount;
}
