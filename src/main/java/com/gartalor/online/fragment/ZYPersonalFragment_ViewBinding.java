/*
 * Butter Knife binding for ZYPersonalFragment: fills the avatar, nickname, phone, check-in and
 * message-dot fields and routes clicks on each entry of the personal page to onClick through a
 * debouncing listener. unbind clears the fields and the listeners and may run only once.
 */
package com.gartalor.online.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.customview.ZYCircleImageView;

public class ZYPersonalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; unbind uses that as its sign that the bindings are already cleared.
   */
  private ZYPersonalFragment target;

  /**
   * Each of these view fields is kept only so that unbind can detach its click listener.
   */
  private View viewRlPersonalAgreement;

  private View viewPersonalHeadImg;

  private View viewWodeDingdan;

  private View viewZhuanshuBanzhuren;

  private View viewPersonalAddressLayout;

  private View viewPersonalDaijinquanLayout;

  private View viewPersonalCouponsLayout;

  private View viewPersonalInvoiceLayout;

  private View viewTvMsg;

  private View viewZaixianDayi;

  private View viewPersonalPasswordLayout;

  private View viewRlPersonalPhone;

  private View viewLixianKecheng;

  private View viewQiandaoBut;

  private View viewPersonalContactUsLayout;

  private View viewPersonalZxingText;

  private View viewPersonalHandoutLayout;

  private View viewPersonalSettingsLayout;

  @UiThread
  public ZYPersonalFragment_ViewBinding(final ZYPersonalFragment target, View source) {
    this.target = target;

    View view;
    // The avatar and the check-in view are fields and click targets at once.
    view = Utils.findRequiredView(source, R.id.personal_head_img, "field 'headImg' and method 'onClick'");
    // castView fails in the same way when the view is not a ZYCircleImageView.
    target.headImg = Utils.castView(view, R.id.personal_head_img, "field 'headImg'", ZYCircleImageView.class);
    viewPersonalHeadImg = view;
    // Butter Knife's debouncing listener ignores a click that comes before the previous one has
    // finished being handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every entry routes to the single onClick(View), which has to tell the entries apart by
        // the view it receives.
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one step; the nickname and phone fields take no
    // clicks.
    target.mNickNameView = Utils.findRequiredViewAsType(source, R.id.user_nickname_view, "field 'mNickNameView'", TextView.class);
    target.userPhonenumber = Utils.findRequiredViewAsType(source, R.id.user_phonenumber, "field 'userPhonenumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qiandao_but, "field 'qiandaoBut' and method 'onClick'");
    // Only the plain View type is required for the check-in view.
    target.qiandaoBut = Utils.castView(view, R.id.qiandao_but, "field 'qiandaoBut'", View.class);
    viewQiandaoBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The message dot is a field only; the tvMsg entry below is the click target.
    target.ivMsgNotice = Utils.findRequiredViewAsType(source, R.id.ivMsgNotice, "field 'ivMsgNotice'", ImageView.class);
    // Click-only entries are not assigned to the fragment; the binding keeps them itself.
    view = Utils.findRequiredView(source, R.id.rl_personal_agreement, "method 'onClick'");
    viewRlPersonalAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining entries all follow the same pattern: a required view, kept locally, with a
    // debounced route to onClick.
    view = Utils.findRequiredView(source, R.id.wode_dingdan, "method 'onClick'");
    viewWodeDingdan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhuanshu_banzhuren, "method 'onClick'");
    viewZhuanshuBanzhuren = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_address_layout, "method 'onClick'");
    viewPersonalAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_daijinquan_layout, "method 'onClick'");
    viewPersonalDaijinquanLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_coupons_layout, "method 'onClick'");
    viewPersonalCouponsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_invoice_layout, "method 'onClick'");
    viewPersonalInvoiceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A layout that lacks any of these ids fails here while the fragment binds, not later on a
    // click.
    view = Utils.findRequiredView(source, R.id.tvMsg, "method 'onClick'");
    viewTvMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zaixian_dayi, "method 'onClick'");
    viewZaixianDayi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_password_layout, "method 'onClick'");
    viewPersonalPasswordLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_phone, "method 'onClick'");
    viewRlPersonalPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lixian_kecheng, "method 'onClick'");
    viewLixianKecheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_contact_us_layout, "method 'onClick'");
    viewPersonalContactUsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_zxing_text, "method 'onClick'");
    viewPersonalZxingText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_handout_layout, "method 'onClick'");
    viewPersonalHandoutLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The settings entry is the last binding, so by now every field and listener in the list is
    // set.
    view = Utils.findRequiredView(source, R.id.personal_settings_layout, "method 'onClick'");
    viewPersonalSettingsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must still call it, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZYPersonalFragment target = this.target;
    // A second call fails here instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above holds even if something below throws.
    this.target = null;

    // The fragment's view fields are nulled so it does not keep views after its view is gone.
    target.headImg = null;
    target.mNickNameView = null;
    target.userPhonenumber = null;
    target.qiandaoBut = null;
    target.ivMsgNotice = null;

    // Each listener is detached before the field is dropped; none of these fields can be null
    // here, because the constructor would have failed first.
    viewRlPersonalAgreement.setOnClickListener(null);
    viewRlPersonalAgreement = null;
    viewPersonalHeadImg.setOnClickListener(null);
    viewPersonalHeadImg = null;
    viewWodeDingdan.setOnClickListener(null);
    viewWodeDingdan = null;
    viewZhuanshuBanzhuren.setOnClickListener(null);
    viewZhuanshuBanzhuren = null;
    viewPersonalAddressLayout.setOnClickListener(null);
    viewPersonalAddressLayout = null;
    viewPersonalDaijinquanLayout.setOnClickListener(null);
    viewPersonalDaijinquanLayout = null;
    viewPersonalCouponsLayout.setOnClickListener(null);
    viewPersonalCouponsLayout = null;
    viewPersonalInvoiceLayout.setOnClickListener(null);
    viewPersonalInvoiceLayout = null;
    viewTvMsg.setOnClickListener(null);
    viewTvMsg = null;
    viewZaixianDayi.setOnClickListener(null);
    viewZaixianDayi = null;
    viewPersonalPasswordLayout.setOnClickListener(null);
    viewPersonalPasswordLayout = null;
    viewRlPersonalPhone.setOnClickListener(null);
    viewRlPersonalPhone = null;
    viewLixianKecheng.setOnClickListener(null);
    viewLixianKecheng = null;
    viewQiandaoBut.setOnClickListener(null);
    viewQiandaoBut = null;
    viewPersonalContactUsLayout.setOnClickListener(null);
    viewPersonalContactUsLayout = null;
    viewPersonalZxingText.setOnClickListener(null);
    viewPersonalZxingText = null;
    viewPersonalHandoutLayout.setOnClickListener(null);
    viewPersonalHandoutLayout = null;
    viewPersonalSettingsLayout.setOnClickListener(null);
    viewPersonalSettingsLayout = null;
  }
}
