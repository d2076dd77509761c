package com.Galnelio.widget;

/**
 * Supplies a counted list of string items readable by index.
 */
public interface WheelAdapter
{

    /**
     * @return 列表中节点的数目
     */
    int getItemsCount();

    /**
     * @return 给定编号的节点
     * @param index the item index
     */

    String getItem(int index);

    /**
     * @return 标签与列表中任何节点一样长
     */
    int getMaximumLength();
}
