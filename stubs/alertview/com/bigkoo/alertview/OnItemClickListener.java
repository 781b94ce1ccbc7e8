/*
 * Stand-in for the com.bigkoo.alertview library, which no registry here serves: the members
 * that this app calls, handing the work on to Android's own dialogs.
 */
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /**
     * position is the index of the chosen entry (destructive entries first, then others), or -1
     * for the cancel button.
     */
    void onItemClick(Object o, int position);
}
