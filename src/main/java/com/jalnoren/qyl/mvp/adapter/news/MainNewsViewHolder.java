package com.jalnoren.qyl.mvp.adapter.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalnoren.qyl.R;
import com.jalnoren.qyl.bean.entity.NewsCatrBean;

import java.util.List;

/**
 * Holds the views of one news row and fills them from the item at a given position: title, date
 * and a picture loaded with Glide. Tapping the row's outer layout sends that item to the adapter's
 * click callback.
 */
public class MainNewsViewHolder extends RecyclerView.ViewHolder {

    Context context;
    MainNewsAdapter.AdapterOnClick onClick;
    TextView mContent;
    TextView mTime;
    ImageView mPic;
    RelativeLayout mTotal;

    public MainNewsViewHolder(View itemView, Context context,MainNewsAdapter.AdapterOnClick onClick) {
        super(itemView);
        this.context = context;
        this.onClick = onClick;
        mContent = itemView.findViewById(R.id.app_main_news_item_layout_contennt);
        mTime = itemView.findViewById(R.id.app_main_news_item_layout_time);
        mPic = itemView.findViewById(R.id.app_main_news_item_layout_pic);
        mTotal = itemView.findViewById(R.id.app_main_news_item_layout_totallay);
    }

    /**
     * Expects position to be a valid index into bean; an empty title, date or picture link leaves
     * that view showing whatever it had before.
     */
    public void onBindViewHolder(int position, List<NewsCatrBean.DataDTO> bean) {


        // Tags are set only while still null, so each keeps the first position this holder was
        // bound to.
        if (mContent.getTag() == null) {
            mContent.setTag(position);
        }
        if (mTime.getTag() == null) {
            mTime.setTag(position);
        }

        if (!TextUtils.isEmpty(bean.get(position).getNewsTitle())) {
            mContent.setText(bean.get(position).getNewsTitle());
        }
        if (!TextUtils.isEmpty(bean.get(position).getNewsDate())) {
            mTime.setText(bean.get(position).getNewsDate());
        }
        if (!TextUtils.isEmpty(bean.get(position).getTitlePic())) {
            Glide.with(context)//上下文
                    .asBitmap()  // 这里是强制使用 Bitmap 作为资源类型
                    .load(bean.get(position).getTitlePic())//图片链接地址
                    .into(mPic);
        }


        // The listener captures position and bean from this bind, and a later bind replaces it.
        // The int argument is the item's id, not its position, and nothing is sent when no
        // callback was given.
        mTotal .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick!=null){
                    onClick.AdapterClick(bean.get(position),bean.get(position).getId());
                }
            }
        });
    }

}
