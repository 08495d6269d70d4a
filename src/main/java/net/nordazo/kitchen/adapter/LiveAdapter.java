/*
 * Fills each MonitorInfo row: the title is a fixed label followed by the monitor name, and Glide
 * loads the default picture.
 */
package net.nordazo.kitchen.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.model.MonitorInfo;
import net.nordazo.kitchen.widget.NiceImageView;

public class LiveAdapter extends BaseQuickAdapter<MonitorInfo, BaseViewHolder> {

    public LiveAdapter(int layoutResId, List<MonitorInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MonitorInfo item) {
        // String concatenation turns a null name into the text "null" after the label.
        helper.setText(R.id.tv_title, "点位：" + item.getMonitorName());
        // default_live covers both loading and failure.
        Glide.with(getContext())
                .load(item.getDefaultPic())
                .error(R.mipmap.default_live)
                .placeholder(R.mipmap.default_live).into((NiceImageView) helper.getView(R.id.iv_pic));
    }
}
