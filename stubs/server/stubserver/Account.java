/*
 * Part of the stand-in server (see StubServer): accounts. SMS codes (printed to stdout instead of sent), password
 * and SMS-code login issuing tokens, registration, password reset and change, the user's own information and profile
 * edits.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

class Account {

    static final String REGISTER = "REGISTER_USER_AUTH_CODE";
    static final String LOGIN = "PHONE_LOGIN_AUTH_CODE";
    static final String RESET = "MODIFY_PASSWORD_AUTH_CODE";
    /** The profile fields uac/user/edit may change. */
    static final List<String> EDITABLE = Arrays.asList("userName", "idCard", "email", "headPicId");
    private static final Random RANDOM = new Random();

    static void routes(StubServer s) {
        // form {mobile, busType}, header deviceId: the code is kept for that deviceId
        s.route("uac/auth/code/sms", c -> {
            String mobile = c.need("mobile", "手机号不能为空");
            String busType = c.need("busType", "业务类型不能为空");
            String deviceId = c.header("deviceId");
            if (deviceId == null || deviceId.isEmpty()) throw new StubServer.Refusal(500, "deviceId不能为空");
            boolean known = s.userByMobile(mobile) != null;
            if (busType.equals(REGISTER) && known) throw new StubServer.Refusal(500, "该手机号已注册");
            if (!busType.equals(REGISTER) && !known) throw new StubServer.Refusal(500, "该手机号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.smsCodes.put(deviceId, new String[]{mobile, busType, code});
            System.out.println("SMS to " + mobile + " (" + busType + "): " + code);
            return null;
        });
        // form {username, password} -> {access_token, refresh_token}
        s.route("uac/auth/form", c -> {
            JsonObject u = s.userByMobile(c.need("username", "用户名不能为空"));
            if (u == null || !u.get("password").getAsString().equals(c.param("password"))) {
                throw new StubServer.Refusal(500, "用户名或密码错误");
            }
            return s.issueToken(u.get("id").getAsString());
        });
        // form {mobile, smsCode}, header deviceId -> {access_token, refresh_token}
        s.route("uac/auth/mobile", c -> {
            String mobile = c.need("mobile", "手机号不能为空");
            checkCode(s, c, mobile, LOGIN);
            return s.issueToken(s.userByMobile(mobile).get("id").getAsString());
        });
        // form {mobile, smsCode, password, confirmPwd}, header deviceId
        s.route("uac/auth/phoneRegister", c -> {
            String mobile = c.need("mobile", "手机号不能为空");
            if (s.userByMobile(mobile) != null) throw new StubServer.Refusal(500, "该手机号已注册");
            String password = newPassword(c, "password");
            checkCode(s, c, mobile, REGISTER);
            JsonObject u = new JsonObject();
            u.addProperty("id", s.newId());
            u.addProperty("mobileNo", mobile);
            u.addProperty("userName", mobile);
            u.addProperty("password", password);
            s.users.put(u.get("id").getAsString(), u);
            s.bindings.put(u.get("id").getAsString(), new java.util.ArrayList<>());
            return null;
        });
        // form {mobile, smsCode, newPassword, confirmPwd}, header deviceId
        s.route("uac/auth/phoneResetLoginPwd", c -> {
            String mobile = c.need("mobile", "手机号不能为空");
            String password = newPassword(c, "newPassword");
            checkCode(s, c, mobile, RESET);
            s.userByMobile(mobile).addProperty("password", password);
            return null;
        });
        // -> the user without the password, its id also as userId
        s.route("uac/user/getInformation", c -> {
            JsonObject u = c.user().deepCopy();
            u.remove("password");
            u.add("userId", u.get("id"));
            return u;
        });
        // -> {id, userName, mobileNo, idCard, email, headPicId} of the caller
        s.route("uac/user/getByUserId/", c -> {
            JsonObject u = c.user();
            if (!u.get("id").getAsString().equals(c.pathId())) throw new StubServer.Refusal(500, "无权查看该用户");
            u = u.deepCopy();
            u.remove("password");
            return u;
        });
        // JSON {loginName, oldPassword, newPassword, confirmPwd}: the password uac/auth/form checks from now on
        s.route("uac/user/modifyUserPwd", c -> {
            JsonObject u = c.user();
            if (!u.get("mobileNo").getAsString().equals(c.param("loginName"))) throw new StubServer.Refusal(500, "无权修改该用户");
            if (!u.get("password").getAsString().equals(c.param("oldPassword"))) throw new StubServer.Refusal(500, "原密码错误");
            u.addProperty("password", newPassword(c, "newPassword"));
            return null;
        });
        // JSON {id, and one of userName, idCard, email, headPicId}
        s.route("uac/user/edit", c -> {
            JsonObject u = c.user();
            if (!u.get("id").getAsString().equals(c.param("id"))) throw new StubServer.Refusal(500, "无权修改该用户");
            String pic = c.param("headPicId");
            if (pic != null && !s.attachments.containsKey(pic)) throw new StubServer.Refusal(500, "附件不存在");
            for (String field : EDITABLE) {
                if (c.param(field) != null) u.addProperty(field, c.param(field));
            }
            return 1;
        });
    }

    /** The code sent for this deviceId must be this phone's, for this business, and be the one given; it is used up. */
    private static void checkCode(StubServer s, Call c, String mobile, String busType) {
        String[] sent = s.smsCodes.get(c.header("deviceId"));
        if (sent == null || !sent[0].equals(mobile) || !sent[1].equals(busType) || !sent[2].equals(c.param("smsCode"))) {
            throw new StubServer.Refusal(500, "验证码错误");
        }
        s.smsCodes.remove(c.header("deviceId"));
    }

    private static String newPassword(Call c, String field) {
        String password = c.need(field, "密码不能为空");
        if (c.param("confirmPwd") != null && !c.param("confirmPwd").equals(password)) {
            throw new StubServer.Refusal(500, "两次输入的密码不一致");
        }
        return password;
    }
}
