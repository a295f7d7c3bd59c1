// Stand-in for the Easemob IM SDK's VoiceMessageBody: a recorded file and its length in seconds.
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends MessageBody {

    private final File file;
    private final int length;

    public VoiceMessageBody(File file, int length) {
        this.file = file;
        this.length = length;
    }

    public String getLocalUrl() {
        return file.getPath();
    }

    public int getLength() {
        return length;
    }
}
