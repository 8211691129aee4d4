/*
 * Builds and shows the app's AlertDialogs: plain tip dialogs with one or two buttons, an about
 * box, the lucky-wheel credit result with an optional double-credits button, and the daily
 * check-in dialog. Every dialog except check-in is non-cancelable, so it closes only through its
 * buttons. Each button dismisses its dialog before calling the caller's listener. Custom layouts
 * are inflated, filled from credit and check-in state, and then set as the dialog's view.
 */
package cc.call.international.phone.wifi.calling.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.credits.credit.CreditsUtil;
import cc.call.international.phone.wifi.calling.component.advertisement.TopOnAdsUtil;
import cc.call.international.phone.wifi.calling.component.checkin.CheckInUtil;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoSingleton;

public class DialogUtil {

	/**
	 * 不带点击事件的提示框
	 *
	 * @param context  context
	 * @param title    Title
	 * @param drawable Icon
	 * @param message  item
	 */
	public static void showTipDialog(Context context, String title, Drawable drawable, int message) {
		// Back presses and outside taps are disabled by setCancelable(false), so only the OK
		// button closes this dialog.
		new AlertDialog.Builder(context).setTitle(title).setIcon(drawable).setMessage(message).setPositiveButton(R.string.ok, (dialog, which) -> {
			dialog.dismiss();
		}).setCancelable(false).create().show();
	}

	/**
	 * 带一个按钮点击事件的提示框
	 *
	 * @param context  context
	 * @param title    Title
	 * @param drawable Icon
	 * @param message  item
	 * @param callBack 点击事件回调
	 */
	public static void showTipDialog(Context context, String title, Drawable drawable, int message, OneButtonClickListener callBack) {
		// The dialog is dismissed before the callback runs, so the callback always sees it closed.
		// A null callback fails only when OK is tapped.
		new AlertDialog.Builder(context).setTitle(title).setIcon(drawable).setMessage(message).setPositiveButton(R.string.ok, (dialog, which) -> {
			dialog.dismiss();
			callBack.onOneButtonClick();
		}).setCancelable(false).create().show();
	}

	/**
	 * 带两个按钮点击事件的提示框
	 *
	 * @param context  context
	 * @param title    Title
	 * @param drawable Icon
	 * @param message  item
	 */
	public static void showTipDialog(Context context, String title, Drawable drawable, int message, OneButtonClickListener callbackOne, TwoButtonClickListener callbackTwo) {
		// OK triggers callbackOne and the R.string.no button triggers callbackTwo. Both listeners
		// are called directly on click, so neither may be null.
		new AlertDialog.Builder(context).setTitle(title).setIcon(drawable).setMessage(message).setPositiveButton(R.string.ok, (dialog, which) -> {
			dialog.dismiss();
			callbackOne.onOneButtonClick();
		}).setNegativeButton(R.string.no, ((dialog, which) -> {
			dialog.dismiss();
			callbackTwo.onTwoButtonClick();
		})).setCancelable(false).create().show();
	}


	/**
	 * 带两个按钮点击事件的提示框
	 *
	 * @param context      context
	 * @param title        Title
	 * @param drawable     Icon
	 * @param message      item
	 * @param callbackOne  点击事件回调
	 * @param callbackTwo  点击事件回调
	 */
	public static void showTipDialog(Context context, String title, Drawable drawable, int message, int sureText, int cancelText, OneButtonClickListener callbackOne, TwoButtonClickListener callbackTwo) {
		// Works like the previous overload, but the caller supplies string resources for both
		// button labels.
		new AlertDialog.Builder(context).setTitle(title).setIcon(drawable).setMessage(message).setPositiveButton(sureText, (dialog, which) -> {
			dialog.dismiss();
			callbackOne.onOneButtonClick();
		}).setNegativeButton(cancelText, ((dialog, which) -> {
			dialog.dismiss();
			callbackTwo.onTwoButtonClick();
		})).setCancelable(false).create().show();
	}

	/**
	 * String-message variant of the plain one-button tip dialog.
	 */
	public static void showTipDialog(Context context, String title, Drawable drawable, String message) {
		new AlertDialog.Builder(context).setTitle(title).setIcon(drawable).setMessage(message).setPositiveButton(R.string.ok, (dialog, which) -> {
			dialog.dismiss();
		}).setCancelable(false).create().show();
	}

