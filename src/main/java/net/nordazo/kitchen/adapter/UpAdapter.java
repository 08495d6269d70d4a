/*
 * Shows each TypeInfo as its mark and a right/wrong pair of icons that reflect the item's answer
 * value.
 */
package net.nordazo.kitchen.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.model.TypeInfo;

public class UpAdapter extends BaseQuickAdapter<TypeInfo, BaseViewHolder> {

    public UpAdapter(int layoutResId, List<TypeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeInfo item) {
        helper.setText(R.id.tv_name, item.getMark());
        // An answer of 1 selects the right icon, 2 selects the wrong icon, and any other value,
        // such as 0, leaves both unselected.
        if (item.getAnswer() == 1) {
            helper.setImageResource(R.id.iv_right, R.mipmap.up_selected);
            helper.setImageResource(R.id.iv_wrong, R.mipmap.up_un);
        } else if (item.getAnswer() == 2) {
            helper.setImageResource(R.id.iv_right, R.mipmap.up_un);
            helper.setImageResource(R.id.iv_wrong, R.mipmap.up_selected);
        } else {
            helper.setImageResource(R.id.iv_right, R.mipmap.up_un);
            helper.setImageResource(R.id.iv_wrong, R.mipmap.up_un);
        }
    }
}
