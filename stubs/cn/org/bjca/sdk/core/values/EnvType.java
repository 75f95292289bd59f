// Stand-in for the BJCA e-signature SDK's server environment (not served here): the environment
// that setServerUrl points the service at; DoctorValues stores it by name.
package cn.org.bjca.sdk.core.values;

public enum EnvType {
    PUBLIC
}
