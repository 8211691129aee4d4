/*
 * Shows a list of ISO country codes as a grid of names. Each row inflates item_country_layout, and
 * binding looks up the code with the hbb20 country library and shows the country's English name.
 * The list is supplied through the constructor or through setData.
 */
package cc.call.international.phone.wifi.calling.business.invite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.utils.CountryUtil;
import com.hbb20.CCPCountry;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder>{
    /**
     * The list is null until set. getItemCount reports zero rows while it is null, so
     * onBindViewHolder is never asked for a row.
     */
    private List<String> list;
    private Context context;

    public GridAdapter(Context context) {
        this.context = context;
    }

    public GridAdapter(Context context,List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public GridAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_country_layout, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GridAdapter.ViewHolder viewHolder, int position) {
        String isoCode = list.get(position);
        // The lookup uses the locale's language from CountryUtil, yet the label is always the
        // English name.
        CCPCountry ccpCountry =  CCPCountry.getCountryForNameCodeFromLibraryMasterList(context, CountryUtil.getLanguageFromLocale(), isoCode);
        viewHolder.tvName.setText(ccpCountry.getEnglishName());
    }

    @Override
    public int getItemCount() {
        return list!=null?list.size():0;
    }

    public void setData(List<String> list) {
        this.list = list;
        // Replaces the whole list and redraws all rows, without item-level animations.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_country_name)
        TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills tvName through the binding class for this holder.
            ButterKnife.bind(this,itemView);
        }
    }
}
