/*
 * Add or edit a shipping address: receiver, mobile, province and city picked from the region
 * table, street address and the default flag. ZYAddressManagerActivity passes an existing
 * address's fields as extras ("tableId" above 0 means edit); a saved address returns result 2.
 */
package com.gartalor.online.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.CityInfo;
import com.gartalor.online.been.ZYGetCity;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.contract.CityContract;
import com.gartalor.online.contract.PasswordRecoveryContract2;
import com.gartalor.online.presenter.AddressSavePresenter;
import com.gartalor.online.presenter.CityPresenter;

import java.util.List;

public class ZYInsertAddressActivity extends BaseActivity implements PasswordRecoveryContract2.View2, CityContract.View2 {

    private EditText etName;
    private EditText etMobile;
    private EditText etAddress;
    private TextView tvRegion;
    private CheckBox cbDefault;
    /**
     * 0 for a new address.
     */
    private int tableId;
    /**
     * Both stay 0 until a city is picked or the edit extras supply them. save needs cityId above
     * 0.
     */
    private int provinceId;
    private int cityId;
    /**
     * The region table, loaded the first time the region is tapped.
     */
    private List<ZYGetCity.DataBean> provinces;

    @Override
    public int getLayoutId() {
        return R.layout.insert_address_activity;
    }

    @Override
    public void init() {
        etName = findViewById(R.id.et_address_name);
        etMobile = findViewById(R.id.et_address_mobile);
        etAddress = findViewById(R.id.et_address_detail);
        tvRegion = findViewById(R.id.tv_address_region);
        cbDefault = findViewById(R.id.cb_address_default);
        tableId = getIntent().getIntExtra("tableId", 0);
        // In edit mode the fields are filled from the extras, and the region line shows only the
        // "province" extra. An "isDefault" extra of 1 ticks the box.
        if (tableId > 0) {
            etName.setText(getIntent().getStringExtra("xinMing"));
            etMobile.setText(getIntent().getStringExtra("mobile"));
            etAddress.setText(getIntent().getStringExtra("address"));
            tvRegion.setText(getIntent().getStringExtra("province"));
            cbDefault.setChecked(getIntent().getIntExtra("isDefault", 0) == 1);
            provinceId = getIntent().getIntExtra("ProvinceId", 0);
            cityId = getIntent().getIntExtra("CityId", 0);
        }
        ((TextView) findViewById(R.id.tv_common_title)).setText(tableId > 0 ? "编辑收货地址" : "新增收货地址");
        bindBackButton();
        tvRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap requests the region table, and showCityData opens the dialog when
                // it arrives. A failed or empty answer leaves provinces null, so the next tap asks
                // again.
                if (provinces == null) {
                    new CityPresenter(ZYInsertAddressActivity.this).refresh();
                } else {
                    chooseProvince();
                }
            }
        });
        findViewById(R.id.tv_common_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // Fields are checked only for being empty after trimming. A new address must have a city
        // picked. An edited one keeps the CityId it was opened with.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(address) || cityId <= 0) {
            showToast("请填写完整的收货信息");
            return;
        }
        // The default flag is sent as 1 or 0 and the ids as text. The answer comes back through
        // showPasswordResult, or through showError or showMessage.
        new AddressSavePresenter(tableId, name, mobile, address, this)
                .submitPasswordRecovery(cbDefault.isChecked() ? 1 : 0, String.valueOf(provinceId), String.valueOf(cityId));
    }

    @Override
    public void showCityData(List<ZYGetCity.DataBean> data) {
        if (data == null || data.isEmpty()) {
            showToast("暂无地区数据");
            return;
        }
        // The list is stored only when it is non-empty, so later taps open the dialog without
        // reloading.
        provinces = data;
        chooseProvince();
    }

    private void chooseProvince() {
        // The names are in the same order as provinces, so the dialog's index maps straight back
        // to a province.
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getCityName();
        }
        new AlertDialog.Builder(this).setTitle("选择省份").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chooseCity(provinces.get(which));
            }
        }).show();
    }

    private void chooseCity(final ZYGetCity.DataBean province) {
        final List<CityInfo> cities = province.getCityList();
        // Picking a province with no cities does nothing, and the earlier choice and region text
        // stay.
        if (cities == null || cities.isEmpty()) {
            return;
        }
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getCityName();
        }
        new AlertDialog.Builder(this).setTitle("选择城市").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both ids change together, and only when a city is picked. Closing either dialog
                // leaves the previous choice.
                provinceId = province.getTableId();
                cityId = cities.get(which).getTableId();
                // The province and city names are joined with no separator.
                tvRegion.setText(province.getCityName() + cities.get(which).getCityName());
            }
        }).show();
    }

    @Override
    public void showPasswordResult(ZYZhaoHuiPassword result) {
        showToast("保存成功");
        // Result code 2 goes back with no data, and the screen closes at once.
        setResult(2);
        finish();
    }

    /**
     * Both presenters send refusals and failed requests here, so they are shown as toasts.
     */
    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * AddressSavePresenter sends an invalid session (errCode "100") here.
     */
    @Override
    public void showMessage(String msg) {
        AppPreferences.clearSessionIfLoggedIn(this, msg, 0);
    }

    @Override
    public void onAuthInvalid(String msg) {
        // An invalid session ends the same way whichever callback reports it.
        AppPreferences.clearSessionIfLoggedIn(this, msg, 0);
    }
}
