/*
 * Shows a list of news items in a RecyclerView, binding each row through MainNewsViewHolder and
 * routing row taps to the AdapterOnClick given at construction. UpData swaps in a new list and
 * AddData appends to the current one; both then redraw every row.
 */
package com.jalnoren.qyl.mvp.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.qyl.R;
import com.jalnoren.qyl.bean.entity.NewsCatrBean;
import com.jalnoren.qyl.utils.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MainNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public AdapterOnClick onClick;
    public Context context;
    public  List<NewsCatrBean.DataDTO> dataDTOS;

    public MainNewsAdapter(Context context, AdapterOnClick onClick) {
        this.onClick = onClick;
        this.context = context;
        dataDTOS=new ArrayList<>();
    }

    /**
     * Stores the caller's list object itself, so later AddData calls append into that same list.
     */
    public void UpData(List<NewsCatrBean.DataDTO> dataDTOS){
       this.dataDTOS=dataDTOS;
       this.notifyDataSetChanged();
    }
    public void AddData(List<NewsCatrBean.DataDTO> dataDTOS){
        this.dataDTOS.addAll(dataDTOS);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainNewsViewHolder(LayoutInflater.from(context).inflate(R.layout.app_main_news_item_layout, parent, false), context, onClick);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtils.d("onBindViewHolder-----"+position);
        ((MainNewsViewHolder) holder).onBindViewHolder(position, dataDTOS);
    }

    @Override
    public int getItemCount() {
        return dataDTOS.size();
    }

    /**
     * Each position is its own view type, so a holder is only reused for the position it was
     * created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Row-tap callback; MainNewsViewHolder passes the item and that item's getId() value as the
     * int.
     */
    public interface AdapterOnClick{
        public void AdapterClick(NewsCatrBean.DataDTO item,int pos);
    }
}
