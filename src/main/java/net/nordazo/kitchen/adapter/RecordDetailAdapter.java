/*
 * Fills each QuestionItem row with the report type name and its result name, with no images or
 * conditions.
 */
package net.nordazo.kitchen.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.model.QuestionItem;

public class RecordDetailAdapter extends BaseQuickAdapter<QuestionItem, BaseViewHolder> {

    public RecordDetailAdapter(int layoutResId, List<QuestionItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionItem item) {
        // Both values are shown as they are, with no label or formatting.
        helper.setText(R.id.tv_name, item.getReportTypeName())
                .setText(R.id.tv_result, item.getReportResultName());
    }
}
