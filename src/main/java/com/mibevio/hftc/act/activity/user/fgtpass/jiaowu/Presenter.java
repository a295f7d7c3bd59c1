/*
 * Drives the identity check for a forgotten password: it downloads the app's initial config, keeps
 * the school systems that match the chosen user type, fetches captcha images and posts the
 * credentials for checking. The calls share state. userType must be set before getSystemInfo
 * succeeds, and currentSystem must be chosen before regetCaptcha or checkIdentify runs. The cookie
 * and ext from the latest captcha response are sent with the identity check.
 */
package com.mibevio.hftc.act.activity.user.fgtpass.jiaowu;

import android.content.Context;
import android.os.Handler;

import com.mibevio.hftc.AppConfig;
import com.mibevio.hftc.act.base.NewBasePresenter;
import com.mibevio.hftc.dao.dominother.SchoolSystem;
import com.mibevio.hftc.network2.Callback;
import com.mibevio.hftc.network2.Network;
import com.mibevio.hftc.network2.RequestFactoryGeneral;
import com.mibevio.hftc.network2.RequestFactoryUser;
import com.mibevio.hftc.network2.Response;
import com.mibevio.hftc.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class Presenter extends NewBasePresenter<IView> {

    List<SchoolSystem> allSystemList = new ArrayList<>();
    /**
     * The part of allSystemList whose userType matches; the view's system picker lists it in this
     * order.
     */
    List<SchoolSystem> typeSystemList = new ArrayList<>();

    SchoolSystem currentSystem;
    /**
     * Both are set when regetCaptcha succeeds, and they tie the captcha image to the identity
     * check that follows.
     */
    String cookie;
    String ext;
    int userType;
    public Presenter(IView view) {
        super(view);
    }


    public void getSystemInfo(Context context) {
        getView().showLoading("正在获取学校信息");
        // The no-argument Handler binds to the calling thread's Looper, so this call needs a
        // Looper thread such as the main thread.
        Network.post(RequestFactoryGeneral.InitionConfigGet(), new Handler(), new Callback() {
            @Override
            public void onCommon(Response response, String tip) {
                getView().stopLoading();
                getView().showToast(tip);
            }

            @Override
            public void onError(Response response, String tip) {
                // A failure leaves the screen waiting on the view's retry-or-close dialog.
                getView().showRegetSystemInfo();
            }

            @Override
            public void onSuccess(Response response, String tip) {
                // The config is stored first, and the system list is then read back from AppConfig
                // instead of being parsed from the response.
                AppConfig.saveInitionConfig(response.getDataString());
                String sysliststr = AppConfig.getSystemList();

                // keep only the systems for the chosen user type
                allSystemList = JsonUtil.string2List(sysliststr, SchoolSystem.class);
                for (SchoolSystem system : allSystemList) {
                    if (system.getUserType() == userType) {
                        typeSystemList.add(system);
                    }
                }
                // Selecting position 0 right away gives the form a system; if no system matched,
                // onChooseSystem closes the screen.
                onChooseSystem(0);
            }

        });
    }

    public void onChooseSystem(int position) {
        // An out-of-range position, such as 0 on an empty list, throws inside get; the catch tells
        // the user and closes the screen.
        try {
            currentSystem = typeSystemList.get(position);
            getView().onSystemChoosed(currentSystem);
        } catch (Exception e) {
            e.printStackTrace();
            getView().showToast("您选择用户类型暂时无法通过此渠道重设密码，请联系客服");
            getView().finish();
        }
    }


    public void regetCaptcha() {
        Network.post(RequestFactoryGeneral.GetCaptcha(currentSystem.getId()), new Handler(), new Callback() {
            @Override
            public void onCommon(Response response, String tip) {
                getView().stopLoading();
                getView().showToast(tip);
            }

            @Override
            public void onError(Response response, String tip) {

            }

            @Override
            public void onSuccess(Response response, String tip) {
                cookie = response.getDataJobj().getJSONObject("data").getString("cookie");
                ext = response.getDataJobj().getJSONObject("data").getString("ext");
                String captchaPath = response.getDataJobj().getJSONObject("data").getString("path");
                getView().setCaptchaImageUrl(captchaPath);
            }
        });
    }

    public void checkIdentify(final String funId, String funPass, String captcha) {
        // The account and the password are always required; the captcha only when the system
        // needs one.
        if (funId.length() < 1) {
            getView().showToast("你还没填学号呐⊙▽⊙。");
        } else if (funPass.length() < 1) {
            getView().showToast("你还没填教务密码呐⊙▽⊙。");
        } else if (currentSystem.getNeedCaptcha() == 1 && captcha.length() < 1) {
            getView().showToast("你还没填验证码呐⊙▽⊙。");
        } else {
            getView().showLoading("正在检测你是否是合肥师范学院师生");
            // funId is final because the callback below uses it to open the reset screen.
            Network.post(RequestFactoryUser.CheckIdentity(currentSystem.getId(), funId, funPass, captcha, cookie, ext), new Handler(), new Callback() {
                        @Override
                        public void onCommon(Response response, String tip) {
                            getView().stopLoading();
                            // Every outcome is decided here by response code: 0 is reported as a
                            // wrong account or password, 2 opens the reset screen, and any other
                            // code shows the server's tip.
                            if (response.getCode() == 0) {
                                getView().showToast("用户名或密码错误");
                                // After a failed attempt, a captcha system gets a new image and
                                // cookie, so the next attempt does not reuse the old captcha.
                                if (currentSystem.getNeedCaptcha() == 1)
                                    regetCaptcha();
                            } else if (response.getCode() == 2) {
                                getView().gotoResetPass(funId);
                            } else {
                                getView().showToast(tip);
                                if (currentSystem.getNeedCaptcha() == 1)
                                    regetCaptcha();
                            }
                        }

                        @Override
                        public void onError(Response response, String tip) {

                        }

                        @Override
                        public void onSuccess(Response response, String tip) {

                        }
                    }

            );
        }

    }


}
