/*
 * Splits Ali payment into three roles: Presenter starts a payment, a HuaBei stage lookup or an
 * order pay; Model performs each request and hands its result to a ResultCallback; View2 shows the
 * outcome. Two Model callbacks wrap their payload in ZYBaseHttpObjectBean, while showOrderPay and
 * showHuaBeiStages take the unwrapped OrderNewPayBeen and stage list, so whoever bridges them must
 * unwrap first.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.OrderNewPayBeen;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.been.ZYOrderAliPayHuaBeiStageBeen;
import com.gartalor.online.been.ZYOrderPayAliInfo;

import java.util.List;

public class OrderPayAliContract {

    public interface Presenter {

        void payWithAli(String orderId, String userToken, String payType,String stages);

        void selectHuaBeiStage(String s,String s1,String userToken);

        void payOrder(String orderId, String userToken);
    }

    public interface Model {

        /**
         * Unlike payWithAli, this also needs a page argument, which the caller has to supply
         * itself.
         */
        void requestAliPay(String orderId, String token, String page, String type, String stages, ResultCallback<ZYOrderPayAliInfo> callback);


        void requestHuaBeiStages(String s, String s1, String userToken, ResultCallback<ZYBaseHttpObjectBean<List<ZYOrderAliPayHuaBeiStageBeen>>> callback);

        void requestOrderPay(String s, String s1, String userToken, ResultCallback<ZYBaseHttpObjectBean<OrderNewPayBeen>> callback);
    }

    public interface View2  {

        void showMessage(String msg);
        void showLoading();
        void hideLoading();
        void showError(String msg);


        void showAliPayInfo(ZYOrderPayAliInfo info);
        void showOrderPay(OrderNewPayBeen been);

        void showHuaBeiStages(List<ZYOrderAliPayHuaBeiStageBeen> list);
    }

}
