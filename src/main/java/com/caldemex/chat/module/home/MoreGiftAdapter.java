/*
 * Adapter that binds each MyGift into item_gift: the name as text, and the image loaded with 5 dp
 * rounded corners.
 */
package com.caldemex.chat.module.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.haofuli.chat.R;
import com.pingan.baselibs.utils.image.CornerTransform;
import com.pingan.baselibs.utils.image.ImageLoadUtil;
import com.rabbit.modellib.data.model.MyGift;

public class MoreGiftAdapter extends BaseQuickAdapter<MyGift, BaseViewHolder> {

    public MoreGiftAdapter() {
        super(R.layout.item_gift);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGift item) {
        helper.setText(R.id.tv_gift_name, item.getName());
        ImageLoadUtil.loadImage(item.getImage(), helper.getView(R.id.iv_gift), new CornerTransform(5));
    }
}
