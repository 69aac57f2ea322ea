/*
 * Drives the order, coupon, voucher, invoice, course-agreement, address and refund screens through
 * AppRun under Robolectric: it logs in, taps views and asserts on the texts, toasts, dialogs and
 * finishing state that follow. Each test gets a new AppRun in setUp, which tearDown stops. Helpers
 * open a personal-centre screen as the student, confirm or pick in the latest dialog, and hand a
 * finished screen's result back to its caller, so a test can go from a list to an editor and back.
 * Checks of list order compare indexes in the text list that AppRun.texts reads from a window.
 */
package com.gartalor.online;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gartalor.online.activity.ZYAddressManagerActivity;
import com.gartalor.online.activity.ZYDaiJinQuanManagerActivity;
import com.gartalor.online.activity.ZYGuangGaoActivity;
import com.gartalor.online.activity.ZYInsertAddressActivity;
import com.gartalor.online.activity.ZYMineCourseAgreementActivity;
import com.gartalor.online.activity.ZYMineCourseAgreementMailboxActivity;
import com.gartalor.online.activity.ZYRecommendCourseActivity;
import com.gartalor.online.activity.coupons.LedCouponsActivity;
import com.gartalor.online.activity.coupons.MyCouponsActivity;
import com.gartalor.online.activity.order.OrderInvoiceManagerActivity;
import com.gartalor.online.activity.order.OrderManagerActivity;
import com.gartalor.online.activity.order.OrderNewPayActivity;
import com.gartalor.online.activity.order.OrderPayCenterActivity;
import com.gartalor.online.activity.order.OrderRefundMsgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders, coupons, vouchers, invoices, agreements and addresses (jobs O1-O9, AD1-AD2). */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Tests use this list with contains for presence and with indexOf to compare the positions of
     * two rows.
     */
    private List<String> shown(Activity a) {
        return AppRun.texts(a.getWindow().getDecorView());
    }

    /** Opens a screen of Personal (logged in as student) with the intent its row sends. */
    private Activity personal(Class<? extends Activity> screen) throws Exception {
        // Every screen opened this way is seen as the student account, so the addresses, orders,
        // coupons and invoices asserted are that user's.
        app.login("student", "123456");
        // The intent is built on the screen that login left current, so the new screen starts from
        // it as a tap there would.
        return app.open(new Intent(app.current, screen));
    }

    /** Taps the right (confirm) button of the latest MessageDialog. */
    private void confirm() throws Exception {
        // Only the latest dialog is tapped, so if another dialog opened after the one meant, that
        // one gets the click; settle comes next so the asserts after a confirm see its effects.
        ShadowDialog.getLatestDialog().findViewById(R.id.customview_dialog_right).performClick();
        app.settle();
    }

    private void pick(int item) throws Exception {
        // The cast holds only while the latest dialog is an AlertDialog with a list, as the region
        // picker's are; performItemClick gets the index as both position and id.
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getListView().performItemClick(null, item, item);
        app.settle();
    }

    /** Hands the finished screen's result back to the screen that started it, as Android does. */
    private Activity back(Activity caller) throws Exception {
        Activity done = app.current;
        // The result is handed back only once the screen has finished itself; a screen that is
        // still open fails the test here.
        assertTrue(done.isFinishing());
        // The caller's onActivityResult gets the request intent and the code and data the finished
        // screen set, as Android would deliver them.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // The caller becomes current again so that follow looks from it for any screen the result
        // starts.
        app.current = caller;
        return app.follow();
    }

    @Test
    public void addressesListDefaultFirstAndTheUserSetsTheDefaultAndDeletes() throws Exception {
        // The list is expected with the default address first, so the first name's index is below
        // the second's.
        Activity list = personal(ZYAddressManagerActivity.class);
        assertTrue(app.shows(list, "王小明"));
        List<String> texts = shown(list);
        assertTrue(texts.indexOf("王小明") < texts.indexOf("王大明"));
        assertTrue(texts.contains("江苏省南京市鼓楼区中山路1号"));
        // A tap on a row asks whether to make it the default; confirm accepts, and the list then
        // puts that row above the former default.
        AppRun.rowWith(list.getWindow().getDecorView(), "王大明").performClick();
        confirm();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        texts = shown(list);
        assertTrue(texts.indexOf("王大明") < texts.indexOf("王小明"));
        // A long press on the now non-default row, held past the timeout and released, asks only to delete.
        int[] at = new int[2];
        // The touch goes 5 px inside the top-left corner of the name's view, in window
        // coordinates, which is what dispatchTouchEvent takes.
        AppRun.find(list.getWindow().getDecorView(), "王小明").getLocationInWindow(at);
        // Dialogs are counted before the press so that only those the press opens are read below.
        int dialogs = ShadowDialog.getShownDialogs().size();
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        // The main looper's clock moves past the long-press timeout before the up arrives, so the
        // pending long-press callback runs; with a 500 ms timeout it idles 700 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // The up keeps the down time and reads its event time after the idle, so the gesture spans
        // the whole wait.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        // Runs whatever the up posted before the new dialogs are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> asked = new ArrayList<>();
        // subList from the earlier count reads only the dialogs the press opened.
        for (Dialog d : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size())) {
            asked.addAll(AppRun.texts(d.getWindow().getDecorView()));
        }
        // The texts are the failure message, so a failure shows everything the new dialogs held.
        assertTrue(asked.toString(), asked.contains("确定删除收货地址 ?"));
        assertFalse(asked.toString(), asked.contains("确认设置为默认地址 ？"));
        confirm();
        // Deletion ends some time later, so the test waits for the row to go rather than asserting
        // at once.
        assertTrue(app.waitFor(() -> !shown(list).contains("王小明")));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(list).contains("王大明"));
    }

    @Test
    public void aNewAddressWithTheCityPickerIsSavedAndListed() throws Exception {
        Activity list = personal(ZYAddressManagerActivity.class);
        // Checked first because performClick runs a view's listener even when the view is hidden.
        assertTrue(AppRun.visible(list.findViewById(R.id.address_bianji)));
        list.findViewById(R.id.address_bianji).performClick();
        Activity add = app.follow();
        assertEquals(ZYInsertAddressActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.et_address_name)).setText("李雷");
        ((EditText) add.findViewById(R.id.et_address_mobile)).setText("13712345678");
        ((EditText) add.findViewById(R.id.et_address_detail)).setText("天河路100号");
        // The region is picked in a chain of list dialogs: pick(2) chooses the third province and
        // pick(1) the second city in it, which gives the region text checked below.
        add.findViewById(R.id.tv_address_region).performClick();
        app.settle();
        pick(2);
        pick(1);
        ((android.widget.CheckBox) add.findViewById(R.id.cb_address_default)).setChecked(true);
        // Province and city are joined with no separator.
        assertEquals("广东省深圳市", ((TextView) add.findViewById(R.id.tv_address_region)).getText().toString());
        add.findViewById(R.id.tv_common_action).performClick();
        app.settle();
        // Saving finishes the editor, and back hands its result to the list so that the new
        // address shows there.
        back(list);
        // Saved as the default, it now heads the list and the former default lost its badge.
        assertTrue(app.shows(list, "广东省深圳市天河路100号"));
        List<String> texts = shown(list);
        assertTrue(texts.indexOf("李雷") < texts.indexOf("王小明"));
        // Exactly one 默认 badge shows that the new default replaced the old one and did not add a
        // second.
        assertEquals(1, java.util.Collections.frequency(texts, "默认"));
    }

    @Test
    public void anAddressWithoutANameIsRefusedByTheScreen() throws Exception {
        Activity list = personal(ZYAddressManagerActivity.class);
        assertTrue(AppRun.visible(list.findViewById(R.id.address_bianji)));
        list.findViewById(R.id.address_bianji).performClick();
        Activity add = app.follow();
        ((EditText) add.findViewById(R.id.et_address_mobile)).setText("13712345678");
        ((EditText) add.findViewById(R.id.et_address_detail)).setText("天河路100号");
        // Only the mobile and the detail are filled; the name is left empty.
        add.findViewById(R.id.tv_common_action).performClick();
        app.settle();
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        // The refusal is only a toast; the editor stays open with what was typed.
        assertFalse(add.isFinishing());
    }

    @Test
    public void theServerRefusesAnAddressWithABadMobile() throws Exception {
        Activity list = personal(ZYAddressManagerActivity.class);
        assertTrue(app.shows(list, "王大明"));
        // The edit icon inside the row opens the editor for that address, whereas a tap on the row
        // asks about the default.
        AppRun.rowWith(list.getWindow().getDecorView(), "王大明").findViewById(R.id.ivEditor).performClick();
        Activity edit = app.follow();
        ((EditText) edit.findViewById(R.id.et_address_mobile)).setText("1234");
        edit.findViewById(R.id.tv_common_action).performClick();
        app.settle();
        // The fields other than the mobile keep the address's values, so the 4-digit mobile is the
        // only thing that differs from what was saved.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void buyingAPackageWithACouponShowsThePriceLessTheCouponAndCreatesAnUnpaidOrder() throws Exception {
        Activity main = app.login("student", "123456");
        assertTrue(app.shows(main, "【执业药师冲刺班】药学方向"));
        // The package row opens its course page, and the price view there leads on to the pay
        // centre.
        AppRun.rowWith(main.getWindow().getDecorView(), "【执业药师冲刺班】药学方向").performClick();
        Activity course = app.follow();
        assertEquals(ZYRecommendCourseActivity.class, course.getClass());
        course.findViewById(R.id.price_textview).performClick();
        Activity pay = app.follow();
        assertEquals(OrderPayCenterActivity.class, pay.getClass());
        // Dialogs are counted before the coupon screen opens, so that loadingClosed judges only
        // the dialogs shown from here on.
        int dialogs = ShadowDialog.getShownDialogs().size();
        pay.findViewById(R.id.tvUseCoupons).performClick();
        Activity coupons = app.follow();
        assertEquals(MyCouponsActivity.class, coupons.getClass());
        // The coupon of this exam is offered; the one of another exam is listed as unusable with the reason.
        assertTrue(app.shows(coupons, "执业药师立减券"));
        assertTrue(app.loadingClosed(dialogs));
        assertTrue(shown(coupons).contains("不适用于该课程"));
        // Choosing the coupon finishes the coupon screen with the coupon as its result, and back
        // returns it to the pay centre.
        AppRun.rowWith(coupons.getWindow().getDecorView(), "执业药师立减券").performClick();
        back(pay);
        // The coupon takes 20 off the 680 that the pay screen shows with no coupon in the Huabei
        // test: 680 − 20 = 660.
        assertTrue(app.shows(pay, "660"));
        assertEquals("20", ((TextView) pay.findViewById(R.id.tvCouponsMoney)).getText().toString());
        pay.findViewById(R.id.pay_order_but).performClick();
        assertEquals(OrderNewPayActivity.class, app.follow().getClass());
        // The orders screen is opened directly to find the order the pay button created, listed at
        // the reduced 660 and unpaid.
        Activity orders = app.open(new Intent(app.current, OrderManagerActivity.class));
        // The texts are joined with '|', so the match holds only when the amount and the state sit
        // in one text view, two spaces apart.
        assertTrue(app.waitFor(() -> String.join("|", shown(orders)).contains("¥660  待支付")));
    }

    @Test
    public void myOrdersListTheUsersOrders() throws Exception {
        Activity orders = personal(OrderManagerActivity.class);
        assertTrue(app.shows(orders, "执业药师全程班"));
        // As above, the order number, amount and paid state must share one text view for the
        // joined string to contain them.
        assertTrue(String.join("|", shown(orders)).contains("订单号 T20260105900  ¥1980  已支付"));
    }

    @Test
    public void myCouponsByStateAndClaimingOneInTheClaimCentre() throws Exception {
        Activity coupons = personal(MyCouponsActivity.class);
        assertTrue(app.shows(coupons, "临床医师立减券"));
        // The minimum spend shows as its own text on the coupon row.
        assertTrue(shown(coupons).contains("满1000元可用"));
        coupons.findViewById(R.id.tvGoLed).performClick();
        Activity led = app.follow();
        assertEquals(LedCouponsActivity.class, led.getClass());
        assertTrue(app.shows(led, "全程班满减券"));
        // The claim button is looked up inside the coupon's own row, so no other coupon's button
        // is pressed.
        AppRun.find(AppRun.rowWith(led.getWindow().getDecorView(), "全程班满减券"), "立即领取").performClick();
        app.settle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // After the claim the row's button text turns to 已领取, which the wait polls for.
        assertTrue(app.waitFor(() -> AppRun.find(AppRun.rowWith(led.getWindow().getDecorView(), "全程班满减券"), "已领取") != null));
        // A new coupon screen is opened so its list is loaded again and must now include the
        // claimed coupon.
        Activity again = app.open(new Intent(coupons, MyCouponsActivity.class));
        assertTrue(app.shows(again, "全程班满减券"));
    }

    @Test
    public void aCouponTheUserHoldsIsNotClaimedAgain() throws Exception {
        Activity led = personal(LedCouponsActivity.class);
        assertTrue(app.shows(led, "执业药师立减券"));
        // A held coupon's button already reads 已领取 but still takes taps, and it answers with a
        // toast without claiming again.
        AppRun.find(AppRun.rowWith(led.getWindow().getDecorView(), "执业药师立减券"), "已领取").performClick();
        app.settle();
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vouchersShowTheBalanceAndTheExpiredAndUsedOnes() throws Exception {
        app.login("student", "123456");
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity vouchers = app.open(new Intent(app.current, ZYDaiJinQuanManagerActivity.class));
        // The balance is waited for first because the list loads after the screen opens; the count
        // taken above then lets loadingClosed check the loading dialog.
        assertTrue(app.shows(vouchers, "可用代金券：80"));
        assertTrue(app.loadingClosed(dialogs));
        assertTrue(shown(vouchers).contains("新学员奖励"));
        // Each amount is its own text with its sign: credits with + and debits with -.
        assertTrue(shown(vouchers).contains("+50"));
        assertTrue(shown(vouchers).contains("签到奖励"));
        assertTrue(shown(vouchers).contains("-20"));
    }

    @Test
    public void thePayPageShowsTheAmountAndHuabeiInstalmentsAndAlipayLeavesTheOrderUnpaid() throws Exception {
        Activity main = app.login("student", "123456");
        assertTrue(app.shows(main, "【执业药师冲刺班】药学方向"));
        AppRun.rowWith(main.getWindow().getDecorView(), "【执业药师冲刺班】药学方向").performClick();
        // From the course page the price view opens the pay centre, whose pay button then opens
        // the pay screen.
        app.follow().findViewById(R.id.price_textview).performClick();
        int dialogs = ShadowDialog.getShownDialogs().size();
        app.follow().findViewById(R.id.pay_order_but).performClick();
        Activity pay = app.follow();
        assertEquals(OrderNewPayActivity.class, pay.getClass());
        // No coupon is chosen here, so the payable amount is the full 680.
        assertEquals("¥680", ((TextView) pay.findViewById(R.id.tvOrderAmountPayableMoney)).getText().toString());
        pay.findViewById(R.id.rel_alipay_huabei).performClick();
        // 680 in 3 periods at a 2.3 % fee: 226.67 + 5.21 a period.
        assertTrue(app.shows(pay, "¥231.88 × 3期"));
        assertTrue(app.loadingClosed(dialogs));
        // 6 periods: 680 / 6 = 113.33 plus 30.60 / 6 = 5.10 a period gives 118.43, which fits a
        // 4.5 % fee.
        assertTrue(shown(pay).contains("¥118.43 × 6期"));
        pay.findViewById(R.id.rel_alipay).performClick();
        // Alipay is chosen and paid, but Alipay is not installed here, so the screen only toasts
        // and the order stays unpaid.
        pay.findViewById(R.id.pay_order_but).performClick();
        assertEquals("您还未安装支付宝，安装后即可使用", ShadowToast.getTextOfLatestToast());
        // Opened from the pay screen; the order made when the pay screen opened is expected at 680
        // and unpaid.
        Activity orders = app.open(new Intent(pay, OrderManagerActivity.class));
        assertTrue(app.waitFor(() -> String.join("|", shown(orders)).contains("¥680  待支付")));
    }

    /**
     * Opens the invoice screen, taps the paid order and fills the apply dialog, then submits with
     * the positive button and returns the invoice screen for the caller's checks. A null title
     * takes the earlier title offered under the fields; any other title is typed. The tax number
     * may be empty, which the refusal test relies on.
     */
    private Activity applyForInvoice(String title, String taxNo) throws Exception {
        Activity invoices = personal(OrderInvoiceManagerActivity.class);
        assertTrue(app.shows(invoices, "执业药师全程班"));
        AppRun.rowWith(invoices.getWindow().getDecorView(), "执业药师全程班").performClick();
        // The apply form is an AlertDialog, which is why its positive button submits below.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (title == null) {
            // The title used before is offered under the fields; a tap fills it in.
            assertTrue(app.waitFor(() -> AppRun.find(dialog.getWindow().getDecorView(), "某某医药有限公司") != null));
            AppRun.find(dialog.getWindow().getDecorView(), "某某医药有限公司").performClick();
            assertEquals("某某医药有限公司", ((EditText) dialog.findViewById(R.id.et_invoice_title)).getText().toString());
        } else {
            ((EditText) dialog.findViewById(R.id.et_invoice_title)).setText(title);
        }
        ((EditText) dialog.findViewById(R.id.et_invoice_tax_no)).setText(taxNo);
        ((EditText) dialog.findViewById(R.id.et_invoice_email)).setText("wang@example.com");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        return invoices;
    }

    @Test
    public void anInvoiceRequestedForAPaidOrderIsInTheHistory() throws Exception {
        Activity invoices = applyForInvoice(null, "91110000MA01ABCDE1");
        assertEquals("开票申请已提交", ShadowToast.getTextOfLatestToast());
        // After the request, the history shows the new invoice's type with a pending state.
        assertTrue(app.shows(invoices, "增值税普通发票（电子发票）"));
        assertTrue(shown(invoices).contains("待开票"));
        // The order is invoiced now and leaves the list of orders to invoice.
        assertFalse(shown(invoices).contains("执业药师全程班"));
    }

    @Test
    public void aCompanyInvoiceWithoutATaxNumberIsRefused() throws Exception {
        // A company title with an empty tax number is refused by toast, and the order stays in the
        // list of orders to invoice.
        Activity invoices = applyForInvoice("某某医药有限公司", "");
        assertEquals("请填写正确的纳税人识别号", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(invoices).contains("执业药师全程班"));
    }

    @Test
    public void anInvoiceShowsItsDetailAndTrackingAndARejectedOneItsReason() throws Exception {
        Activity invoices = personal(OrderInvoiceManagerActivity.class);
        assertTrue(app.shows(invoices, "增值税普通发票（纸质）"));
        // The view button in the paper invoice's row opens a detail dialog whose message holds the
        // title and the tracking number.
        AppRun.rowWith(invoices.getWindow().getDecorView(), "增值税普通发票（纸质）").findViewById(R.id.btn_watch_invoice).performClick();
        app.settle();
        AlertDialog detail = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) detail.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text, text.contains("发票抬头：某某医药有限公司") && text.contains("快递单号：SF1402638295"));
        // The neutral button of the detail dialog opens the tracking dialog.
        detail.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        app.settle();
        List<String> tracking = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The pattern needs the signed-for step before the arrival step, so the tracking list must
        // put the newest step first.
        assertTrue(tracking.toString(), String.join("|", tracking).matches(".*已签收，签收人：本人.*快件已到达南京鼓楼营业点，正在派送.*"));
        // The rejected invoice's row is found by its state text, and its reason button shows the
        // reason as the dialog message.
        AppRun.rowWith(invoices.getWindow().getDecorView(), "被驳回").findViewById(R.id.lookReason).performClick();
        app.settle();
        assertEquals("纳税人识别号有误，请核对后重新申请",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aCourseAgreementsDetailsShowItsText() throws Exception {
        Activity agreements = personal(ZYMineCourseAgreementActivity.class);
        assertTrue(app.shows(agreements, "执业药师全程班"));
        // The details button opens the web page screen, and webPage returns the page it holds,
        // which must have the agreement heading and the course name.
        AppRun.rowWith(agreements.getWindow().getDecorView(), "执业药师全程班").findViewById(R.id.btn_item_agreement_details).performClick();
        Activity page = app.follow();
        assertEquals(ZYGuangGaoActivity.class, page.getClass());
        String text = AppRun.webPage(page.findViewById(R.id.guanggao_webview));
        assertTrue(text, text.contains("<h1>课程服务协议</h1>") && text.contains("执业药师全程班"));
    }

    /**
     * Turns the agreement list into selection mode with the action button, selects all and sends,
     * which lands on the mailbox screen; both mail tests share it.
     */
    private Activity mailbox() throws Exception {
        Activity agreements = personal(ZYMineCourseAgreementActivity.class);
        assertTrue(app.shows(agreements, "执业药师全程班"));
        agreements.findViewById(R.id.tv_common_action).performClick();
        app.settle();
        AppRun.find(agreements.getWindow().getDecorView(), "全选").performClick();
        agreements.findViewById(R.id.btn_mine_course_agreement_send).performClick();
        Activity mailbox = app.follow();
        assertEquals(ZYMineCourseAgreementMailboxActivity.class, mailbox.getClass());
        return mailbox;
    }

    @Test
    public void courseAgreementsAreListedAndSentByMail() throws Exception {
        Activity mailbox = mailbox();
        // Select all picked one agreement, the only one listed.
        assertEquals("已选择1份协议", ((TextView) mailbox.findViewById(R.id.tv_mailbox_count)).getText().toString());
        ((EditText) mailbox.findViewById(R.id.et_mailbox_address)).setText("wang@example.com");
        mailbox.findViewById(R.id.tv_mailbox_send).performClick();
        app.settle();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // A successful send toasts and finishes the mailbox screen.
        assertTrue(mailbox.isFinishing());
    }

    @Test
    public void agreementsAreNotMailedToAnAddressThatIsNoMailAddress() throws Exception {
        Activity mailbox = mailbox();
        ((EditText) mailbox.findViewById(R.id.et_mailbox_address)).setText("wang@example");
        mailbox.findViewById(R.id.tv_mailbox_send).performClick();
        app.settle();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        // The refusal is only a toast; the mailbox screen stays open.
        assertFalse(mailbox.isFinishing());
    }

    /** The refund notice among the dialogs home shows (the weekly report may come first). */
    private static android.app.Dialog refundDialog() {
        // Every shown dialog is scanned because home may show another dialog first; the refund
        // notice is known by its sure button, and dismissed dialogs are skipped. The method
        // returns null while no such notice shows, which the wait polls on.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_course_down_dialog_sure) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void aPendingRefundIsShownFromHomeWithItsAmountAndConfirmed() throws Exception {
        // This account has a pending refund, so home shows the refund notice after login.
        app.login("refund", "123456");
        // Home asks the user to confirm the refund account.
        assertTrue(app.waitFor(() -> refundDialog() != null));
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The sure button opens the refund details screen.
        refundDialog().findViewById(R.id.tv_course_down_dialog_sure).performClick();
        Activity refund = app.follow();
        assertEquals(OrderRefundMsgActivity.class, refund.getClass());
        // Paid 680, used 180: 500 due, less 20 handling and 5 tax.
        assertTrue(app.shows(refund, "475"));
        assertTrue(app.loadingClosed(dialogs));
        // 500 is the amount due before the deductions, and 475 the amount left after them.
        assertTrue(shown(refund).contains("500"));
        assertTrue(shown(refund).contains("工商银行"));
        // Submit opens a second dialog, whose cancel-id view the test taps before expecting the
        // submitted toast and the finished screen.
        refund.findViewById(R.id.tvSubmit).performClick();
        app.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_course_down_dialog_cancel).performClick();
        app.settle();
        assertEquals("退费信息已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(refund.isFinishing());
    }
}
