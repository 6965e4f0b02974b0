/*
 * Builds the user-account requests: login and automatic re-login, logout, SMS code, registration
 * with its nickname step, and profile, photo, phone and password changes. Each method fills
 * RequestParams with its fields, ctl=user and an act naming the action. It picks a response
 * handler for the caller's ValueHandler and posts to the user path chosen by
 * AppConstants.defaultType. Every method goes through post, so a missing network shows a dialog,
 * except autoLogin, which posts silently.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.config.AppConstants;
import cn.raldatro.agriculture.util.PrefsUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

/**
 * Inherits ApiClient's static post and postRequest, which every method here calls.
 */
public class UserApi extends ApiClient {

    /**
     * the usehost index 0 ip 1 www
     */
    public static final String[] USER_PATHS={"nqbb/webroot/index.php","user/webroot/index.php"};

    /**
     * auto login
     */
    public static void autoLogin(){
        // This method is called from ApiClient.parseResultCode on code 1004, so it can run inside
        // any response handler. An empty stored phone or password ends it without a request.
        String phone = PrefsUtil.getString(MyApplication.getInstance(), "username", "");
        String pwd = PrefsUtil.getString(MyApplication.getInstance(), "password", "");
        if ("".equals(phone) || "".equals(pwd)){
            return;
        }
        // LoginHandler gets no callback, so no caller is told how the re-login went.
        LoginHandler handler = new LoginHandler();
        RequestParams params1 = new RequestParams();
        params1.put("phone", phone);
        params1.put("password", pwd);
        params1.put("act", "login");
        params1.put("ctl", "user");
        // needShowError false keeps a background re-login from showing a dialog. If the user is
        // still marked logged in, postRequest also adds the old uid and token.
        postRequest(USER_PATHS[AppConstants.defaultType], params1,handler,false);
    }


    /**
     * logout	用户退出登录
     */
    public static void logout(ValueHandler<String> callback){
        // The request carries only routing keys. Any session identity comes from the uid and token
        // that postRequest adds when logged in.
        AsyncHttpResponseHandler handler = new RefreshBroadcastHandler(callback);
        RequestParams params = new RequestParams();
        params.put("ctl", "user");
        params.put("act", "loginOut");
        post(USER_PATHS[AppConstants.defaultType], params, handler);
    }

    /**
     * sendSms 发送验证码
     */
    public static void sendSms(String phone, ValueHandler<String> callback){
        // The phone is sent exactly as given, with no format check here.
        VerifyCodeHandler handler = new VerifyCodeHandler(callback);
        RequestParams params = new RequestParams();
        params.put("phone",phone);
        params.put("act", "sendSMS");
        params.put("ctl", "user");
        post(USER_PATHS[AppConstants.defaultType], params, handler);
    }

    /**
     * login	登录
     */
    public static void login(String username, String password, ValueHandler<String> callback){

        // This sends the same fields as autoLogin, but the caller's callback gets the outcome and
        // a missing network shows a dialog.
        AsyncHttpResponseHandler handler = new UserInfoFailHandler(callback);
        RequestParams params = new RequestParams();
        params.put("phone", username);
        params.put("password", password);
        params.put("act", "login");
        params.put("ctl", "user");
        post(USER_PATHS[AppConstants.defaultType], params, handler);
    }

    /**
     * register	注册
     */
    public static void register(String phone, String verifyCode, String password, ValueHandler<String> callback){
        // The verification code goes under the key code, as in checkOldPhone, resetPassword and
        // resetPhone.
        AsyncHttpResponseHandler handler = new UserInfoHandler(callback);
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", verifyCode);
        params.put("password", password);
        params.put("act", "register");
        params.put("ctl", "user");
        post(USER_PATHS[AppConstants.defaultType], params, handler);
    }

    /**
     * user update user info
     */
    public static void updateUser(Map<String,String> infoMap, ValueHandler<String> callback){
        // The handler receives the same map. Each entry becomes a form field, and an entry keyed
        // act or ctl is replaced by the fixed values put after the loop.
        AsyncHttpResponseHandler handler= new ProfileUpdateHandler(infoMap,callback);

        RequestParams params = new RequestParams();
        for (Map.Entry<String,String> entry:infoMap.entrySet()){
            params.put(entry.getKey(), entry.getValue());
        }
        params.put("act", "updateUser");
        params.put("ctl", "user");

        post(USER_PATHS[AppConstants.defaultType], params, handler);

    }
    /**
     * 注册最后一步，设置昵称
     */
    public static void setNickName(String name, ValueHandler<String> callback){

        // The handler also receives the name. The server action here is overRegister rather than
        // updateUser.
        AsyncHttpResponseHandler handler= new NicknameUpdateHandler(name,callback);
        RequestParams params = new RequestParams();
        params.put("nickName", name);
        params.put("act", "overRegister");
        params.put("ctl", "user");
        post(USER_PATHS[AppConstants.defaultType], params, handler);
    }

    /**
     * user check old phone
     */
    public static void checkOldPhone(String phone, String verifyCode, ValueHandler<String> callback){
        AsyncHttpResponseHandler handler = new ResultHandler(callback);
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", verifyCode);
        params.put("act", "checkOldPhone");
        params.put("ctl", "user");
        post(USER_PATHS[AppConstants.defaultType], params, handler);
    }
    /**
     * user reset password
     */
    public static void resetPassword(String phone, String verifyCode, String password, ValueHandler<String> callback){
        // phone, code and the new password are sent. uid and token are added only when a login is
        // active.
        AsyncHttpResponseHandler handler = new SimpleResultHandler(callback);
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", verifyCode);
        params.put("password", password);

        params.put("ctl", "user");
        params.put("act", "resetPassword");
        post(USER_PATHS[AppConstants.defaultType], params, handler);
    }

    /**
     * user upload photo
     */
    public static void uploadPhoto(String photoPath, ValueHandler<String> callback){

        AsyncHttpResponseHandler handler= new PhotoUpdateHandler(callback);
        RequestParams params = new RequestParams();
        // If the photo file is not found, the failure is logged and the request is still posted
        // without a photo field.
        try{
            params.put("photo", new File(photoPath));
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }
        params.put("act", "uploadPhoto");
        params.put("ctl", "user");
        post(USER_PATHS[AppConstants.defaultType], params, handler);
    }
    /**
     * user reset phone
     */
    public static void resetPhone(String phone, String verifyCode, ValueHandler<String> callback){
        // The handler keeps the new phone number alongside the callback.
        AsyncHttpResponseHandler handler= new PhoneUpdateHandler(phone,callback);
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", verifyCode);
        params.put("act", "resetPhone");
        params.put("ctl", "user");

        post(USER_PATHS[AppConstants.defaultType], params, handler);
    }
    /**
     * user change password
     */
    public static void changePassword(String originPass, String newPass, ValueHandler<String> callback){
        AsyncHttpResponseHandler handler = new ReloadBroadcastHandler(callback);
        RequestParams params = new RequestParams();
        params.put("oldPassword", originPass);
        params.put("password", newPass);
        params.put("ctl", "user");
        params.put("act", "changePassword");
        post(USER_PATHS[AppConstants.defaultType], params, handler);
    }
}
