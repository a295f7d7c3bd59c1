// Stand-in for the Easemob IM SDK's EMEventListener: told of new messages.
package com.easemob;

public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