	public static void showTipDialog(Context context, String title, Drawable drawable, String message,OneButtonClickListener callback) {
		// String-message variant of the one-button dialog with a callback; the callback runs after
		// dismissal.
		new AlertDialog.Builder(context).setTitle(title).setIcon(drawable).setMessage(message).setPositiveButton(R.string.ok, (dialog, which) -> {
			dialog.dismiss();
			callback.onOneButtonClick();
		}).setCancelable(false).create().show();
	}

	public static void showAboutUsDialog(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout is inflated without a parent because the dialog attaches it through setView.
		// The version text comes from PackageUtil.
		View layout = inflater.inflate(R.layout.dialog_about_us, null);
		TextView mTvAppName = layout.findViewById(R.id.tv_about_us_app_name);
		TextView mTvVersion = layout.findViewById(R.id.tv_about_us_version);
		mTvAppName.setText(context.getString(R.string.app_name));
		mTvVersion.setText(PackageUtil.getVersionName());
		new AlertDialog.Builder(context).setPositiveButton(R.string.ok, (dialog, which) -> {
			dialog.dismiss();
		}).setView(layout).setCancelable(false).create().show();
	}


	public static void showLuckDialog(Context context,String luckNumber,DialogCloseCallBackListener callBackListener){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Shows the credits won on the wheel next to the current total from CreditsUtil. The Get
		// button is the only way to close this dialog.
		View layout = inflater.inflate(R.layout.dialog_credits_luck_wheel_layout, null);
		TextView tvPoint = layout.findViewById(R.id.tv_credits_dialog_point);
		TextView tvTotal = layout.findViewById(R.id.tv_credits_dialog_total);
		TextView tvGet = layout.findViewById(R.id.tv_credits_dialog_get);
		int total = CreditsUtil.getCreditTotal();
		tvTotal.setText(String.valueOf(total));
		// A plus sign is added only when the text lacks one: "20" shows as "+20", and "+20" stays
		// as it is. luckNumber must not be null.
		if (luckNumber.contains("+")) {
			tvPoint.setText(luckNumber);
		} else {
			tvPoint.setText("+" + luckNumber);
		}
		builder.setView(layout);
		builder.setCancelable(false);
		final AlertDialog dialog = builder.create();
		tvGet.setOnClickListener(v -> {
			dialog.dismiss();
			callBackListener.callBack();
		});
		dialog.show();
		// The window width is changed only after show(), using DensityUtil.dip2px(context, 300).
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = DensityUtil.dip2px(context, 300);
		window.setAttributes(lp);
	}


	public static void showLuckDialog(Context context,String luckNumber,int points,DialogCloseCallBackListener callBackListener,DialogDoubleCallBackListener callBack){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.dialog_credits_luck_wheel_layout, null);
		TextView tvPoint = layout.findViewById(R.id.tv_credits_dialog_point);
		TextView tvTotal = layout.findViewById(R.id.tv_credits_dialog_total);
		TextView tvGet = layout.findViewById(R.id.tv_credits_dialog_get);
		TextView tvDouble = layout.findViewById(R.id.tv_credits_get_double);
		// The double button is hidden when the interstitial ad is not ready or the award is
		// already 100 or more. For example, 50 points with a ready ad shows the button, while 100
		// points hides it.
		if(!TopOnAdsUtil.isInterstitialJiFenAdReady()|| points >= 100){
			tvDouble.setVisibility(View.GONE);
		}else{
			tvDouble.setVisibility(View.VISIBLE);
		}

		int total = CreditsUtil.getCreditTotal();

