/*
 * Lets the user pick a country. initData loads the hbb20 master country list in English into a
 * CountryListAdapter, and the search box filters it by name as the user types. The adapter is also
 * given the rate bean passed in by the caller. Tapping an item returns its ISO code as the
 * activity result and closes the screen. The adapter is built in initView with the bean that
 * handleIntent reads, so handleIntent has to run first.
 */
package cc.call.international.phone.wifi.calling.business.rates.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.rates.adapter.CountryListAdapter;
import cc.call.international.phone.wifi.calling.business.rates.bean.RateItemBean;
import cc.call.international.phone.wifi.calling.common.base.BaseActivity;
import com.hbb20.CCPCountry;
import com.hbb20.CountryCodePicker.Language;
import cc.call.international.phone.wifi.calling.view.RoundCornerEditText;

import com.futuremind.recyclerviewfastscroll.FastScroller;

import java.util.ArrayList;
import java.util.List;

public class CountryListActivity extends BaseActivity {
    private CountryListAdapter adapter;
    @BindView(R.id.fastscroll)
    FastScroller scroller;
    @BindView(R.id.rv_country_list)
    RecyclerView rvList;
    @BindView(R.id.et_search)
    RoundCornerEditText etSearch;
    @BindView(R.id.tv_noResult)
    TextView tvResult;

    /**
     * Holds the full unfiltered list. It stays null until initData runs, and both an emptied
     * search and each filter pass read from it.
     */
    List<CCPCountry> list;
    /**
     * Reused for every search: it is cleared on each edit and refilled, so the adapter is handed
     * the same instance each time.
     */
    List<CCPCountry> searchList = new ArrayList<>();
    List<CCPCountry> recoList = new ArrayList<>();

    private RateItemBean top;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_country_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handleIntent() {
        if(getIntent()!=null) {
            Intent intent = getIntent();
            Bundle bundle = intent.getBundleExtra("bundle");
            // Expects a Bundle extra named "bundle" holding the bean under "recommand". The bean
            // is null if the caller stored null.
            top = (RateItemBean) bundle.getSerializable("recommand");
        }
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        adapter = new CountryListAdapter(this,top);
        rvList.setAdapter(adapter);
        // The fast scroller follows rvList's scroll position and lets the user drag through the
        // list.
        scroller.setRecyclerView(rvList);
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cleared first so that matches from the previous query never carry over.
                searchList.clear();
                if(!TextUtils.isEmpty(etSearch.getText())) {
                    String text = etSearch.getText().toString();
                    getNewData(text);
                } else {
                    // An emptied search box restores the full list through setData rather than
                    // setSearch.
                    adapter.setData(list);
                }
            }
        });
        // The caller receives the chosen ISO code under "iso" with RESULT_OK.
        adapter.setOnItemClickListener(iso -> {
            Intent intent = new Intent();
            intent.putExtra("iso",iso);
            setResult(RESULT_OK,intent);
            finish();
        });
    }

    private void getNewData(String text) {
        for (CCPCountry country : list) {
            // The match is a case-insensitive substring test on the country name. For example,
            // typing "LAN" is lowercased to "lan", and "Poland" is lowercased to "poland", which
            // contains it, so Poland matches.
            if(country.getName().toLowerCase().contains(text.toLowerCase())) {
                searchList.add(country);
            }
        }
        // Passed even when empty, so a query with no matches hands the adapter an empty list.
        adapter.setSearch(searchList);
    }

    @Override
    protected void initData() {
        list = CCPCountry.getLibraryMasterCountryList(this, Language.ENGLISH);
        adapter.setData(list);
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
