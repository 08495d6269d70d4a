/*
 * Fills each RecordInfo row with the dining name, report time and result; the result gets a fixed
 * label in front.
 */
package net.nordazo.kitchen.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.model.RecordInfo;

public class RecordAdapter extends BaseQuickAdapter<RecordInfo, BaseViewHolder> {

    public RecordAdapter(int layoutResId, List<RecordInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordInfo item) {
        // A null result would show as the text "null" after the label.
        helper.setText(R.id.tv_name, item.getDiningName())
                .setText(R.id.tv_time, item.getReportTime())
                .setText(R.id.tv_result, "结果：" + item.getReportResult());
    }
}
