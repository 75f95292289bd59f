// Stand-in for the BJCA e-signature SDK's title bar style (not served here): the colours, back icon
// and title that the SDK's own screens would use. The stand-in shows no screens, so it only holds them.
package cn.org.bjca.sdk.core.bean;

public class ActionbarBean {

    private String actionBarColor;
    private String statusBarColor;
    private int backIcon;
    private String title;
    private String titleColor;

    public ActionbarBean(String actionBarColor, String statusBarColor, int backIcon, String title, String titleColor) {
        this.actionBarColor = actionBarColor;
        this.statusBarColor = statusBarColor;
        this.backIcon = backIcon;
        this.title = title;
        this.titleColor = titleColor;
    }

    public void setActionBarColor(String actionBarColor) {
        this.actionBarColor = actionBarColor;
    }

    public void setBackIcon(int backIcon) {
        this.backIcon = backIcon;
    }

    public void setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
    }
}
