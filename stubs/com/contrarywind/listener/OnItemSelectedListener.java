// Stand-in for com.contrarywind.listener.OnItemSelectedListener (not served): told the index a WheelView settles on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
