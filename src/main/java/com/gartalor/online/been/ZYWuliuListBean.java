/*
 * Holds a list response: the status strings Result, errMsg and errCode plus a ResultData list of
 * entries. Each entry carries values such as OrderId, CreateDate, KuaiDiDanHao and OrderCash. All
 * accessors are plain getters and setters with no null handling, so an unset string or list reads
 * back as null and callers must check before use.
 */
package com.gartalor.online.been;

import java.util.List;

public class ZYWuliuListBean {


    private String Result;
    private String errMsg;
    private String errCode;
    /**
     * setResultData and getResultData store and return this list by reference, so changes a caller
     * makes to a list it passed in or got back show up in this bean.
     */
    private List<ResultDataBean> ResultData;

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> ResultData) {
        this.ResultData = ResultData;
    }

    /**
     * Static nested, so entries can be created without an outer ZYWuliuListBean instance.
     */
    public static class ResultDataBean {
        private String Type;
        /**
         * The int fields OrderId, IsConfrim, TableId and OrderCash default to 0 when never set, so
         * a 0 read from any of them cannot be told apart from a missing value.
         */
        private int OrderId;
        private String CreateDate;
        private int IsConfrim;
        private int TableId;
        private String KuaiDiDanHao;
        private String ItemType;
        /**
         * OrderCash is an int and holds whole numbers only.
         */
        private int OrderCash;

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public int getOrderId() {
            return OrderId;
        }

        public void setOrderId(int OrderId) {
            this.OrderId = OrderId;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public int getIsConfrim() {
            return IsConfrim;
        }

        public void setIsConfrim(int IsConfrim) {
            this.IsConfrim = IsConfrim;
        }

        public int getTableId() {
            return TableId;
        }

        public void setTableId(int TableId) {
            this.TableId = TableId;
        }

        public String getKuaiDiDanHao() {
            return KuaiDiDanHao;
        }

        public void setKuaiDiDanHao(String KuaiDiDanHao) {
            this.KuaiDiDanHao = KuaiDiDanHao;
        }

        public String getItemType() {
            return ItemType;
        }

        public void setItemType(String ItemType) {
            this.ItemType = ItemType;
        }

        public int getOrderCash() {
            return OrderCash;
        }

        public void setOrderCash(int OrderCash) {
            this.OrderCash = OrderCash;
        }
    }
}
