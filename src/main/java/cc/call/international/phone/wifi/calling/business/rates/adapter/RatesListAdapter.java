/*
 * Shows a rates table in a RecyclerView whose first row is a fixed header and whose later rows
 * each show one entry of the bean's rates list. setData stores the bean with its rates and
 * refreshes the view, and getData hands the bean back. Row n above zero reads entry n minus one.
 */
package cc.call.international.phone.wifi.calling.business.rates.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.rates.bean.RateItemBean;
import com.hbb20.CCPCountry;
import com.hbb20.CountryCodePicker.Language;

import java.util.List;

public class RatesListAdapter extends RecyclerView.Adapter<RatesListAdapter.ViewHolder> {

  private Context context;
  /**
   * The same list object as bean.rates; while it is null, only the header row is shown.
   */
  private List<List<String>> list;
  private RateItemBean bean;


  public RatesListAdapter(Context context) {
    this.context = context;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_rate_layout, parent, false);
    ViewHolder holder = new ViewHolder(view);
    return holder;
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    // The header hides the flag and recolours the rate text. Since each position has its own view
    // type, this holder is never reused for a data row.
    if (position == 0) {
      holder.ivFlag.setVisibility(View.GONE);
      holder.tvName.setText(context.getString(R.string.Top_Destinations));
      holder.tvRate.setTextColor(context.getResources().getColor(R.color.color_2c8fff));
      holder.tvRate.setText("(credits/min)");
    } else {
      if (list.get(position - 1) != null) {
        List<String> country = list.get(position - 1);
        // Entry fields: index 3 is shown as the name and index 1 as the rate, and index 0 is
        // looked up as a country name code to find the flag.
        holder.tvName.setText(country.get(3));
        holder.tvRate.setText(country.get(1));
        CCPCountry ccpCountry = CCPCountry.getCountryForNameCodeFromLibraryMasterList(context, Language.ENGLISH, country.get(0));
        holder.ivFlag.setImageResource(ccpCountry.getFlagID());
      }
    }
  }

  @Override
  public int getItemCount() {
    return list != null ? list.size() + 1 : 1;
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_item_flag)
    ImageView ivFlag;
    @BindView(R.id.tv_item_name)
    TextView tvName;
    @BindView(R.id.tv_item_rate)
    TextView tvRate;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public void setData(RateItemBean bean) {
    this.bean = bean;
    this.list = bean.rates;
    notifyDataSetChanged();
  }

  public RateItemBean getData() {
    return bean;
  }

  /**
   * Returning the position gives every row its own view type, so holders are only recycled within
   * the same position.
   */
  @Override
  public int getItemViewType(int position) {
    return position;
  }
}
