/*
 * Performs the app's start-up synchronisation on the IntentService worker thread: it queues a
 * fixed set of task tags, then makes up to three passes, running each still-queued task in the
 * order checked below. Results go to shared preferences, the database, AppConfig, UserConfig and
 * the IM and push SDKs. UI-facing changes are announced by posting Otto events through a Handler,
 * so subscribers receive them on the thread that created the service. Most tasks remove their tag
 * on success and are retried on later passes after a failure; some are also gated by the time
 * since a saved timestamp.
 */
package com.mibevio.hftc.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.mibevio.hftc.AppConfig;
import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.Relation;
import com.mibevio.hftc.UserConfig;
import com.mibevio.hftc.act.event.RelationListUpdateEvent;
import com.mibevio.hftc.act.event.ToolConfigUpdateEvent;
import com.mibevio.hftc.act.event.UnreadCountUpdateEvent;
import com.mibevio.hftc.act.event.UserPasswordErrorEvent;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.NewToolInfo;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network.NetworkApp;
import com.mibevio.hftc.network.NetworkBlog;
import com.mibevio.hftc.network.NetworkTool2;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.JsonUtil;
import com.mibevio.hftc.util.SpUtil;
import com.mibevio.hftc.util.UnreadUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

public class OnMainCreateService extends IntentService {

    public OnMainCreateService() {
        super("OnMainCreateService");
    }

    public OnMainCreateService(String name) {
        super(name);
    }

    /**
     * These strings are only markers in functionList; onHandleIntent ignores the intent's action
     * and queues all of them.
     */
    public static String USER_LOGIN_ACTION = "USER_LOGIN_ACTION";
    public static String IM_LOGIN_ACTION = "IM_LOGIN_ACTION";
    public static String LOGIN_GETUI_ACTION = "LOGIN_GETUI_ACTION";
    public static String UPDATE_RELATION_ACTION = "UPDATE_FRIENDLIST_ACTION";
    public static String GET_TOOLSCONFIG_ACTION = "GET_TOOLSCONFIG_ACTION";//每次
    public static String GET_USER_INFO_ACTION = "GET_USER_INFO_ACTION";//每次
    public static String GET_UNREAD_BLOGMSG_COUNT_ACTION = "GET_UNREAD_BLOGMSG_COUNT_ACTION";//每次
    public static String GET_VERSION_FEATURE_ACTION = "GET_VERSION_FEATURE_ACTION";
    public static String GET_APP_CONFIG_ACTION = "GET_APP_CONFIG_ACTION";//每次
    public static String IM_FIRST_MSG_ACTION = "IM_FIRST_MSG_ACTION";
    public static String APP_OPEN_UPLOAD_ACTION = "APP_OPEN_UPLOAD_ACTION";

    ReponseDo jresult;
    /**
     * Created with no Looper argument, so it binds to the thread that constructs the service,
     * which for an Android service is the main thread; the event posts below use it to leave the
     * worker thread.
     */
    Handler handler = new Handler();
    /**
     * Holds the tags of tasks still to run; as a field, it persists between intents handled by the
     * same instance.
     */
    ArrayList<String> functionList = new ArrayList<String>();

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        functionList.add(GET_APP_CONFIG_ACTION);
        functionList.add(IM_LOGIN_ACTION);
        functionList.add(LOGIN_GETUI_ACTION);

