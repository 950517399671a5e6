/*
 * Shows a titled four-column grid of gifts passed in through the intent extra stored under
 * MORE_GIFT_KEY. init sets up the back button, title, layout manager and MoreGiftAdapter, and
 * fills the adapter only when the extra holds a list.
 */
package com.caldemex.chat.module.home;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.haofuli.chat.R;
import com.pingan.baselibs.base.BaseActivity;
import com.rabbit.modellib.data.model.MyGift;

import java.util.List;

public class MoreGiftActivity extends BaseActivity {
    public static final String MORE_GIFT_KEY = "moregift";
    private MoreGiftAdapter adapter;
    private List<MyGift> gifts;

    @BindView(R.id.pull_recycler_view)
    RecyclerView pull_recycler_view;

    @Override
    public int getContentViewId() {
        return R.layout.more_gift_activity;
    }

    @Override
    public void init() {
        setBack();
        setTitle("礼物");

        pull_recycler_view.setClipToPadding(false);
        pull_recycler_view.setLayoutManager(new GridLayoutManager(this,4));
        adapter = new MoreGiftAdapter();
        // The extra is cast to a list of MyGift; a missing extra yields null, so setNewData is
        // skipped and the grid stays empty.
        gifts = (List<MyGift>) getIntent().getSerializableExtra(MORE_GIFT_KEY);
        pull_recycler_view.setAdapter(adapter);
        if(gifts!=null){
            adapter.setNewData(gifts);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }
}
