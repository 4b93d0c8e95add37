/*
 * Binds the five @Bind fields of ClassificAdapter.ViewHolder to views in a row; it runs through
 * ButterKnife.bind in the holder's constructor. Each lookup goes through findRequiredView, so a
 * row layout missing any of the ids fails with an exception that names the field. castView then
 * casts the view to the field's declared type. unbind sets every field back to null.
 */
package com.telbenor.topsales_salesplatform_android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;

public class ClassificAdapter$ViewHolder$$ViewBinder<T extends ClassificAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        // 商品分类条目容器
        View view = finder.findRequiredView(source, R.id.classific_contain, "field 'mClassificContain'");
        target.mClassificContain = finder.castView(view, R.id.classific_contain, "field 'mClassificContain'");

        // 商品分类名称
        view = finder.findRequiredView(source, R.id.classific_name, "field 'mClassificName'");
        target.mClassificName = finder.castView(view, R.id.classific_name, "field 'mClassificName'");

        // 商品分类商品数目
        view = finder.findRequiredView(source, R.id.classific_product_count, "field 'mClassificProductCount'");
        target.mClassificProductCount = finder.castView(view, R.id.classific_product_count, "field 'mClassificProductCount'");

        // 展示分类图片
        view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
        target.mImage = finder.castView(view, R.id.image, "field 'mImage'");

        // 遮罩层
        view = finder.findRequiredView(source, R.id.mask, "field 'mMask'");
        // The mask field is declared as a plain View, so the found view is stored without a cast.
        target.mMask = view;
    }

    @Override
    public void unbind(T target) {
        //商品分类条目容器
        target.mClassificContain = null;

        // 商品分类名称
        target.mClassificName = null;

        // 商品分类商品数目
        target.mClassificProductCount = null;

        // 展示分类图片
        target.mImage = null;

        // 遮罩层
        target.mMask = null;
    }
}
