/*
 * Dial screen: a bottom-sheet keypad builds a number in a StringBuilder that is copied into a
 * TextView after each key, a country picker supplies the "+code" label beside it, and a list shows
 * call history from CallsViewModel. initView wires the sheet, the code label, the history list and
 * the delete and text listeners, while getViewModel obtains the model. initData needs both the
 * adapter from initView and the model from getViewModel, so both must run before it. The call
 * button and history rows both check the network and open showBottomPopup with a country name
 * code, a calling code and a number; empty or invalid keypad input gets a tip dialog instead.
 */
package cc.call.international.phone.wifi.calling.business.calls.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.calls.adapter.CallHistoryAdapter;
import cc.call.international.phone.wifi.calling.business.calls.viewmodel.CallsViewModel;
import cc.call.international.phone.wifi.calling.business.home.activity.HomeActivity;
import cc.call.international.phone.wifi.calling.common.base.BaseFragment;
import cc.call.international.phone.wifi.calling.utils.DialogUtil;
import cc.call.international.phone.wifi.calling.utils.FastClickUtil;
import cc.call.international.phone.wifi.calling.utils.LogUtil;
import cc.call.international.phone.wifi.calling.utils.PhoneUtil;
import cc.call.international.phone.wifi.calling.view.CustomCountryPicker.CustomCountryPicker;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class CallsFragment extends BaseFragment {

    /**
     * Created in initView; the history observer in initData hands each emitted list to it.
     */
    private CallHistoryAdapter adapter;

    /**
     * Drives the keypad sheet llKeyboard; expandedKeyBoard and hideKeyBoard change its state only
     * when it differs from the one they want.
     */
    private BottomSheetBehavior behavior;

    @BindView(R.id.ll_calls_phone_num_show)
    LinearLayout llPhoneNumShow;

    @BindView(R.id.custom_country_picker)
    CustomCountryPicker countryPicker;

    /**
     * Shows "+" followed by the picker's calling code; its text is passed on as the calling code
     * when dialing from the keypad.
     */
    @BindView(R.id.tv_calls_country_international_phone_code)
    TextView tvInterCode;

    /**
     * Shows the contents of sb; its text decides whether delete is clickable and is what gets
     * checked and dialed.
     */
    @BindView(R.id.tv_calls_phone_number)
    TextView tvPhoneNum;

    @BindView(R.id.iv_calls_btn_hide)
    ImageView ivBtnHide;

    @BindView(R.id.iv_calls_btn_call)
    ImageView ivBtnCall;

    @BindView(R.id.iv_calls_btn_del)
    ImageView ivBtnDel;

    @BindView(R.id.iv_calls_start_nav_view_open)
    ImageView ivStartNavViewOpen;

    @BindView(R.id.ll_calls_keyboard)
    LinearLayout llKeyboard;

    @BindView(R.id.tv_calls_num_keyboard_10)
    LinearLayout llKey10;

    @BindView(R.id.tv_calls_num_keyboard_12)
    LinearLayout llKey12;

    @BindView(R.id.tv_calls_num_keyboard_num0)
    LinearLayout llKeyNum0;

    @BindView(R.id.tv_calls_num_keyboard_num1)
    LinearLayout llKeyNum1;

    @BindView(R.id.tv_calls_num_keyboard_num2)
    LinearLayout llKeyNum2;

    @BindView(R.id.tv_calls_num_keyboard_num3)
    LinearLayout llKeyNum3;

    @BindView(R.id.tv_calls_num_keyboard_num4)
    LinearLayout llKeyNum4;

    @BindView(R.id.tv_calls_num_keyboard_num5)
    LinearLayout llKeyNum5;

    @BindView(R.id.tv_calls_num_keyboard_num6)
    LinearLayout llKeyNum6;

    @BindView(R.id.tv_calls_num_keyboard_num7)
    LinearLayout llKeyNum7;

    @BindView(R.id.tv_calls_num_keyboard_num8)
    LinearLayout llKeyNum8;

    @BindView(R.id.tv_calls_num_keyboard_num9)
    LinearLayout llKeyNum9;

    @BindView(R.id.rv_calls_call_record)
    RecyclerView rvCallRecord;

    // 已输入的号码
    private StringBuilder sb;

    /**
     * Obtained with ViewModelProvider(this), so it is scoped to this fragment and survives its
     * configuration changes.
     */
    private CallsViewModel viewModel;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_calls;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {

        // BottomSheetBehavior.from throws IllegalArgumentException unless the keypad layout is a
        // child of a CoordinatorLayout with a bottom-sheet behavior set.
        behavior = BottomSheetBehavior.from(llKeyboard);

        String initCode;
        // Falls back to the picker's default code when no code is selected yet; a selected code
        // "44" gives the label "+44".
        if(!TextUtils.isEmpty(countryPicker.getSelectedCountryCode())) {
            initCode = "+" + countryPicker.getSelectedCountryCode();
        } else {
            initCode = "+" + countryPicker.getDefaultCountryCode();
        }

        tvInterCode.setText(initCode);

        // Keeps the label in step with each country change; this path uses the selected code only,
        // with no default fallback.
        countryPicker.setOnCountryChangeListener(() -> {
            String code = "+" + countryPicker.getSelectedCountryCode();
            tvInterCode.setText(code);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getCurrentContext());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvCallRecord.setLayoutManager(layoutManager);

        adapter = new CallHistoryAdapter(getCurrentContext());

        rvCallRecord.setAdapter(adapter);

        rvCallRecord.addItemDecoration(new DividerItemDecoration(getCurrentContext(), DividerItemDecoration.VERTICAL));

        // A history row dials with the country name code, calling code and number stored in the
        // record, without the validity check the keypad number goes through.
        adapter.setOnItemClickListener(bean -> {

            if(checkNet()) {
                showBottomPopup(bean.countryNameCode, bean.intelCode, bean.phoneNum);
            }else {
                DialogUtil.showTipDialog(getCurrentContext(), null,null, R.string.network_unavailable_tip);
            }
        });

        // Long-pressing delete drops the whole number by replacing sb with a new builder, and
        // returning true consumes the press so no click follows.
        ivBtnDel.setOnLongClickListener((view) -> {
            sb = new StringBuilder();
            tvPhoneNum.setText(sb);
            return true;
        });

        tvPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Delete is clickable only while a number is shown; every setText from sb passes
                // through here.
                if(!TextUtils.isEmpty(editable.toString())) {
                    ivBtnDel.setClickable(true);
                } else {
                    ivBtnDel.setClickable(false);
                }
            }
        });
    }

    @Override
    protected void getViewModel() {
        super.getViewModel();

        // Must run before initData, which observes this model's call history.
        viewModel = new ViewModelProvider(this).get(CallsViewModel.class);
    }

    @Override
    protected void initData() {
        sb = new StringBuilder();

        // The fragment is the lifecycle owner, so updates arrive only while it is active and stop
        // once it is destroyed.
        viewModel.getCallHistory().observe(this, list -> {

            // Each emitted list must be non-null, since its size is logged before the adapter
            // receives it.
            LogUtil.i("getCallHistory", "size = " + list.size());

            adapter.setData(list);
        });
    }

    @OnClick({ R.id.rl_calls_main_content, R.id.iv_calls_btn_hide, R.id.ll_calls_phone_num_show, R.id.ll_calls_keyboard,
            R.id.iv_calls_btn_call, R.id.iv_calls_btn_call_fload_btn,
            R.id.tv_calls_num_keyboard_num1, R.id.tv_calls_num_keyboard_num2, R.id.tv_calls_num_keyboard_num3,
            R.id.tv_calls_num_keyboard_num4, R.id.tv_calls_num_keyboard_num5, R.id.tv_calls_num_keyboard_num6,
            R.id.tv_calls_num_keyboard_num7, R.id.tv_calls_num_keyboard_num8, R.id.tv_calls_num_keyboard_num9,
            R.id.tv_calls_num_keyboard_num0, R.id.iv_calls_btn_del,
            R.id.tv_calls_num_keyboard_10, R.id.tv_calls_num_keyboard_12,
            R.id.iv_calls_start_nav_view_open})
    public void onClick(View view) {

        // Opening or hiding the keypad and pressing call are debounced through FastClickUtil;
        // digit, symbol and delete keys are not, so every rapid keypress is kept.
        switch (view.getId()) {

            // Tapping the main content area or the hide button hides the keypad sheet.
            case R.id.rl_calls_main_content:
            case R.id.iv_calls_btn_hide:
                if(FastClickUtil.isFastClick()) {
                    return;
                }

                hideKeyBoard();
                break;

            // Tapping the number display, the sheet itself or the floating button expands the
            // keypad.
            case R.id.ll_calls_phone_num_show:
            case R.id.ll_calls_keyboard:
            case R.id.iv_calls_btn_call_fload_btn:

                if(FastClickUtil.isFastClick()) {
                    return;
                }

                expandedKeyBoard();
                break;
            case R.id.iv_calls_btn_del:
                // Delete removes only the last character and does nothing on an empty number;
                // "123" becomes "12".
                if(sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                    tvPhoneNum.setText(sb);
                }

                break;

            // Key 10 appends "*" and key 12 appends "#"; every key rewrites the whole display from
            // sb.
            case R.id.tv_calls_num_keyboard_10:
                sb.append("*");
                tvPhoneNum.setText(sb);
                break;
            case R.id.tv_calls_num_keyboard_12:
                sb.append("#");
                tvPhoneNum.setText(sb);
                break;
            case R.id.tv_calls_num_keyboard_num0:
                sb.append("0");
                tvPhoneNum.setText(sb);
                break;
            case R.id.tv_calls_num_keyboard_num1:
                sb.append("1");
                tvPhoneNum.setText(sb);
                break;
            case R.id.tv_calls_num_keyboard_num2:
                sb.append("2");
                tvPhoneNum.setText(sb);
                break;
            case R.id.tv_calls_num_keyboard_num3:
                sb.append("3");
                tvPhoneNum.setText(sb);
                break;
            case R.id.tv_calls_num_keyboard_num4:
                sb.append("4");
                tvPhoneNum.setText(sb);
                break;
            case R.id.tv_calls_num_keyboard_num5:
                sb.append("5");
                tvPhoneNum.setText(sb);
                break;
            case R.id.tv_calls_num_keyboard_num6:
                sb.append("6");
                tvPhoneNum.setText(sb);
                break;
            case R.id.tv_calls_num_keyboard_num7:
                sb.append("7");
                tvPhoneNum.setText(sb);
                break;
            case R.id.tv_calls_num_keyboard_num8:
                sb.append("8");
                tvPhoneNum.setText(sb);
                break;
            case R.id.tv_calls_num_keyboard_num9:
                sb.append("9");
                tvPhoneNum.setText(sb);
                break;


            case R.id.iv_calls_btn_call:

                if(FastClickUtil.isFastClick()) {
                    return;
                }

                // The display mirrors sb, so an empty display means no keys have been pressed
                // since the last clear.
                if(TextUtils.isEmpty(tvPhoneNum.getText())) {
                    DialogUtil.showTipDialog(getCurrentContext(), null, null, R.string.empty_phone_num_tip);

                    return;
                }

                // The number is checked against the selected country's name code only after
                // checkNet passes; the popup then gets the name code, the "+code" label text and
                // the typed digits, e.g. "GB", "+44" and "2071234567".
                if(checkNet()) {
                    if(PhoneUtil.isValidFullNumber(tvPhoneNum.getText().toString(), countryPicker.getSelectedCountryNameCode())) {
                        showBottomPopup(countryPicker.getSelectedCountryNameCode(), tvInterCode.getText().toString(), tvPhoneNum.getText().toString());
                    } else {
                        DialogUtil.showTipDialog(getCurrentContext(), null, null, R.string.phone_num_invalid);
                    }
                }

                break;

            case R.id.iv_calls_start_nav_view_open:

                ((HomeActivity)getActivity()).showNavView();

                break;
        }
    }

    /**
     * Opens the keypad sheet fully; reached from taps on the number display, the sheet and the
     * floating button.
     */
    private void expandedKeyBoard() {
        if(behavior.getState() != BottomSheetBehavior.STATE_EXPANDED)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Hides the keypad sheet entirely rather than collapsing it, and leaves it alone if it is
     * already hidden.
     */
    private void hideKeyBoard() {
        if(behavior.getState() != BottomSheetBehavior.STATE_HIDDEN)
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
}
