// Stand-in for the Easemob IM SDK's ImageMessageBody: in-process the "remote" copy is the local file.
package com.easemob.chat;

import android.net.Uri;

import java.io.File;

public class ImageMessageBody extends MessageBody {

    private final File file;

    public ImageMessageBody(File file) {
        this.file = file;
    }

    public String getLocalUrl() {
        return file.getPath();
    }

    public String getRemoteUrl() {
        return Uri.fromFile(file).toString();
    }

    public String getThumbnailUrl() {
        return getRemoteUrl();
    }
}
