package com.telvotor.kotlindpwork.bean;

import java.util.List;

//数据存储
public interface DataStorage<E> {
    /**
     * 末尾添加
     */

    void add(E e);

    /**
     * 固定位置添加
     */

    void add(E e, int index);

    /**
     * 批量添加
     */

    void add(List<E> eList);

    /**
     * 是否存在
     */
    boolean contains(E e);

    /**
     * 是否存在
     */

    boolean contains(String key, Object value);

    /**
     * 获取数据
     */

    E get(String key, Object value);

    /**
     * 获取所有数据
     */

    List<E> get();

    /**
     * 获取数据
     */

    E get(int position);

    /**
     * 删除
     */

    void remove(int position);

    /**
     * 删除
     */
    void remove(E e);

    /**
     * 返回当前列表数据量
     */
    int size();

    /**
     * 当前列表是否为空
     */
    boolean isEmpty();

    /**
     * 清空数据
     */
    void clear();
}
