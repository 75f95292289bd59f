// Part of the stand-in backend (see StubServer): sign-in and the app's start-up calls. getCode
// writes the SMS code to the server's log, as the SMS stand-in.
package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class SignInRoutes {
    private static final Random RANDOM = new Random();
    /** The last code sent to each phone. */
    private static final Map<String, String> CODES = new HashMap<>();

    static void register(StubServer server) {
        Store store = server.store;
        server.route("getCode", request -> {
            String phone = request.need("phone");
            if (store.find("doctors", "username", phone) == null) {
                throw new StubServer.Refusal("该手机号未注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            CODES.put(phone, code);
            System.out.println("[sms] code for " + phone + ": " + code);
            return null;
        });
        server.route("login", request -> {
            String phone = request.need("phone");
            String code = request.str("code");
            if (code == null || !code.equals(CODES.get(phone))) {
                throw new StubServer.Refusal("验证码错误");
            }
            CODES.remove(phone);
            JsonObject doctor = store.find("doctors", "username", phone);
            if (doctor == null) {
                throw new StubServer.Refusal("该手机号未注册");
            }
            doctor.addProperty("token", UUID.randomUUID().toString());
            JsonObject info = new JsonObject();
            info.addProperty("id", Store.text(doctor, "id"));
            info.addProperty("accid", Store.text(doctor, "accid"));
            info.addProperty("token", Store.text(doctor, "token"));
            return info;
        });
        server.route("profileIndex", request -> doctor(store, request.str("id")));
        server.route("findUploadUrl", request -> request.origin);
        server.route("imageConfig", request -> request.origin + "/");
        server.route("check", request -> store.object("version"));
        server.route("exitLogin", request -> {
            doctor(store, request.str("doctorId")).remove("token");
            return null;
        });
    }

    /** The doctor with this id, found by its sign-in id or its doctorId. */
    static JsonObject doctor(Store store, String id) throws StubServer.Refusal {
        JsonObject doctor = store.find("doctors", "id", id);
        if (doctor == null) {
            doctor = store.find("doctors", "doctorId", id);
        }
        if (doctor == null) {
            throw new StubServer.Refusal("用户不存在");
        }
        return doctor;
    }

    /** The code last sent to the phone, as the log shows it. */
    public static String lastCode(String phone) {
        return CODES.get(phone);
    }
}
