/*
 * Callback for a tap or a long press on the item at a given list position.
 */
package unnamed;

import android.view.View;

public interface ItemClickListener {
    void onItemClicked(View view, int position);
    void onItemLongClicked(View view, int position);
}
