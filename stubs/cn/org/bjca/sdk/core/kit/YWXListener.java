// Stand-in for the BJCA e-signature SDK's result callback (not served here): every call answers
// with a JSON string holding at least "status" ("0" is success).
package cn.org.bjca.sdk.core.kit;

public interface YWXListener {

    void callback(String result);
}
