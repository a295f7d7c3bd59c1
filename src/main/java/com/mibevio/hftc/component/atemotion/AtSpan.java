package com.mibevio.hftc.component.atemotion;

/**
 * Marks the "@nick " text of one person in a BlogEditText.
 */
public class AtSpan {
    /**
     * toJMjsonObject writes only id into "at"; nick is not read there.
     */
    public long id;
    public String nick;

    public AtSpan(long id, String nick) {
        this.id = id;
        this.nick = nick;
    }
}
