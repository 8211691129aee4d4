/*
 * Shows call rates. initData asks RatesViewModel for the default rates (empty ISO), and the list
 * shows the result or switches to a no-result view when there are no rates. The default response
 * is kept in top, so the reset button can restore it and the search button can pass it on to
 * CountryListActivity. When that screen returns a chosen ISO code, rates for that country are
 * fetched and shown in the same list.
 */
package cc.call.international.phone.wifi.calling.business.rates.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.rates.adapter.RatesListAdapter;
import cc.call.international.phone.wifi.calling.business.rates.bean.RateItemBean;
import cc.call.international.phone.wifi.calling.business.rates.viewmodel.RatesViewModel;
import cc.call.international.phone.wifi.calling.common.base.BaseActivity;

public class RatesActivity extends BaseActivity {
    @BindView(R.id.iv_rates_back)
    ImageView ivBack;
    @BindView(R.id.rl_rates_search)
    RelativeLayout rlSearch;
    @BindView(R.id.iv_rates_flag)
    ImageView ivFlag;
    @BindView(R.id.tv_rates_destination_name)
    TextView tvDest;
    @BindView(R.id.rv_rates_list)
    RecyclerView rvList;
    @BindView(R.id.tv_rates_reset)
    TextView tvReset;
    @BindView(R.id.tv_noResult)
    TextView tvResult;

    RatesListAdapter adapter;

    RatesViewModel viewModel;

    /**
     * Holds the default rates from the first empty-ISO response. It stays null until that arrives;
     * until then reset does nothing and the country screen receives null.
     */
    private RateItemBean top;

    /**
     * Matches the result in onActivityResult to the country picker launch.
     */
    private static final int REQUEST_CODE = 1;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_rates;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that any code the base call runs already sees a
        // non-null viewModel.
        viewModel = new ViewModelProvider(this).get(RatesViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        adapter = new RatesListAdapter(this);
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void initData() {
        getRates("");
    }

    private void getRates(String iso) {
        // When checkNet reports no network, nothing is requested and the current list stays as it
        // is.
        if(checkNet()) {
            // Each call observes a new LiveData with this activity as owner, so updates stop when
            // the activity is destroyed.
            viewModel.getRates(iso).observe(this, new Observer<RateItemBean>() {
                @Override
                public void onChanged(RateItemBean bean) {
                    if (bean != null) {
                        if (bean.rates != null && bean.rates.size() > 0) {
                            adapter.setData(bean);
                            // Only the response to the empty-ISO request becomes top; a single
                            // country's result is shown but not kept.
                            if(TextUtils.isEmpty(iso)) {
                                top = bean;
                            }
                            rvList.setVisibility(View.VISIBLE);
                            tvResult.setVisibility(View.GONE);
                        } else {
                            rvList.setVisibility(View.GONE);
                            tvResult.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rvList.setVisibility(View.GONE);
                        tvResult.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @OnClick({R.id.iv_rates_back,R.id.tv_rates_reset,R.id.rl_rates_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_rates_back:
                finish();
                break;
            case R.id.tv_rates_reset:
                // Reset restores the default list only once it has loaded.
                if(top!=null) {
                    adapter.setData(top);
                    rvList.setVisibility(View.VISIBLE);
                    tvResult.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_rates_search:
                Intent intent = new Intent(this, CountryListActivity.class);
                Bundle bundle = new Bundle();
                // The key "recommand" must match the one CountryListActivity reads in
                // handleIntent.
                bundle.putSerializable("recommand", top);
                intent.putExtra("bundle",bundle);
                startActivityForResult(intent,REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE) {
            // Leaving the picker by its back icon finishes it without a result, so data is null
            // and nothing is fetched; resultCode itself is not checked.
            if(data!=null) {
                String iso = data.getStringExtra("iso");
                getRates(iso);
            }
        }
    }
}
