package cc.call.international.phone.wifi.calling.business.rates.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Each row: name code, rate text, phone code, country name.
 */
public class RateItemBean implements Serializable {
    public List<List<String>> rates;
}
