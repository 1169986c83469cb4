/*
 * Per-row checkbox listener for SecurityQuestionSelectAdapter. It keeps the adapter's checkedIds
 * in step with the box at a fixed position, then reports the item and its new state to the
 * adapter's selection listener, if one is set.
 */
package app.checkable;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function2;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SecurityQuestionSelectAdapter adapter;
    public final int position;

    public CheckedChangeListener(SecurityQuestionSelectAdapter securityQuestionSelectAdapter, int position) {
        this.adapter = securityQuestionSelectAdapter;
        this.position = position;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SecurityQuestionSelectAdapter adapter = this.adapter;
        int i = this.position;
        // The item is looked up at the position captured at construction, so that row must still
        // hold the same item.
        if (isChecked) adapter.checkedIds.add(adapter.items.get(i).getId()); else adapter.checkedIds.remove(adapter.items.get(i).getId());
        Function2 binaryFunction = adapter.getSelectionListener();
        if (binaryFunction != null) {
            binaryFunction.invoke(adapter.items.get(i), Boolean.valueOf(isChecked));
        }
    }
}
