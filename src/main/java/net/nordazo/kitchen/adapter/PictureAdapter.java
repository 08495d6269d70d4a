/*
 * Fills each PictureInfo row with a title and an image. The title is built from an optional user
 * name, the start and end time strings, and an expiry flag. Glide loads the picture URL with
 * default_pic as the fallback.
 */
package net.nordazo.kitchen.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.model.PictureInfo;
import net.nordazo.kitchen.widget.NiceImageView;

public class PictureAdapter extends BaseQuickAdapter<PictureInfo, BaseViewHolder> {

    public PictureAdapter(int layoutResId, List<PictureInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureInfo item) {
        // The name and its three-space separator are added only when the name is non-null and
        // non-empty. For example, name "A" with times "08:00" and "09:00" gives "A   08:00-09:00".
        if (item.getUserName() != null && !item.getUserName().isEmpty()) {
            // Only a flag of exactly 1 means expired: red text plus a fixed suffix. Any other
            // value gets the normal color.
            if (item.getExpireFalg() == 1) {
                helper.setTextColorRes(R.id.tv_title, R.color.text_red);
                helper.setText(R.id.tv_title, item.getUserName() + "   " + item.getStartTimeStr()
                        + "-" + item.getEndTimeStr() + "   已过期");
            } else {
                // Rows are reused, so the color is set in every branch; otherwise a red row could
                // carry its color over to an unexpired item.
                helper.setTextColorRes(R.id.tv_title, R.color.text_home);
                helper.setText(R.id.tv_title, item.getUserName() + "   " + item.getStartTimeStr()
                        + "-" + item.getEndTimeStr());
            }
        } else {
            if (item.getExpireFalg() == 1) {
                helper.setTextColorRes(R.id.tv_title, R.color.text_red);
                helper.setText(R.id.tv_title, item.getStartTimeStr()
                        + "-" + item.getEndTimeStr() + "   已过期");
            } else {
                helper.setTextColorRes(R.id.tv_title, R.color.text_home);
                helper.setText(R.id.tv_title, item.getStartTimeStr() + "-" + item.getEndTimeStr());
            }
        }
        Glide.with(getContext())
                .load(item.getPicUrl())
                .error(R.mipmap.default_pic)
                .placeholder(R.mipmap.default_pic).into((NiceImageView) helper.getView(R.id.iv_pic));
    }
}
