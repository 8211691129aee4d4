/*
 * RecyclerView adapter that shows call history entries. Each row inflates item_call_record_layout,
 * and binding fills the country flag, the international number, the call time and the formatted
 * duration from one RecordBean. setData replaces the list and redraws every row. A row click
 * passes the bound bean to the listener given to setOnItemClickListener.
 */
package cc.call.international.phone.wifi.calling.business.calls.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.component.history.RecordBean;
import cc.call.international.phone.wifi.calling.utils.PhoneUtil;
import cc.call.international.phone.wifi.calling.utils.TimeUtil;
import cc.call.international.phone.wifi.calling.view.CustomCountryPicker.CustomCountryPicker;

import java.util.List;

public class CallHistoryAdapter extends RecyclerView.Adapter<CallHistoryAdapter.Viewholder> {

    private LayoutInflater inflater;
    /**
     * Null until setData is called; getItemCount reports null as zero rows, so nothing is bound
     * before data arrives.
     */
    private List<RecordBean> list;
    private CallHistoryAdapter.OnItemClickListener listener;

    public CallHistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CallHistoryAdapter.Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_call_record_layout, parent, false);

        return new CallHistoryAdapter.Viewholder(view);
    }

    @Override
    public void onBindViewHolder(CallHistoryAdapter.Viewholder viewholder, int position) {

        RecordBean bean = list.get(position);

        // The flag is chosen by the country name code, the same code used to format the number
        // below.
        viewholder.ccpCountry.setCountryForNameCode(bean.countryNameCode);

        // The display text is built from phoneNum and countryNameCode. intelCode is not used for
        // display.
        String formattedFullNumberINTERNATIONAL = PhoneUtil.getFormattedFullNumberINTERNATIONAL(bean.phoneNum, bean.countryNameCode);

        viewholder.tvNum.setText(formattedFullNumberINTERNATIONAL);

        viewholder.tvTime.setText(bean.callTime);

        // callDuration is parsed with Long.valueOf, so it must hold a decimal number; any other
        // text throws NumberFormatException while binding.
        viewholder.tvDuration.setText(TimeUtil.formatDuration(Long.valueOf(bean.callDuration)));

        // The listener field is read when the row is clicked, not when it is bound, so a listener
        // set later still applies to rows already on screen.
        viewholder.itemView.setOnClickListener(view -> {
             listener.onItemClick(bean);
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class Viewholder extends RecyclerView.ViewHolder {
        public Viewholder(View view) {
            super(view);
            // ButterKnife fills the @BindView fields below from this row view through the
            // generated binding class.
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.tv_call_record_num)
        TextView tvNum;

        @BindView(R.id.ccp_call_record_country)
        CustomCountryPicker ccpCountry;

        @BindView(R.id.tv_call_record_duration)
        TextView tvDuration;

        @BindView(R.id.tv_call_record_time)
        TextView tvTime;
    }

    /**
     * Keeps the given list itself and redraws all rows; passing null shows an empty list.
     */
    public void setData(List<RecordBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecordBean bean);
    }
}
