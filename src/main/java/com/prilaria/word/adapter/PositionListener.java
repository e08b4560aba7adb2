/*
 * Callback that receives the adapter position of a tapped row, as DocumentAdapter reports for its
 * more button.
 */
package com.prilaria.word.adapter;

public interface PositionListener {
    void onPositionClick(int position);
}
