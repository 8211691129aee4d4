/*
 * Feeds a RecyclerView of countries that can begin with a preferred block built from a rates bean,
 * followed by one divider row and then the caller's countries. preferredCountriesCount is the
 * shared state: view type, binding, item count and section titles all use it to step past the
 * divider. List index equals position inside the block and is position minus one after the
 * divider. setData fills the list, setSearch swaps it out and drops the block, and a row click
 * hands the country's name code to the listener.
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

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter implements SectionTitleProvider {

  private static final int NORMAL_TYPE = 0;
  private static final int DIVIDER_TYPE = 1;

  private Context context;
  /**
   * Holds the preferred countries first, then the rest; setData appends to it without clearing it.
   */
  private List<CCPCountry> list = new ArrayList<>();

  /**
   * Optional; when null, getCountries adds nothing and no divider row appears.
   */
  private RateItemBean top;

  private OnItemClickListener listener;

  /**
   * Number of leading preferred entries in list; zero means there is no divider row.
   */
  int preferredCountriesCount = 0;

  public CountryListAdapter(Context context) {
    this.context = context;
  }

  public CountryListAdapter(Context context, RateItemBean top) {
    this.context = context;
    this.top = top;
  }

  /**
   * Resolves the third field of each rate entry, as a phone number, to an English country. The
   * count is reset but list keeps its entries, so each call appends the block behind whatever is
   * already there.
   */
  private void getCountries() {
    if (top != null) {
      List<CCPCountry> tempData = new ArrayList<>();
      preferredCountriesCount = 0;
      for (List<String> topCountry : this.top.rates) {
        CCPCountry ccpCountry = CCPCountry.getCountryForNumber(context, Language.ENGLISH, topCountry.get(2));
        // A code that maps to no country gets no row.
        if (ccpCountry != null) {
          tempData.add(ccpCountry);
          preferredCountriesCount++;
        }
      }
      this.list.addAll(tempData);
    }
  }

  /**
   * With a count of 3, position 3 is the divider and every other position is a normal row.
   */
  @Override
  public int getItemViewType(int position) {
    if (preferredCountriesCount == 0) {
      return NORMAL_TYPE;
    } else if (preferredCountriesCount > 0 && position == preferredCountriesCount) {
      return DIVIDER_TYPE;
    } else {
      return NORMAL_TYPE;
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                    int viewType) {
    if (viewType == NORMAL_TYPE) {
      View view = LayoutInflater.from(context).inflate(R.layout.item_rate_layout, parent, false);
      ViewHolder holder = new ViewHolder(view);
      return holder;
    } else if (viewType == DIVIDER_TYPE) {
      View view = LayoutInflater.from(context).inflate(R.layout.item_divider, parent, false);
      DividerViewHolder holder = new DividerViewHolder(view);
      return holder;
    } else {
      return null;
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    int viewType = getItemViewType(position);
    if (viewType != DIVIDER_TYPE) {
      ViewHolder itemHolder = (ViewHolder) holder;
      CCPCountry itemData = null;
      // Example with a count of 3: positions 0 to 2 read list indexes 0 to 2, position 3 is the
      // divider, and position 5 reads list index 4.
      if (preferredCountriesCount > 0) {
        if (position < preferredCountriesCount) {
          itemData = list.get(position);
        }
        if (position > preferredCountriesCount) {
          itemData = list.get(position - 1);
        }
      } else {
        itemData = list.get(position);
      }
      if (itemData != null) {
        itemHolder.ivFlag.setImageResource(itemData.getFlagID());
        itemHolder.tvName.setText(itemData.getName());
        itemHolder.tvRate.setText("+" + itemData.getPhoneCode());
      }
      // itemData is reassigned above, so it is copied into a local that never changes before the
      // lambda captures it.
      CCPCountry clickedData = itemData;
      itemHolder.itemView.setOnClickListener(v -> {
        listener.onItemClick(clickedData.getNameCode());
      });
    }
  }

  @Override
  public int getItemCount() {
    if (preferredCountriesCount == 0) {
      return list != null ? list.size() : 0;
    } else {
      // One extra row for the divider, so 3 preferred plus 10 other countries give 14 rows.
      return list != null ? list.size() + 1 : 0;
    }
  }

  /**
   * The preferred countries are added before the given list, which keeps them at the lowest
   * positions.
   */
  public void setData(List<CCPCountry> list) {
    getCountries();
    this.list.addAll(list);
    notifyDataSetChanged();
  }

  @Override
  public String getSectionTitle(int position) {
    // Feeds the fast-scroll bubble. Preferred rows show a star. The divider row has no country and
    // shows a smiley. Every other row shows the first letter of its country name.
    if (preferredCountriesCount > 0) {
      CCPCountry itemData = null;
      if (position < preferredCountriesCount) {
        itemData = list.get(position);
      }
      if (position > preferredCountriesCount) {
        itemData = list.get(position - 1);
      }
      if (preferredCountriesCount > position) {
        return "★";
      } else {
        if (itemData == null) {
          return "☺";
        } else {
          return itemData.getName().substring(0, 1);
        }
      }
    } else {
      CCPCountry itemData = list.get(position);
      if (itemData != null) {
        return itemData.getName().substring(0, 1);
      } else {
        return "☺";
      }
    }
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_item_flag)
    ImageView ivFlag;
    @BindView(R.id.tv_item_name)
    TextView tvName;
    @BindView(R.id.tv_item_rate)
    TextView tvRate;
    @BindView(R.id.preferenceDivider)
    View divider;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class DividerViewHolder extends RecyclerView.ViewHolder {

    public DividerViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * Keeps the given list object itself and zeroes the count, so positions map one to one with no
   * divider row.
   */
  public void setSearch(List<CCPCountry> list) {
    this.list = list;
    preferredCountriesCount = 0;
    notifyDataSetChanged();
  }

  public interface OnItemClickListener {
    public void onItemClick(String nameCode);
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }
}
