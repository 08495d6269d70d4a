/*
 * Shows each TypeInfo only as its report picture, loaded by Glide into a plain ImageView with
 * default_pic for loading and failure.
 */
package net.nordazo.kitchen.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.model.TypeInfo;

public class PicAdapter extends BaseQuickAdapter<TypeInfo, BaseViewHolder> {

    public PicAdapter(int layoutResId, List<TypeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeInfo item) {
        Glide.with(getContext())
                .load(item.getPicReport())
                .error(R.mipmap.default_pic)
                .placeholder(R.mipmap.default_pic).into((ImageView) helper.getView(R.id.iv_pic));
    }
}
