/*
 * Declares storage for bus search history rows: single and batch saves, deleting all history, and
 * a read that takes a count and a city code.
 */
package com.cytavel.dbbundle.accessor.inter;

import com.cytavel.dbbundle.table.bus.BusSearchHisTable;

import java.util.List;

public interface BusSearchHisDBAccessor {
    /**
     * 保存
     */
    void saveSearchHistory(BusSearchHisTable tab);
    /**
     * 批量保存
     */
    void saveSearchHistories(List<BusSearchHisTable> tabs);
    /**
     * 删除全部历史
     */
    void deleteSearchHistory();
    /**
     * 获取搜索历史记录
     */
    List<BusSearchHisTable> searchHistories(int count, String cityCode);
}