        functionList.add(GET_TOOLSCONFIG_ACTION);
        functionList.add(USER_LOGIN_ACTION);
        functionList.add(GET_USER_INFO_ACTION);
        functionList.add(UPDATE_RELATION_ACTION);
        functionList.add(GET_UNREAD_BLOGMSG_COUNT_ACTION);
        functionList.add(GET_VERSION_FEATURE_ACTION);
        functionList.add(IM_FIRST_MSG_ACTION);
        functionList.add(APP_OPEN_UPLOAD_ACTION);
        // USER_LOGIN_ACTION, GET_VERSION_FEATURE_ACTION and APP_OPEN_UPLOAD_ACTION are never
        // removed, so the list never empties and all three passes run.
        for (int times = 0; times < 3 && functionList.size() > 0; times++) {
            //更新APP 的配置
            if (functionList.contains(GET_APP_CONFIG_ACTION)) {
                jresult = NetworkApp.InitionConfigGet();
                if (jresult.isSucc()) {
                    AppConfig.saveInitionConfig(jresult.getDataString());
                    functionList.remove(GET_APP_CONFIG_ACTION);
                }
            }
            //登录环信
            if (functionList.contains(IM_LOGIN_ACTION)) {
                // Removed before the attempt, so the asynchronous IM login is tried at most once
                // per intent, whatever its callback reports.
                functionList.remove(IM_LOGIN_ACTION);
                if (!EMChat.getInstance().isLoggedIn()) {
                    EMChatManager.getInstance().login(
                            User.getSelf().getId() + "",
                            "<IM_PASSWORD>", new EMCallBack() {//回调
                                @Override
                                public void onSuccess() {
                                    // After a successful login, groups and conversations are
                                    // loaded; progress and errors are ignored.
                                    EMGroupManager.getInstance().loadAllGroups();
                                    EMChatManager.getInstance().loadAllConversations();
                                }

                                @Override
                                public void onProgress(int arg0, String arg1) {
                                }

                                @Override
                                public void onError(int arg0, String arg1) {
                                }
                            });
                }
            }
            //上传个推ID
            if (functionList.contains(LOGIN_GETUI_ACTION)) {
                // Retried on later passes until the server accepts the push client id.
                jresult = NetworkUser.UserUpdateClientID(PushManager.getInstance().getClientid(getApplicationContext()));
                if (jresult.isSucc()) {
                    functionList.remove(LOGIN_GETUI_ACTION);
                }
            }
            //环信的设置
            if (functionList.contains(IM_FIRST_MSG_ACTION)) {
                //第一条导入
                if (EMChatManager.getInstance().getAllConversations().size() == 0) {
                    long lastTime = SpUtil.loadLong(SpKey.LASTTIME_ASK_FOR_IM_LONG, 0);
                    // Whole minutes since the last successful request; with no saved time,
                    // lastTime is 0, so the value is huge and the request goes out.
                    int minute = (int) (((System.currentTimeMillis() - lastTime) / 1000) / 60);
                    if (minute > 10) {
                        jresult = NetworkUser.UserAskForFirstIM();
                        if (jresult.isSucc()) {
                            SpUtil.saveLong(SpKey.LASTTIME_ASK_FOR_IM_LONG, System.currentTimeMillis());
                            functionList.remove(IM_FIRST_MSG_ACTION);
                        }
                    }
                }
                // Removed whatever the outcome, so this task runs on at most one pass per intent.
                functionList.remove(IM_FIRST_MSG_ACTION);
            }
            //获取工具配置
            if (functionList.contains(GET_TOOLSCONFIG_ACTION)) {
                jresult = NetworkTool2.ToolsConfigGet();
                if (jresult.isSucc()) {

                    functionList.remove(GET_TOOLSCONFIG_ACTION);

                    // The raw tool list JSON is stored first, whether or not the one-time setup
                    // below runs.
                    SpUtil.saveString(SpKey.TOOL_LIST_STRING, jresult.getDataString());


                    boolean toolInited = SpUtil.loadBoolean(SpKey.TOOL_CLICKED_INITED_BOOLEAN, false);

                    // One-time setup records each tool's current version, appending the tool id to
                    // the shared SpKey before each save; setAppend changes that key object itself.
                    if (!toolInited) {
                        List<NewToolInfo> list = JsonUtil.string2List(jresult.getDataString(),NewToolInfo.class);
                        if (list != null) {
                            for (NewToolInfo item : list) {
                                SpKey sk = SpKey.TOOL_CLICKED_VERSION_;
                                sk.setAppend(item.getId() + "");
                                SpUtil.saveInt(sk, item.getVersion());
                            }
                        }

                        // Set even when parsing returned null, so this setup is never attempted
                        // again.
                        SpUtil.saveBoolean(SpKey.TOOL_CLICKED_INITED_BOOLEAN, true);
                    }

                    // Posted to the Handler's thread, so Otto subscribers are called there rather
                    // than on the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            MibevioApp.getOtto().post(new ToolConfigUpdateEvent());
                        }
                    });
                }
            }
            //获取未读消息数目
            if (functionList.contains(GET_UNREAD_BLOGMSG_COUNT_ACTION)) {
                jresult = NetworkBlog.MicroblogNoReadCountGet();
                if (jresult.isSucc()) {
                    functionList.remove(GET_UNREAD_BLOGMSG_COUNT_ACTION);
                    // The data string must be a decimal integer; Integer.valueOf throws otherwise.
                    UnreadUtil.saveDynamicMsgUnreadCount(Integer.valueOf(jresult.getDataString()));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            MibevioApp.getOtto().post(new UnreadCountUpdateEvent());
                        }
                    });
                }
            }
            //获取prsonlist
            if (functionList.contains(UPDATE_RELATION_ACTION)) {
                // Refetched only when hours > 3 after truncation, which means at least four whole
                // hours (3 h 59 min does not qualify); otherwise the tag stays and the check
                // repeats on each pass. With no saved time, lastTime is 0 and the fetch runs.
                long lastTime = SpUtil.loadLong(SpKey.LASTTIME_UPDATE_FRIENDLIST_LONG, 0);
                int hours = (int) (((System.currentTimeMillis() - lastTime) / 1000) / 60 / 60);
                if (hours > 3) {
                    jresult = NetworkUser.UserRelationListGet();
                    if (jresult.isSucc()) {
                        functionList.remove(UPDATE_RELATION_ACTION);

                        // The tag is already removed, so a null parse saves nothing, posts no
                        // event and is not retried.
                        List<Person> list = JsonUtil.string2List(jresult.getDataString(),Person.class);
                        if (list != null) {
                            DbUser.getInstance().savePersonLists(list);
                            Relation.updateRelationList();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MibevioApp.getOtto().post(new RelationListUpdateEvent());
                                }
                            });
                        }
                    }
                }
            }
            //获取更多信息
            if (functionList.contains(GET_USER_INFO_ACTION)) {
                // Fetches the current user's own full profile; the tag is removed only on success.
                jresult = NetworkUser.UserCompleteInfoGet(User.loadUid());
                if (jresult.isSucc()) {
                    functionList.remove(GET_USER_INFO_ACTION);
                    Person p = JsonUtil.Json2T(jresult.getDataString(),Person.class,new Person());
                    if (p != null) {
                        DbUser.getInstance().savePerson(p);
                        User.updateSelf();
                    }
                }
            }
            //登录
            if (functionList.contains(USER_LOGIN_ACTION)) {
                // Logs in again with the stored credentials on every pass. A success stores the
                // reply's tab setting, and code 2, checked independently of success, posts a
                // password error event on the main thread.
                jresult = NetworkUser.UserLogin(User.loadFunId(), User.loadPassword());
                if (jresult.isSucc()) {
                    UserConfig.saveTabConfig(jresult.getDataJobj().getString("tab"));//获得tab的config
                }
                if (jresult.getCode() == 2) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            MibevioApp.getOtto().post(new UserPasswordErrorEvent());
                        }
                    });
                }
            }
            //获取版本特性信息
            if (functionList.contains(GET_VERSION_FEATURE_ACTION)) {
                // Uses the same truncated three-hour gate as the relation list, but here the
                // timestamp is saved on success, so later passes and intents within the window
                // skip the request.
                long lastTime = SpUtil.loadLong(SpKey.LASTTIME_GET_VERSION_INFO_LONG, 0);
                int hours = (int) (((System.currentTimeMillis() - lastTime) / 1000) / 60 / 60);
                if (hours > 3) {
                    jresult = NetworkApp.GetVersionInfo();
                    if (jresult.isSucc()) {
                        SpUtil.saveString(SpKey.VERSION_FEATURE_LIST_STRING, jresult.getDataString());
                        SpUtil.saveLong(SpKey.LASTTIME_GET_VERSION_INFO_LONG, System.currentTimeMillis());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MibevioApp.getOtto().post(new UnreadCountUpdateEvent());
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Returns the application context, not the service itself.
     */
    public Context getContext() {
        return getApplicationContext();
    }
}
