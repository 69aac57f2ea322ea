/*
 * Lists the user's shipping addresses and lets them add, edit, delete or choose the default. init
 * starts the Umeng push agent and then initViews binds the views, creates the shared
 * AddressPresenter and asks it for the list. showDefaultAddress builds a new adapter from
 * data.getAddressList(). Each row wires three gestures: the edit icon opens
 * ZYInsertAddressActivity, a long press asks to delete, and a tap on a non-default row asks to
 * make it the default. After any change, the list is fetched again through the shared presenter.
 */
package com.gartalor.online.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.gartalor.online.R;
import com.gartalor.online.been.ZYAddressManager;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.customview.ZYMyRecyclerView;
import com.gartalor.online.customview.MessageDialog;
import com.gartalor.online.customview.LoadingDialog2;
import com.gartalor.online.contract.AddressContract;
import com.gartalor.online.presenter.AddressPresenter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ZYAddressManagerActivity extends BaseActivity implements AddressContract.View2 {


    @BindView(R.id.avtivity_address_list)
    ZYMyRecyclerView addressListview;

    @BindView(R.id.no_data_layout)
    LinearLayout noData;

    @BindView(R.id.address_bianji)
    TextView bianjiText;


    /**
     * Created once in initViews and reused for every list reload, so it must exist before any
     * callback that calls loadAddressList runs.
     */
    private AddressPresenter presenter;
    /**
     * Replaced with a new instance on every showDefaultAddress call rather than being updated in
     * place.
     */
    private CommonAdapter adapter;

    private LoadingDialog2 loadingDialog;



    private boolean isLoading;


    @Override
    public int getLayoutId() {
        return R.layout.activity_address_manager_list;
    }



    /**
     * A separate presenter is built for each dialog with the row's tableId, and it is created even
     * if the user cancels. Only the confirm button calls loadAddress on it. The cancel listener
     * does nothing beyond the button press itself.
     */
    private void showDeleteDialog(final int address_id) {

        final AddressPresenter deletePresenter = new AddressPresenter(address_id,this);
        new MessageDialog(this).builder()
                .setTitle("删除地址")
                .setMessage("确定删除收货地址 ?")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletePresenter.loadAddress();

                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show(true);
    }


    private void initViews() {

        // Binding must come first, because addressListview is read right below and would still be
        // null before it.
        ButterKnife.bind(this);

        isLoading = false;

        loadingDialog = new LoadingDialog2(this);

        // The layout manager is set before any adapter arrives, since a RecyclerView without one
        // lays out no rows.
        addressListview.setLayoutManager(new LinearLayoutManager(this));
        addressListview.setItemAnimator(new DefaultItemAnimator());

        presenter = new AddressPresenter(this);

        // The first fetch starts here, after presenter exists, so its callbacks can safely call
        // presenter.loadAddressList again.
        presenter.loadAddressList();





    }


    /**
     * title becomes the dialog's message text, not its title. isDefault is handed to the presenter
     * as is, and the only call site passes 1.
     */
    private void showSetDefaultDialog(String title, int address_id, int isDefault) {
        final AddressPresenter setDefaultPresenter = new AddressPresenter(address_id,isDefault,this);
        new MessageDialog(this).builder()
                .setTitle("设置默认地址")
                .setMessage(title)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDefaultPresenter.setDefaultAddress();

                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show(true);
    }
    @Override
    public void showError(String a) {

        // TextUtils.isEmpty is true for both null and "", so neither shows a blank toast.
        if (TextUtils.isEmpty(a))return;

        Toast.makeText(this,a,Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showAddressDetail(ZYAddressManager data) {
        // The error text is shown only when present, but the list is reloaded either way so the
        // screen reflects the server after a delete.
        if (data.geterrMsg()!=null){
            Toast.makeText(this,data.geterrMsg(),Toast.LENGTH_SHORT).show();
        }
        presenter.loadAddressList();
    }

    @Override
    public void showDefaultAddress(ZYAddressManager data) {
        // A new adapter is built over data.getAddressList() each time, so a reload fully replaces
        // the rows shown before.
        adapter = new CommonAdapter<ZYAddressManager.ZYAddressManagerBeen>(this,
                R.layout.activity_address_manager_item,
                data.getAddressList()) {
            @Override
            protected void convert(ViewHolder holder, final ZYAddressManager.ZYAddressManagerBeen item, int position) {
                holder.setText(R.id.address_name, item.getXingMing());
                holder.setText(R.id.address_mobile, item.getMobile());
                // The parts are joined with no separator, so province "A", city "B" and address
                // "C" display as "ABC".
                holder.setText(R.id.address_xiangqing,
                        item.getProvince() + item.getCity() + item.getAddress());


                // Both branches set the visibility because row views are recycled, and a badge
                // left visible from an earlier default row would otherwise stay on.
                if (item.getIsDefault() == 1){
                    holder.getView(R.id.tvDefault).setVisibility(View.VISIBLE);
                }else
                    holder.getView(R.id.tvDefault).setVisibility(View.GONE);

                holder.getView(R.id.ivEditor).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The existing address's fields travel as extras to the insert screen.
                        // Request code 1 is the same code onActivityResult checks.
                        Intent intent=new Intent(ZYAddressManagerActivity.this, ZYInsertAddressActivity.class);
                        intent.putExtra("tableId",item.getTableId());
                        intent.putExtra("xinMing",item.getXingMing());
                        intent.putExtra("mobile",item.getMobile());
                        intent.putExtra("address",item.getAddress());
                        intent.putExtra("isDefault",item.getIsDefault());
                        intent.putExtra("ProvinceId",item.getProvinceId());
                        intent.putExtra("CityId",item.getCityId());
                        // The "province" extra carries province and city joined together, matching
                        // the text shown in the row.
                        intent.putExtra("province",item.getProvince() + item.getCity());
                        startActivityForResult(intent,1);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showDeleteDialog(item.getTableId());
                        // Returning true consumes the long press so the tap handler does not also fire.
                        return true;
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {





                        // only non-default addresses can be made the default (1)
                        if (item.getIsDefault() != 1){
                            showSetDefaultDialog("确认设置为默认地址 ？",item.getTableId(),1);
                        }

                    }
                });
            }
        };
        addressListview.setAdapter(adapter);
        // The noData layout is handed to the list as its empty view.
        addressListview.setEmptyView(noData);

    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void showLoading() {
        loadingDialog.showDialog();
    }

    @Override
    public void showMessage(String msg) {
        // The message is passed through to AppPreferences.clearSessionIfLoggedIn unchanged, together with
        // the fixed code 7.
        AppPreferences.clearSessionIfLoggedIn(this, msg, 7);

    }

    @Override
    public void init() {

        // The push agent is started before the views are built and the first load begins.
        PushAgent.getInstance(this).onAppStart();

        initViews();
    }



    @Override
    public void showAddressList(ZYAddressManager data) {
        // Mirrors showAddressDetail: any error text is shown, then the list is always fetched
        // again.
        if (data.geterrMsg()!=null){
            Toast.makeText(this,data.geterrMsg(),Toast.LENGTH_SHORT).show();
        }
        presenter.loadAddressList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // reload the list when the address screen returns result code 2
        if (resultCode==2&&requestCode==1){
            presenter.loadAddressList();
        }
    }

    @OnClick({R.id.address_back, R.id.address_bianji})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_back:

                finish();
                break;
            case R.id.address_bianji:
                // No extras are attached here, unlike the edit path, so the insert screen opens
                // without an existing address.
                Intent intent=new Intent(this, ZYInsertAddressActivity.class);
                startActivityForResult(intent,1);
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // The pause and resume calls are paired so that Umeng analytics can track time spent on
        // this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
