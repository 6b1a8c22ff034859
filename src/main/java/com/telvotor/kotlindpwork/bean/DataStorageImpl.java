/*
 * Keeps elements in an ArrayList that subclasses reach directly. Single adds skip anything equal
 * to an element already held, and lookups by key match a public field of that name through
 * reflection. get() hands out the live list, so changes a caller makes alter the store.
 */
package com.telvotor.kotlindpwork.bean;

import java.util.ArrayList;
import java.util.List;

//数据存储
public abstract class DataStorageImpl<E> implements DataStorage<E> {

    protected List<E> data = new ArrayList<>();

    /**
     * 添加
     */
    @Override
    public void add(E e) {
        // The duplicate test uses equals and scans the whole list.
        if (!this.contains(e)) data.add(e);
    }

    /**
     * 添加到开头
     */
    @Override
    public void add(E e, int index) {
        // index is not read: a new element always goes to position 0.
        if (!this.contains(e)) data.add(0, e);
    }

    /**
     * 添加
     */
    @Override
    public void add(List<E> eList) {
        // There is no duplicate check here, so the list can end up holding equal elements.
        data.addAll(eList);
    }

    /**
     * 是否存在
     */
    @Override
    public boolean contains(E e) {
        return data.contains(e);
    }

    /**
     * 是否存在
     */
    @Override
    public boolean contains(String key, Object value) {
        // Matches public fields, including inherited ones, by name. Elements without that field
        // are skipped. Elements whose field value is null are skipped too.
        for (E e : data) {
            try {
                Object fieldValue = e.getClass().getField(key).get(e);
                if (fieldValue != null && fieldValue.equals(value))
                    return true;
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (IllegalArgumentException ignored) {
            }
        }
        return false;
    }

    /**
     * 读取
     */
    @Override
    public E get(String key, Object value) {
        for (E e : data) {
            try {
                // Matches the same way as contains(key, value) and returns the first hit in list
                // order, or null. Boxing matters: for an int field, get("meshAddress", 5) matches
                // but 5L does not, since Integer.equals rejects a Long.
                Object fieldValue = e.getClass().getField(key).get(e);
                if (fieldValue != null && fieldValue.equals(value))
                    return e;
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (IllegalArgumentException ignored) {
            }
        }
        return null;
    }

    /**
     * 读取
     */
    @Override
    public List<E> get() {
        return data;
    }

    /**
     * 读取
     */
    @Override
    public E get(int position) {
        // Out-of-range positions throw, unlike remove(int).
        return data.get(position);
    }

    /**
     * 删除
     */
    @Override
    public void remove(int position) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < data.size())
            data.remove(position);
    }

    /**
     * 删除
     */
    @Override
    public void remove(E e) {
        // Removes only the first equal element.
        data.remove(e);
    }

    /**
     * 长度
     */
    @Override
    public int size() {
        return data.size();
    }

    /**
     * 是否为空
     */
    @Override
    public boolean isEmpty() {
        return data.isEmpty();
    }

    /**
     * 清空
     */
    @Override
    public void clear() {
        data.clear();
    }
}
