/*
 * Holds a response with status strings and two extra values, JiaoYanMa and isyx. Only getJiaoYanMa
 * turns null into an empty string; the other getters may return null. errMsg is the only field
 * with a setter.
 */
package com.gartalor.online.been;

public class ZYZhaoHuiPassword {
    private String Result;
    private String errMsg;
    private String errCode;
    private String JiaoYanMa;
    private String isyx;


    public String getJiaoYanMa() {
        return JiaoYanMa == null ? "" : JiaoYanMa;
    }

    /**
     * Returns the same errMsg field as getErrMsg, so the two calls give identical results.
     */
    public String getMessage() {
        return errMsg;
    }

    public String getResult() {
        return Result;
    }

    public String geterrCode() {
        return errCode;
    }

    public String getIsyx() {
        return isyx;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * Leaves out isyx, so its value never appears in the printed form.
     */
    @Override
    public String toString() {
        return "{" +
                "Result=" + Result +
                ", errMsg=" + errMsg +
                ", errCode=" + errCode +
                ", JiaoYanMa=" + JiaoYanMa +
                '}';
    }
}
