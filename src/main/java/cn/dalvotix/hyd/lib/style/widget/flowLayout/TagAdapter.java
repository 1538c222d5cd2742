/*
 * Holds tag items and a set of selected positions for a FlowLayout, and produces each tag view
 * through the abstract getView. Every data or selection change calls the single listener
 * registered through setOnDataChangedListener, so that listener must be set before any notifying
 * call.
 */
package cn.dalvotix.hyd.lib.style.widget.flowLayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    interface OnDataChangedListener {
        void onChanged();
    }

    private OnDataChangedListener dataChangedListener;

    public TagAdapter(List<T> datas) {
        this.items = datas;
    }

    public TagAdapter(T[] datas) {
        // Copies the array into an ArrayList, unlike the List constructor, which keeps the
        // caller's list.
        this.items = new ArrayList<T>(Arrays.asList(datas));
    }

    private List<T> items;

    private HashSet<Integer> selectedPositions=new HashSet<>();

    HashSet<Integer> getSelectedPositions()
    {
        return selectedPositions;
    }

    void setOnDataChangedListener(OnDataChangedListener listener)
    {
        dataChangedListener = listener;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        dataChangedListener.onChanged();
    }

    public boolean setSelected(int position,T t)
    {
        return false;
    }
    /**
     * 设置默认选中
     * @param posSet
     */
    public void setSelectedList(Set<Integer> posSet)
    {
        // Replaces the selection rather than merging into it; null leaves the selection empty, and
        // the listener is notified either way.
        selectedPositions.clear();
        if (posSet != null)
        {
            selectedPositions.addAll(posSet);
        }
        notifyDataChanged();
    }
    public void setSelectedList(int... poses)
    {
        // The positions are collected into a set, so duplicates collapse: 2, 2, 5 selects
        // positions 2 and 5.
        Set<Integer> set = new HashSet<Integer>();
        for (int pos : poses)
        {
            set.add(pos);
        }
        setSelectedList(set);
    }
    public void setmTagDatas(List<T> datas) {
        this.items = datas;
        notifyDataChanged();
    }
    public void setmTagDatas(T[] datas){
        this.items = new ArrayList<T>(Arrays.asList(datas));
        notifyDataChanged();
    }
}
