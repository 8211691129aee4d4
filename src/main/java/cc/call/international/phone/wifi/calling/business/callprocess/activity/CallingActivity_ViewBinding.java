/*
 * Connects CallingActivity's layout to its fields and sends clicks from the call buttons, the
 * twelve dial keys and the close button to the activity's single onClick method. The constructor
 * looks up every view by id and stores it in the activity's field where one exists. It also keeps
 * each clickable view in a private field of its own. unbind later clears the activity's fields and
 * removes those listeners, and it may run only once per binding.
 */
package cc.call.international.phone.wifi.calling.business.callprocess.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.component.advertisement.TemplateView;
import cc.call.international.phone.wifi.calling.view.CustomCountryPicker.CustomCountryPicker;

import com.anythink.nativead.banner.api.ATNativeBannerView;
import com.google.android.gms.ads.AdView;

/**
 * Binds CallingActivity's views and clicks.
 */
public class CallingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private CallingActivity target;

  /**
   * Clickable views are held here only so unbind can detach their listeners. The activity has no
   * field for some of them, such as the dial keys.
   */
  private View viewIvMic;

  private View viewIvReceiver;

  private View viewIvShowKeyboard;

  private View viewIvHideKeyboard;

  private View viewIvHangUp;

  private View viewKeyNum1;

  private View viewKeyNum2;

  private View viewKeyNum3;

  private View viewKeyNum4;

  private View viewKeyNum5;

  private View viewKeyNum6;

  private View viewKeyNum7;

  private View viewKeyNum8;

  private View viewKeyNum9;

  private View viewKey10;

  private View viewKeyNum0;

  private View viewKey12;

  private View viewClose;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public CallingActivity_ViewBinding(CallingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required view missing from source makes the lookup throw, with the quoted field and method
   * text in the message. Binding stops at the first such view.
   */
  public CallingActivity_ViewBinding(final CallingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View. castView then checks its class against ImageView and
    // throws on a mismatch, naming the field.
    view = Utils.findRequiredView(source, R.id.iv_calling_mic, "field 'ivMic' and method 'onClick'");
    target.ivMic = Utils.castView(view, R.id.iv_calling_mic, "field 'ivMic'", ImageView.class);
    viewIvMic = view;
    // The debouncing listener drops further clicks on any debounced view until the main thread has
    // run the posted re-enable step, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same onClick with the tapped view, so onClick has to tell
        // the buttons apart by that view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_calling_receiver, "field 'ivReceiver' and method 'onClick'");
    target.ivReceiver = Utils.castView(view, R.id.iv_calling_receiver, "field 'ivReceiver'", ImageView.class);
    viewIvReceiver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step. A view of another type makes
    // the cast throw.
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_calls_phone_number, "field 'tvPhoneNum'", TextView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_calling_country_international_phone_code, "field 'tvCountryCode'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_calling_state, "field 'tvState'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_calling_rate, "field 'tvRate'", TextView.class);
    target.tvCredits = Utils.findRequiredViewAsType(source, R.id.tv_calling_credits, "field 'tvCredits'", TextView.class);
    target.tvMins = Utils.findRequiredViewAsType(source, R.id.tv_calling_min, "field 'tvMins'", TextView.class);
    target.clKeyboard = Utils.findRequiredViewAsType(source, R.id.cl_keyboard_layout, "field 'clKeyboard'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_calling_keyboard, "field 'ivShowKeyboard' and method 'onClick'");
    target.ivShowKeyboard = Utils.castView(view, R.id.iv_calling_keyboard, "field 'ivShowKeyboard'", ImageView.class);
    viewIvShowKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_calling_hide_keyboard, "field 'ivHideKeyboard' and method 'onClick'");
    target.ivHideKeyboard = Utils.castView(view, R.id.iv_calling_hide_keyboard, "field 'ivHideKeyboard'", ImageView.class);
    viewIvHideKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail_layout, "field 'llDetail'", LinearLayout.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer_calling, "field 'chronometer'", Chronometer.class);
    // Both ad views, the template view and the banner view are required lookups, so the layout
    // must contain each of them for binding to succeed.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.templateView = Utils.findRequiredViewAsType(source, R.id.my_template, "field 'templateView'", TemplateView.class);
    target.countryPicker = Utils.findRequiredViewAsType(source, R.id.custom_country_picker_calling, "field 'countryPicker'", CustomCountryPicker.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.topOn_Banner_AD, "field 'bannerView'", ATNativeBannerView.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rl_calling_ads, "field 'rlAds'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_calling_hang_up, "field 'ivHangUp' and method 'onClick'");
    target.ivHangUp = Utils.castView(view, R.id.iv_calling_hang_up, "field 'ivHangUp'", ImageView.class);
    viewIvHangUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Dial keys have no field in the activity. Only their saved view and listener are kept here.
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_num1, "method 'onClick'");
    viewKeyNum1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_num2, "method 'onClick'");
    viewKeyNum2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_num3, "method 'onClick'");
    viewKeyNum3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_num4, "method 'onClick'");
    viewKeyNum4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_num5, "method 'onClick'");
    viewKeyNum5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_num6, "method 'onClick'");
    viewKeyNum6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_num7, "method 'onClick'");
    viewKeyNum7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_num8, "method 'onClick'");
    viewKeyNum8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_num9, "method 'onClick'");
    viewKeyNum9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_10, "method 'onClick'");
    viewKey10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_num0, "method 'onClick'");
    viewKeyNum0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calls_num_keyboard_12, "method 'onClick'");
    viewKey12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close button is bound last. Like the keys, the activity reaches it only through onClick.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallingActivity target = this.target;
    // A second call finds target already null and throws, so the views are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, including both ad views and the country
    // picker.
    target.ivMic = null;
    target.ivReceiver = null;
    target.tvPhoneNum = null;
    target.tvCountryCode = null;
    target.tvState = null;
    target.tvRate = null;
    target.tvCredits = null;
    target.tvMins = null;
    target.clKeyboard = null;
    target.ivShowKeyboard = null;
    target.ivHideKeyboard = null;
    target.llDetail = null;
    target.chronometer = null;
    target.adView = null;
    target.templateView = null;
    target.countryPicker = null;
    target.bannerView = null;
    target.rlAds = null;
    target.ivHangUp = null;

    // Removing each listener releases the anonymous class that captured the activity, and then the
    // saved view reference is dropped too.
    viewIvMic.setOnClickListener(null);
    viewIvMic = null;
    viewIvReceiver.setOnClickListener(null);
    viewIvReceiver = null;
    viewIvShowKeyboard.setOnClickListener(null);
    viewIvShowKeyboard = null;
    viewIvHideKeyboard.setOnClickListener(null);
    viewIvHideKeyboard = null;
    viewIvHangUp.setOnClickListener(null);
    viewIvHangUp = null;
    viewKeyNum1.setOnClickListener(null);
    viewKeyNum1 = null;
    viewKeyNum2.setOnClickListener(null);
    viewKeyNum2 = null;
    viewKeyNum3.setOnClickListener(null);
    viewKeyNum3 = null;
    viewKeyNum4.setOnClickListener(null);
    viewKeyNum4 = null;
    viewKeyNum5.setOnClickListener(null);
    viewKeyNum5 = null;
    viewKeyNum6.setOnClickListener(null);
    viewKeyNum6 = null;
    viewKeyNum7.setOnClickListener(null);
    viewKeyNum7 = null;
    viewKeyNum8.setOnClickListener(null);
    viewKeyNum8 = null;
    viewKeyNum9.setOnClickListener(null);
    viewKeyNum9 = null;
    viewKey10.setOnClickListener(null);
    viewKey10 = null;
    viewKeyNum0.setOnClickListener(null);
    viewKeyNum0 = null;
    viewKey12.setOnClickListener(null);
    viewKey12 = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
