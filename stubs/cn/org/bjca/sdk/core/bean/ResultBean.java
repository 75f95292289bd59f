// Stand-in for the BJCA e-signature SDK's signing result (not served here): read with Gson from
// the JSON that sign() answers; failUniqueIds is absent (null) when every id was signed.
package cn.org.bjca.sdk.core.bean;

import java.util.List;

public class ResultBean {

    private String status;
    private List<String> uniqueIds;
    private List<String> failUniqueIds;

    public String getStatus() {
        return status;
    }

    public List<String> getUniqueIds() {
        return uniqueIds;
    }

    public List<String> getFailUniqueIds() {
        return failUniqueIds;
    }
}
