// Stand-in for the BJCA e-signature SDK (not served here): a plain certificate and signing service
// kept on the device. certDown stores a certificate for the given username, whose openId is that
// username; the PIN-free period and the stamp picture are kept beside it in the app's
// SharedPreferences. Every answer is a JSON string given synchronously on the caller's thread.
package cn.org.bjca.sdk.core.kit;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.List;

import cn.org.bjca.sdk.core.bean.ActionbarBean;
import cn.org.bjca.sdk.core.values.EnvType;

public class BJCASDK implements SdkInterface {

    private static final String FILE = "bjca_standin";
    private static final String KEY_OPEN_ID = "openId";
    private static final String KEY_PIN_DAYS = "pinDays";
    private static final String KEY_STAMP = "stampPic";

    private static BJCASDK instance;

    private EnvType envType = EnvType.PUBLIC;
    private ActionbarBean actionbarBean;

    private BJCASDK() {
    }

    public static synchronized BJCASDK getInstance() {
        if (instance == null) {
            instance = new BJCASDK();
        }
        return instance;
    }

    public EnvType getEnvType() {
        return envType;
    }

    @Override
    public void setServerUrl(EnvType envType) {
        this.envType = envType;
    }

    @Override
    public boolean existsCert(Context context) {
        return getOpenId(context) != null;
    }

    @Override
    public String getOpenId(Context context) {
        return prefs(context).getString(KEY_OPEN_ID, null);
    }

    /** A new certificate replaces the old one, with its PIN setting and stamp. */
    @Override
    public void certDown(Activity activity, String clientId, String username, YWXListener listener) {
        if (TextUtils.isEmpty(username)) {
            listener.callback(answer("1", "message", "用户名为空"));
            return;
        }
        prefs(activity).edit().clear().putString(KEY_OPEN_ID, username).commit();
        listener.callback(answer("0", null, null));
    }

    public void changeActionBar(ActionbarBean actionbarBean) {
        this.actionbarBean = actionbarBean;
    }

    /** The certificate screen is not shown by the stand-in; it only answers. */
    public void showCertActivity(Activity activity, String clientId, YWXListener listener) {
        listener.callback(answer("0", null, null));
    }

    public void certResetPin(Activity activity, String clientId, YWXListener listener) {
        listener.callback(answer("0", null, null));
    }

    public void keepPin(Activity activity, String clientId, int days, YWXListener listener) {
        prefs(activity).edit().putInt(KEY_PIN_DAYS, days).commit();
        listener.callback(answer("0", null, null));
    }

    public boolean isPinExempt(Context context) {
        return prefs(context).getInt(KEY_PIN_DAYS, 0) > 0;
    }

    public boolean clearPin(Context context) {
        return prefs(context).edit().remove(KEY_PIN_DAYS).commit();
    }

    /** Makes a stamp picture with the certificate's openId and keeps it as Base64 PNG text. */
    public void drawStamp(Activity activity, String clientId, YWXListener listener) {
        String stampPic = makeStamp(getOpenId(activity));
        prefs(activity).edit().putString(KEY_STAMP, stampPic).commit();
        listener.callback(answer("0", "stampPic", stampPic));
    }

    public String getStampPic(Context context) {
        return prefs(context).getString(KEY_STAMP, null);
    }

    /** Signs every id given: the answer lists them all under "uniqueIds" and has no failUniqueIds. */
    public void sign(Activity activity, String clientId, List<String> uniqueIds, YWXListener listener) {
        JSONArray ids = new JSONArray();
        if (uniqueIds != null) {
            for (String id : uniqueIds) {
                ids.put(id);
            }
        }
        try {
            listener.callback(new JSONObject().put("status", "0").put("uniqueIds", ids).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String answer(String status, String key, String value) {
        try {
            JSONObject json = new JSONObject().put("status", status);
            if (key != null) {
                json.put(key, value);
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String makeStamp(String name) {
        Bitmap bitmap = Bitmap.createBitmap(160, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        canvas.drawRect(4, 4, 156, 76, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(22);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(name == null ? "" : name, 80, 48, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
