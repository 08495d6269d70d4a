/*
 * Fills each FoodInfo row of a quick-adapter list: the name goes into the title, and Glide loads
 * the head picture into the NiceImageView.
 */
package net.nordazo.kitchen.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.model.FoodInfo;
import net.nordazo.kitchen.widget.NiceImageView;

public class FoodAdapter extends BaseQuickAdapter<FoodInfo, BaseViewHolder> {

    public FoodAdapter(int layoutResId, List<FoodInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoodInfo item) {
        helper.setText(R.id.tv_title, item.getName());
        // default_food shows while the picture loads and again if loading fails, for example with
        // a bad URL.
        Glide.with(getContext())
                .load(item.getPicHead())
                .error(R.mipmap.default_food)
                .placeholder(R.mipmap.default_food).into((NiceImageView) helper.getView(R.id.iv_pic));
    }
}
