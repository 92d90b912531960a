/*
 * Callbacks a product list fetch reports through, at its start and with its results.
 */
package cn.aldetra.widget.company.interfaces;

import cn.aldetra.widget.company.entity.ProductItem;

import java.util.List;

public interface GetProductListInterface {
    public void BeginGetProductList();

    public void EndGetProductList(List<ProductItem> productItems);
}
