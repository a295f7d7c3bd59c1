/*
 * Runs a multi-step registration flow for the view. It loads the school systems, keeps those whose
 * user type matches the intent's, and checks the user's academic account, with a captcha when the
 * chosen system needs one. It then collects a password, a department and major, an enrollment year
 * and a nickname, and posts the registration. Fields carry state between the steps: cookie and ext
 * from the captcha go into the identity check, and funId, usrName, usrSex and password from
 * earlier steps go into the final request. getSystemInfo must succeed first, because the later
 * steps dereference currentSystem.
 */
package com.mibevio.hftc.act.activity.user.register;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.mibevio.hftc.AppConfig;
import com.mibevio.hftc.act.base.PresentertBase;
import com.mibevio.hftc.dao.dominother.DepartMajor;
import com.mibevio.hftc.dao.dominother.SchoolSystem;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network2.Callback;
import com.mibevio.hftc.network2.Network;
import com.mibevio.hftc.network2.RequestFactoryGeneral;
import com.mibevio.hftc.network2.RequestFactoryUser;
import com.mibevio.hftc.network2.Response;
import com.mibevio.hftc.util.JsonUtil;
import com.mibevio.hftc.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class Presenter extends PresentertBase<IView> implements IPresenter {
    public Presenter(IView iView, Intent it) {
        super(iView);
        // Defaults to 1 when the intent has no extra. Types 1 and 4 use the faculty wording and
        // require an enrollment year; any other type uses the department wording and skips that
        // check.
        userType = it.getIntExtra("userType", 1);
    }


    /**
     * Cache filled by runShowDepartDialog; once it is non-empty, later calls open the dialog
     * without a request.
     */
    List<DepartMajor> departMajorList = new ArrayList<>();
    List<SchoolSystem> allSystemList = new ArrayList<>();
    /**
     * Subset of allSystemList matching userType; onChooseSystem indexes into this list.
     */
    List<SchoolSystem> typeSystemList = new ArrayList<>();
    SchoolSystem currentSystem;
    /**
     * cookie and ext come from the captcha response and are sent back with CheckIdentity.
     */
    String cookie;
    String ext;
    String funId;
    String funPass;
    /**
     * usrName and usrSex are returned by the identity check and reused in the register request.
     */
    String usrName;
    String usrSex;
    String password;
    String nick;
    /**
     * depId, majId and enrDate stay 0 until the view sets them; runRegister treats 0 as not
     * chosen.
     */
    long depId;
    long majId;
    int enrDate;
    int userType;

    public void getSystemInfo(Context context) {
        getView().showLoading("正在获取学校信息");
        Network.post(RequestFactoryGeneral.InitionConfigGet(), new Handler(), new Callback() {
            @Override
            public void onCommon(Response response, String message) {
                getView().stopLoading();
                getView().showToast(message);
            }

            @Override
            public void onError(Response response, String message) {
                // Offers the user a retry instead of a toast.
                getView().showRegetSystemInfo();
            }

            @Override
            public void onSuccess(Response response, String message) {
                // Stores the config first, then reads the system list back from AppConfig as a
                // JSON string.
                AppConfig.saveInitionConfig(response.getDataString());
                String sysliststr = AppConfig.getSystemList();
                allSystemList = JsonUtil.string2List(sysliststr, SchoolSystem.class);
                // Example: with userType 4, only systems whose getUserType() is 4 are kept.
                for (SchoolSystem system : allSystemList) {
                    if (system.getUserType() == userType)
                        typeSystemList.add(system);
                }
                // Preselects the first match; if there is none, get(0) throws and onChooseSystem
                // closes the view.
                onChooseSystem(0);
            }

        });
    }

    /**
     * An out-of-range position, including an empty list, lands in the catch and ends the screen.
     */
    public void onChooseSystem(int position) {
        try {
            currentSystem = typeSystemList.get(position);
            getView().onSystemChoosed(currentSystem);
        } catch (Exception e) {
            e.printStackTrace();
            getView().showToast("您选择用户类型暂时无法注册，请联系客服");
            getView().finish();
        }
    }

    public void regetCaptcha() {
        // Needs currentSystem, so it only works after onChooseSystem has succeeded.
        Network.post(RequestFactoryGeneral.GetCaptcha(currentSystem.getId()), new Handler(), new Callback() {
            @Override
            public void onCommon(Response response, String message) {
                getView().stopLoading();
                getView().showToast(message);
            }

            @Override
            public void onError(Response response, String message) {

            }

            @Override
            public void onSuccess(Response response, String message) {
                // The nested data object holds cookie, ext and the image path; the path goes to
                // the view as the captcha URL.
                cookie = response.getDataJobj().getJSONObject("data").getString("cookie");
                ext = response.getDataJobj().getJSONObject("data").getString("ext");
                String captchaPath = response.getDataJobj().getJSONObject("data").getString("path");
                getView().setCaptchaImageUrl(captchaPath);
            }
        });

    }

    public void checkIdentify(String userFunId, String userFunPass, String captchaUserInput) {
        // Checks run in order and only the first missing field is reported; the captcha is
        // required only when getNeedCaptcha() is 1.
        if (userFunId.length() < 1)
            getView().showToast("你还没填学号呐⊙▽⊙。");
        else if (userFunPass.length() < 1)
            getView().showToast("你还没填教务密码呐⊙▽⊙。");
        else if (currentSystem.getNeedCaptcha() == 1 && captchaUserInput.length() < 1)
            getView().showToast("你还没填验证码呐⊙▽⊙。");
        else {
            // Kept so runRegister can send funId later and the reset flow can save it.
            funId = userFunId;
            funPass = userFunPass;
            getView().showLoading("正在检测你是否是云溪大学师生");
            Network.post(RequestFactoryUser.CheckIdentity(currentSystem.getId(),
                    userFunId, userFunPass, captchaUserInput, cookie, ext), new Handler(), new Callback() {
                @Override
                public void onCommon(Response response, String message) {
                    getView().stopLoading();
                    getView().showToast(message);
                }

                @Override
                public void onError(Response response, String message) {
                    // Fetches a new captcha image together with a new cookie and ext, so the next
                    // attempt sends fresh values.
                    if (currentSystem.getNeedCaptcha() == 1)
                        regetCaptcha();
                }

                @Override
                public void onSuccess(Response response, String message) {
                    usrName = response.getDataJobj().getString("name");
                    usrSex = response.getDataJobj().getString("sex");
                    // Page 1 is the password step, titled with the user's real name from the
                    // check.
                    getView().changePage(1);
                    getView().changeTitle("设置密码");
                    getView().setTvTipS2(usrName);
                }
            });
        }
    }

    public void setPassword(String password1, String password2) {
        // Accepts 6 to 12 characters inclusive, e.g. 5 is rejected and 12 is accepted.
        if (password1.length() < 6 || password1.length() > 12) {
            getView().showToast("密码必须大于6位小于12位");
            return;
        } else if (!password1.equals(password2)) {
            getView().showToast("两次密码不一致");
            return;
        } else {
            password = password1;
        }
        // Reached only after both checks pass, since the other branches return.
        getView().changePage(2);
        if (userType == 1 || userType == 4)
            getView().changeTitle("设置昵称和院系");
        else
            getView().changeTitle("设置昵称和部门");
    }

    /**
     * The userType parameter shadows the field, and both the wording and the request use the
     * argument.
     */
    public void runShowDepartDialog(int userType) {
        getView().stopLoading();
        if (departMajorList.size() == 0) {
            if (userType == 1 || userType == 4)
                getView().showLoading("正在拉取院系列表");
            else
                getView().showLoading("正在拉取部门列表");
            Network.post(RequestFactoryUser.UserDepInfoGet4Aes(userType), new Handler(), new Callback() {
                @Override
                public void onCommon(Response response, String message) {
                    getView().stopLoading();
                    getView().showToast(message);
                }

                @Override
                public void onError(Response response, String message) {

                }

                @Override
                public void onSuccess(Response response, String message) {
                    List<DepartMajor> departList = JsonUtil.string2List(response.getDataString(), DepartMajor.class);
                    // Appended to the cache, so the next call skips the network.
                    departMajorList.addAll(departList);
                    getView().showDepartDialog(departMajorList);
                }
            });
        } else
            getView().showDepartDialog(departMajorList);
    }

    public void runRegister(String nick) {
        // The first else binds to the inner if, so a missing department or major gives a toast
        // worded by userType; the later branches attach to the outer if.
        if (depId == 0 || majId == 0)
            if (userType == 1 || userType == 4)
                getView().showToast("请选择院系");
            else
                getView().showToast("请选择部门");
        else if ((userType == 1 || userType == 4) && enrDate == 0)
            getView().showToast("请选择入学年份");
        else if (StringUtil.StringLengthExceptSpaceLine(nick) < 2 || StringUtil.StringLengthExceptSpaceLine(nick) > 12)
            getView().showToast("昵称应在2～12个字");
        else {
            getView().showLoading("正在注册");
            Network.post(RequestFactoryUser.UserRegisterWithMoreInfo(funId,
                    usrName, nick, depId, majId, enrDate, password, usrSex, userType), new Handler(), new Callback() {
                @Override
                public void onCommon(Response response, String message) {
                    getView().stopLoading();
                    getView().showToast(message);
                }

                @Override
                public void onError(Response response, String message) {

                }

                @Override
                public void onSuccess(Response response, String message) {
                    // Saves the student number and new password as login info, then closes the
                    // flow.
                    User.saveLoginInfo(funId, password);
                    getView().myFinish();
                }
            });
        }

    }

    public void setMajId(long majId) {
        this.majId = majId;
    }

    public void setDepId(long depId) {
        this.depId = depId;
    }

    /**
     * Non-numeric input is only logged and keeps the previous value; e.g. "2019" becomes 2019.
     */
    public void setEnrDate(String enrDate) {
        try {
            this.enrDate = Integer.valueOf(enrDate);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
