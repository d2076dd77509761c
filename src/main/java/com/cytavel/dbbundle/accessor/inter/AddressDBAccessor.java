/*
 * Declares storage for Address search history: single and batch saves, trimming to a count,
 * deleting, and reading up to a count, plus two deprecated string-based variants.
 */
package com.cytavel.dbbundle.accessor.inter;

import com.cytavel.dbbundle.table.taxi.Address;

import java.util.List;

public interface AddressDBAccessor {

    /**
     * 保存
     */
    void saveSearchHistory(Address tab);

    /**
     * 裁剪历史记录条数
     */
    void trimSearchHistory(int count);

    /**
     * 批量保存
     */
    void saveSearchHistories(List<Address> tabs);

    /**
     * 删除搜索历史
     */
    void deleteSearchHistory();

    /**
     * 获取搜索历史记录
     */
    List<Address> searchHistories(int count);

    @Deprecated
    void saveSearchHistory(String address);

    @Deprecated
    String getSearchHistory();
}