		tvTotal.setText(String.valueOf(total));
		if (luckNumber.contains("+")) {
			tvPoint.setText(luckNumber);
		} else {
			tvPoint.setText("+" + luckNumber);
		}
		builder.setView(layout);
		builder.setCancelable(false);
		final AlertDialog dialog = builder.create();
		tvGet.setOnClickListener(v -> {
			dialog.dismiss();
			callBackListener.callBack();
		});
		// Tapping double closes the dialog and hands control to doubleCredits; the doubling itself
		// is left to the caller.
		tvDouble.setOnClickListener(v -> {
			dialog.dismiss();
			callBack.doubleCredits();
		});
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = DensityUtil.dip2px(context, 300);
		window.setAttributes(lp);
	}




	/**
	 * @describe 签到对话框
	 * @param context context
	 */
	public static void showCheckInDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.dialog_credits_check_in_layout, null);
		TextView tvDays = layout.findViewById(R.id.tv_check_in_days);
		TextView tvTip = layout.findViewById(R.id.tv_check_in_tip);
		TextView tvBtn = layout.findViewById(R.id.tv_check_in_btn);
		ImageView ivOne = layout.findViewById(R.id.iv_dialog_check_in_day1);
		ImageView ivTwo = layout.findViewById(R.id.iv_dialog_check_in_day2);
		ImageView ivThree = layout.findViewById(R.id.iv_dialog_check_in_day3);
		ImageView ivFour = layout.findViewById(R.id.iv_dialog_check_in_day4);
		ImageView ivFive = layout.findViewById(R.id.iv_dialog_check_in_day5);
		ImageView ivSix = layout.findViewById(R.id.iv_dialog_check_in_day6);
		ImageView ivSeven = layout.findViewById(R.id.iv_dialog_check_in_day7);
		// The consecutive-day count drives both the headline text and how many of the seven day
		// icons are marked.
		int num = CheckInUtil.getCheckInDays();
		String.format(context.getString(R.string.consecutive_days), num);
		String days = context.getString(R.string.consecutive_days, num);
		SpannableString spannableString = new SpannableString(days);
		// The spans cover the count's digits where they first appear in the formatted text, so a
		// count of 12 covers two characters. The text must contain the number: otherwise indexOf
		// returns -1 and setSpan throws.
		int start = days.indexOf(String.valueOf(num));
		// The single-argument AbsoluteSizeSpan takes its size in pixels, not dp.
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(40);
		spannableString.setSpan(absoluteSizeSpan, start, start + String.valueOf(num).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ff823f)), start, start + String.valueOf(num).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tvDays.setText(spannableString);
		// Each icon from day one up to the count switches to its checked image. A count of 3 marks
		// days one to three, and a count of 7 or more marks all seven.
		if (num > 0){
			ivOne.setImageResource(R.drawable.icon_check_one);
		}
		if (num > 1){
			ivTwo.setImageResource(R.drawable.icon_check_two);
		}
		if (num > 2){
			ivThree.setImageResource(R.drawable.icon_check_three);
		}
		if (num > 3){
			ivFour.setImageResource(R.drawable.icon_check_four);
		}
		if (num > 4){
			ivFive.setImageResource(R.drawable.icon_check_five);
		}
		if (num > 5){
			ivSix.setImageResource(R.drawable.icon_check_six);
		}
		if (num > 6){
			ivSeven.setImageResource(R.drawable.icon_check_seven);
		}
		// If the user already checked in today, the tip is shown and the button becomes Close.
		// Otherwise the tip is hidden but keeps its space, and the button offers Check In.
		if(CheckInUtil.isCheckInToday()){
			tvTip.setVisibility(View.VISIBLE);
			tvBtn.setText(context.getString(R.string.close));
		}else {
			tvTip.setVisibility(View.INVISIBLE);
			tvBtn.setText(context.getString(R.string.check_in));
		}
		builder.setView(layout);
		// Unlike the other dialogs here, this one can be closed with back or an outside tap.
		builder.setCancelable(true);
		final AlertDialog dialog = builder.create();
		tvBtn.setOnClickListener(v -> {
			// A check-in is recorded only for a registered user who has not checked in today, and
			// it passes the next day count (num + 1). With no registered user, a failure tip is
			// shown instead. The dialog closes in every case.
			if(UserRegisterInfoSingleton.getInstance().getUserRegisterInfo()!=null){
				if(!CheckInUtil.isCheckInToday()){
					CheckInUtil.checkIn(context,num+1);
				}
			}else {
				showTipDialog(context,null,null,R.string.sign_in_fail);
			}
			dialog.dismiss();
		});
		dialog.show();
	}

	/**
	 * Called from the positive button after its dialog is dismissed.
	 */
	public interface OneButtonClickListener{
		void onOneButtonClick();
	}

	/**
	 * Called from the negative button after its dialog is dismissed.
	 */
	public interface TwoButtonClickListener{
		void onTwoButtonClick();
	}

	/**
	 * Called after the wheel result dialog closes through its Get button.
	 */
	public interface DialogCloseCallBackListener{
		void callBack();
	}

	/**
	 * Called after the dialog closes through the double-credits button.
	 */
	public interface DialogDoubleCallBackListener{
		void doubleCredits();
	}
}
