/*
 * Wraps libphonenumber to validate and format numbers, strip the country code and read the SIM
 * country. One lazily built PhoneNumberUtil is shared by every method. Parse failures stay inside:
 * validation gives false, formatting returns the input unchanged, and getNumber returns an empty
 * string.
 */
package cc.call.international.phone.wifi.calling.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

public class PhoneUtil {


    /**
     * Created on the first getPhoneUtil call and reused after that.
     */
    static PhoneNumberUtil phoneUtil ;
    /**
     * This method validates a full phone number
     */
    public static boolean isValidFullNumber(String fullPhoneNumber, String iso) {
        try {
            // A number without a leading plus is read in the iso region, and unlike the format
            // methods no cleaning is done first.
            Phonenumber.PhoneNumber phoneNumber = getPhoneUtil().parse(fullPhoneNumber, iso);
            return getPhoneUtil().isValidNumber(phoneNumber);
        } catch (NumberParseException e) {
            e.printStackTrace();
            return false;
        }
    }
    public static PhoneNumberUtil getPhoneUtil(){
        if(phoneUtil==null){
             phoneUtil = PhoneNumberUtil.createInstance(AppUtil.getContext());
        }
        return phoneUtil;
    }
    // To be used internally to parse numbers
    private static Phonenumber.PhoneNumber getEnteredPhoneNumber(String phoneNumber, String iso) throws NumberParseException {
        // Keeps only diallable characters (digits, plus, star and hash), so spaces, dashes and
        // brackets from user input never reach the parser.
        String cleanPhoneNumber = PhoneNumberUtil.normalizeDiallableCharsOnly(phoneNumber);
        return getPhoneUtil().parse(cleanPhoneNumber, iso);
    }
    // Get a correctly formatted full number, NATIONAL
    public static String getFormattedFullNumberNATIONAL(String fullNumber, String iso) {
        try {
            Phonenumber.PhoneNumber phoneNumber = getEnteredPhoneNumber(fullNumber, iso);
            return getPhoneUtil().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        } catch (NumberParseException e) {
            LogUtil.e("PhoneUtil","getFullNumber: Could not parse number");
        }
        return fullNumber;
    }
    public static String getFormattedFullNumberINTERNATIONAL(String fullNumber, String iso) {
        try {
            Phonenumber.PhoneNumber phoneNumber = getEnteredPhoneNumber(fullNumber, iso);
            return getPhoneUtil().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (NumberParseException e) {
            LogUtil.e("PhoneUtil","getFullNumber: Could not parse number");
        }
        return fullNumber;
    }

    /**
     * Input with a plus is accepted only when it is valid, and it is then reduced to its national
     * significant number; for example "+1 650-253-0000" with country "US" gives "6502530000".
     * Input without a plus is returned as typed, and invalid plus input gives an empty string.
     */
    public static  String getNumber(String country, String input) {
        if (!TextUtils.isEmpty(input)) {
            if (input.contains("+")) {
                if (isValidFullNumber(input, country)) {
                    try {
                        Phonenumber.PhoneNumber phoneNumber = getPhoneUtil().parse(input, country);
                        // getNationalNumber is a long, so a leading zero is not kept in the
                        // string.
                        return String.valueOf(phoneNumber.getNationalNumber());
                    } catch (NumberParseException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                return input;
            }
            return "";
        } else {
            return "";
        }
    }

    public static  String getSimIso() {
        TelephonyManager telephonyManager = (TelephonyManager) AppUtil.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimCountryIso();
    }

}
