/*
 * Fills each BannerInfo row with title, display time and keywords, and Glide loads the picture
 * path into the NiceImageView.
 */
package net.nordazo.kitchen.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.model.BannerInfo;
import net.nordazo.kitchen.widget.NiceImageView;

public class NewsAdapter extends BaseQuickAdapter<BannerInfo, BaseViewHolder> {

    public NewsAdapter(int layoutResId, List<BannerInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BannerInfo item) {
        // Each setText returns the holder, which allows the chain; the keywords fill the content
        // field.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getShowTime())
                .setText(R.id.tv_content, item.getKeyWords());
        // default_news shows while the picture loads and if loading fails.
        Glide.with(getContext())
                .load(item.getPicPath())
                .error(R.mipmap.default_news)
                .placeholder(R.mipmap.default_news).into((NiceImageView) helper.getView(R.id.iv_pic));
    }
}
