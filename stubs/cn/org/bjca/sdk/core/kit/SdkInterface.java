// Stand-in for the BJCA e-signature SDK's service interface (not served here): the calls that the
// start screen makes through it.
package cn.org.bjca.sdk.core.kit;

import android.app.Activity;
import android.content.Context;

import cn.org.bjca.sdk.core.values.EnvType;

public interface SdkInterface {

    void setServerUrl(EnvType envType);

    boolean existsCert(Context context);

    String getOpenId(Context context);

    void certDown(Activity activity, String clientId, String username, YWXListener listener);
}
