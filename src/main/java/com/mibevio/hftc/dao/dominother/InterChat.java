/*
 * Pairs an EMMessage.ChatType with the Person on the other side of a chat. Both are set in the
 * constructor and can be replaced through setters without any null checks.
 */
package com.mibevio.hftc.dao.dominother;

import com.mibevio.hftc.dao.domin.Person;
import com.easemob.chat.EMMessage;

public class InterChat {
    private Person objPerson;
    private EMMessage.ChatType chatType;

    public InterChat(EMMessage.ChatType chatType, Person objPerson) {
        this.chatType = chatType;
        this.objPerson = objPerson;
    }

    public Person getObjPerson() {
        return objPerson;
    }

    public void setObjPerson(Person objPerson) {
        this.objPerson = objPerson;
    }

    public EMMessage.ChatType getChatType() {
        return chatType;
    }

    public void setChatType(EMMessage.ChatType chatType) {
        this.chatType = chatType;
    }


}
