/*
 * Binds each Photo into a row of the item_photo_list layout, filling in its title and loading its
 * cover through the shared ImageLoader. LoadMoreModule adds the library's load-more support to the
 * list.
 */
package com.gardera.v.picture.adapter;

import android.widget.ImageView;

import app.core.main.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.covetous.locate.november.R;
import com.gardera.v.picture.bean.Photo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PhotoListAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> implements LoadMoreModule {

    public PhotoListAdapter(@Nullable List<Photo> data) {
        super(R.layout.item_photo_list, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Photo entity) {
        // The row view carries its Photo as a tag, which PhotoFragment's click listener reads back
        // to open the detail page.
        holder.itemView.setTag(entity);
        holder.setText(R.id.item_title, entity.getTitle());
        // 设置封面
        ImageView ivCover = holder.getView(R.id.item_cover);
        ImageLoader.getInstance().display(ivCover, entity.getImg());
    }
}
