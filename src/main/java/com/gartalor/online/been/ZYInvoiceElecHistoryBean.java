/*
 * Holds the invoice-history reply: status strings, with the history entries (date, invoice type,
 * status and amount) in ResultData.InvoiceList, as the nested item type the history list binds.
 */
package com.gartalor.online.been;

import java.util.List;

public class ZYInvoiceElecHistoryBean {

    private String errCode;
    private String errMsg;
    private InvoiceResultData ResultData;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public InvoiceResultData getResultData() {
        return ResultData;
    }

    public static class InvoiceResultData {
        private List<ZYInvoiceElecHistoryItemBean> InvoiceList;

        public List<ZYInvoiceElecHistoryItemBean> getInvoiceList() {
            return InvoiceList;
        }

        public static class ZYInvoiceElecHistoryItemBean {
            private String CreateDate;
            /**
             * Invoice type code as text: "3", "4" or "5".
             */
            private String FaPiaoLeiXing;
            /**
             * Invoice state code as text, "1" to "7".
             */
            private String Status;
            private String InvoicePrice;
            /**
             * The order numbers the invoice covers.
             */
            private List<String> Orders;
            private String FaPiaoTaiTou;
            private String FaPiaoShuiHao;
            private String Email;
            /**
             * Courier (its code, as SelectKuaiDi takes it) and tracking number of a paper invoice.
             */
            private String KuaiDi;
            private String KuaiDiDanHao;
            /**
             * Why a request with status "4" was rejected.
             */
            private String BoHuiYuanYin;

            public String getCreateDate() {
                return CreateDate;
            }

            public String getFaPiaoLeiXing() {
                return FaPiaoLeiXing;
            }

            public String getStatus() {
                return Status;
            }

            public String getInvoicePrice() {
                return InvoicePrice;
            }

            public List<String> getOrders() {
                return Orders;
            }

            public String getFaPiaoTaiTou() {
                return FaPiaoTaiTou;
            }

            public String getFaPiaoShuiHao() {
                return FaPiaoShuiHao;
            }

            public String getEmail() {
                return Email;
            }

            public String getKuaiDi() {
                return KuaiDi;
            }

            public String getKuaiDiDanHao() {
                return KuaiDiDanHao;
            }

            public String getBoHuiYuanYin() {
                return BoHuiYuanYin;
            }
        }
    }
}
