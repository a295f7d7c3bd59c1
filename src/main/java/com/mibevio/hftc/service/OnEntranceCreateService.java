/*
 * Runs once per start intent on the IntentService worker thread, fetching the app's initial
 * configuration from the network and saving it through AppConfig, with up to three attempts.
 */
package com.mibevio.hftc.service;

import android.app.IntentService;
import android.content.Intent;

import com.mibevio.hftc.AppConfig;
import com.mibevio.hftc.network.NetworkApp;
import com.mibevio.hftc.network.ReponseDo;

import java.util.ArrayList;

public class OnEntranceCreateService extends IntentService {

    public OnEntranceCreateService() {
        super("OnEntranceCreateService");
    }
    public OnEntranceCreateService(String name) {
        super(name);
    }

    public static String GET_APP_CONFIG_ACTION = "GET_APP_CONFIG_ACTION";//每次
    ReponseDo jresult;
    /**
     * Holds tags of tasks still to run; a tag is removed when its task succeeds, which lets the
     * retry loop end early.
     */
    ArrayList<String> functionList = new ArrayList<String>();

    @Override
    protected void onHandleIntent(Intent intent) {

        functionList.add(GET_APP_CONFIG_ACTION);

        // Stops after three tries or as soon as the list is empty; for example, a success on the
        // first try removes the only tag and the loop exits.
        for (int times = 0; times < 3 && functionList.size() > 0; times++) {
            //更新APP 的配置
            if (functionList.contains(GET_APP_CONFIG_ACTION)) {
                jresult = NetworkApp.InitionConfigGet();
                if (jresult.isSucc()) {
                    AppConfig.saveInitionConfig(jresult.getDataString());
                    functionList.remove(GET_APP_CONFIG_ACTION);
                }
            }
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

}
