/*
 * Connects CallsFragment's dial screen to its fields and sends each click to the fragment's one
 * onClick method. The clickable views are the number display, the call, delete and hide buttons,
 * ivStartNavViewOpen, the twelve keys, the keyboard container, the main content area and the
 * floating call button. The only constructor needs the root view passed in as source. Each
 * clickable view is also kept in a private field, so unbind can detach its listener after clearing
 * the fragment's fields. unbind may run once.
 */
package cc.call.international.phone.wifi.calling.business.calls.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.view.CustomCountryPicker.CustomCountryPicker;

/**
 * Binds CallsFragment's views and routes every keypad and button click to its onClick.
 */
public class CallsFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment. unbind nulls it to mark the binding as cleared.
   */
  private CallsFragment target;

  /**
   * Views with listeners, held only for unbind. There are twenty of them, one per listener set in
   * the constructor.
   */
  private View viewIvBtnHide;

  private View viewIvBtnCall;

  private View viewIvBtnDel;

  private View viewIvStartNavViewOpen;

  private View viewLlKey10;

  private View viewLlKey12;

  private View viewLlKeyNum0;

  private View viewLlKeyNum1;

  private View viewLlKeyNum2;

  private View viewLlKeyNum3;

  private View viewLlKeyNum4;

  private View viewLlKeyNum5;

  private View viewLlKeyNum6;

  private View viewLlKeyNum7;

  private View viewLlKeyNum8;

  private View viewLlKeyNum9;

  private View viewMainContent;

  private View viewCallFloatBtn;

  private View viewLlKeyboard;

  private View viewLlPhoneNumShow;

  /**
   * source must contain every looked-up id. The first missing one throws and leaves the rest
   * unbound, so pass the fragment's inflated root view.
   */
  public CallsFragment_ViewBinding(final CallsFragment target, View source) {
    this.target = target;

    View view;
    // The phone number area is both a field and a click target, so tapping the shown number also
    // reaches onClick.
    view = Utils.findRequiredView(source, R.id.ll_calls_phone_num_show, "field 'llPhoneNumShow' and method 'onClick'");
    target.llPhoneNumShow = Utils.castView(view, R.id.ll_calls_phone_num_show, "field 'llPhoneNumShow'", LinearLayout.class);
    viewLlPhoneNumShow = view;
    // Debounced like every listener here: a second tap is ignored until the main thread re-enables
    // clicks, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick, which must tell the views apart by the View it
        // receives.
        target.onClick(p0);
      }
    });
    // The picker and the two text views are fields only. No listener is set on them here.
    target.countryPicker = Utils.findRequiredViewAsType(source, R.id.custom_country_picker, "field 'countryPicker'", CustomCountryPicker.class);
    target.tvInterCode = Utils.findRequiredViewAsType(source, R.id.tv_calls_country_international_phone_code, "field 'tvInterCode'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_calls_phone_number, "field 'tvPhoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_calls_btn_hide, "field 'ivBtnHide' and method 'onClick'");
    target.ivBtnHide = Utils.castView(view, R.id.iv_calls_btn_hide, "field 'ivBtnHide'", ImageView.class);
    viewIvBtnHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_calls_btn_call, "field 'ivBtnCall' and method 'onClick'");
    target.ivBtnCall = Utils.castView(view, R.id.iv_calls_btn_call, "field 'ivBtnCall'", ImageView.class);
    viewIvBtnCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_calls_btn_del, "field 'ivBtnDel' and method 'onClick'");
    target.ivBtnDel = Utils.castView(view, R.id.iv_calls_btn_del, "field 'ivBtnDel'", ImageView.class);
    viewIvBtnDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_calls_start_nav_view_open, "field 'ivStartNavViewOpen' and method 'onClick'");
    target.ivStartNavViewOpen = Utils.castView(view, R.id.iv_calls_start_nav_view_open, "field 'ivStartNavViewOpen'", ImageView.class);
    viewIvStartNavViewOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The keyboard container has its own listener, so taps on the container outside the key views
    // reach onClick with the container as the view.
    view = Utils.findRequiredView(source, R.id.ll_calls_keyboard, "field 'llKeyboard' and method 'onClick'");
    target.llKeyboard = Utils.castView(view, R.id.ll_calls_keyboard, "field 'llKeyboard'", LinearLayout.class);
    viewLlKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each key must be a LinearLayout in the layout, or castView throws with the field name in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_10, "field 'llKey10' and method 'onClick'");
    target.llKey10 = Utils.castView(view, R.id.tv_calls_num_keyboard_10, "field 'llKey10'", LinearLayout.class);
    viewLlKey10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_12, "field 'llKey12' and method 'onClick'");
    target.llKey12 = Utils.castView(view, R.id.tv_calls_num_keyboard_12, "field 'llKey12'", LinearLayout.class);
    viewLlKey12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_num0, "field 'llKeyNum0' and method 'onClick'");
    target.llKeyNum0 = Utils.castView(view, R.id.tv_calls_num_keyboard_num0, "field 'llKeyNum0'", LinearLayout.class);
    viewLlKeyNum0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_num1, "field 'llKeyNum1' and method 'onClick'");
    target.llKeyNum1 = Utils.castView(view, R.id.tv_calls_num_keyboard_num1, "field 'llKeyNum1'", LinearLayout.class);
    viewLlKeyNum1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_num2, "field 'llKeyNum2' and method 'onClick'");
    target.llKeyNum2 = Utils.castView(view, R.id.tv_calls_num_keyboard_num2, "field 'llKeyNum2'", LinearLayout.class);
    viewLlKeyNum2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_num3, "field 'llKeyNum3' and method 'onClick'");
    target.llKeyNum3 = Utils.castView(view, R.id.tv_calls_num_keyboard_num3, "field 'llKeyNum3'", LinearLayout.class);
    viewLlKeyNum3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_num4, "field 'llKeyNum4' and method 'onClick'");
    target.llKeyNum4 = Utils.castView(view, R.id.tv_calls_num_keyboard_num4, "field 'llKeyNum4'", LinearLayout.class);
    viewLlKeyNum4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_num5, "field 'llKeyNum5' and method 'onClick'");
    target.llKeyNum5 = Utils.castView(view, R.id.tv_calls_num_keyboard_num5, "field 'llKeyNum5'", LinearLayout.class);
    viewLlKeyNum5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_num6, "field 'llKeyNum6' and method 'onClick'");
    target.llKeyNum6 = Utils.castView(view, R.id.tv_calls_num_keyboard_num6, "field 'llKeyNum6'", LinearLayout.class);
    viewLlKeyNum6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_num7, "field 'llKeyNum7' and method 'onClick'");
    target.llKeyNum7 = Utils.castView(view, R.id.tv_calls_num_keyboard_num7, "field 'llKeyNum7'", LinearLayout.class);
    viewLlKeyNum7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_num8, "field 'llKeyNum8' and method 'onClick'");
    target.llKeyNum8 = Utils.castView(view, R.id.tv_calls_num_keyboard_num8, "field 'llKeyNum8'", LinearLayout.class);
    viewLlKeyNum8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_num9, "field 'llKeyNum9' and method 'onClick'");
    target.llKeyNum9 = Utils.castView(view, R.id.tv_calls_num_keyboard_num9, "field 'llKeyNum9'", LinearLayout.class);
    viewLlKeyNum9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvCallRecord = Utils.findRequiredViewAsType(source, R.id.rv_calls_call_record, "field 'rvCallRecord'", RecyclerView.class);
    // The main content area and the floating call button have listeners but no fragment field.
    view = Utils.findRequiredView(source, R.id.rl_calls_main_content, "method 'onClick'");
    viewMainContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_calls_btn_call_fload_btn, "method 'onClick'");
    viewCallFloatBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallsFragment target = this.target;
    // Throws on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first and listeners are removed after. The two steps touch different
    // objects, so their order does not matter.
    target.llPhoneNumShow = null;
    target.countryPicker = null;
    target.tvInterCode = null;
    target.tvPhoneNum = null;
    target.ivBtnHide = null;
    target.ivBtnCall = null;
    target.ivBtnDel = null;
    target.ivStartNavViewOpen = null;
    target.llKeyboard = null;
    target.llKey10 = null;
    target.llKey12 = null;
    target.llKeyNum0 = null;
    target.llKeyNum1 = null;
    target.llKeyNum2 = null;
    target.llKeyNum3 = null;
    target.llKeyNum4 = null;
    target.llKeyNum5 = null;
    target.llKeyNum6 = null;
    target.llKeyNum7 = null;
    target.llKeyNum8 = null;
    target.llKeyNum9 = null;
    target.rvCallRecord = null;

    // Detaching each listener drops the views' references to the fragment captured by the
    // anonymous listeners.
    viewIvBtnHide.setOnClickListener(null);
    viewIvBtnHide = null;
    viewIvBtnCall.setOnClickListener(null);
    viewIvBtnCall = null;
    viewIvBtnDel.setOnClickListener(null);
    viewIvBtnDel = null;
    viewIvStartNavViewOpen.setOnClickListener(null);
    viewIvStartNavViewOpen = null;
    viewLlKey10.setOnClickListener(null);
    viewLlKey10 = null;
    viewLlKey12.setOnClickListener(null);
    viewLlKey12 = null;
    viewLlKeyNum0.setOnClickListener(null);
    viewLlKeyNum0 = null;
    viewLlKeyNum1.setOnClickListener(null);
    viewLlKeyNum1 = null;
    viewLlKeyNum2.setOnClickListener(null);
    viewLlKeyNum2 = null;
    viewLlKeyNum3.setOnClickListener(null);
    viewLlKeyNum3 = null;
    viewLlKeyNum4.setOnClickListener(null);
    viewLlKeyNum4 = null;
    viewLlKeyNum5.setOnClickListener(null);
    viewLlKeyNum5 = null;
    viewLlKeyNum6.setOnClickListener(null);
    viewLlKeyNum6 = null;
    viewLlKeyNum7.setOnClickListener(null);
    viewLlKeyNum7 = null;
    viewLlKeyNum8.setOnClickListener(null);
    viewLlKeyNum8 = null;
    viewLlKeyNum9.setOnClickListener(null);
    viewLlKeyNum9 = null;
    viewMainContent.setOnClickListener(null);
    viewMainContent = null;
    viewCallFloatBtn.setOnClickListener(null);
    viewCallFloatBtn = null;
    viewLlKeyboard.setOnClickListener(null);
    viewLlKeyboard = null;
    viewLlPhoneNumShow.setOnClickListener(null);
    viewLlPhoneNumShow = null;
  }
}
