/*
 * Maps the quit-confirmation layout into a five-slot array and hands slots 1 to 4 to the base
 * class, keeping the root RelativeLayout from slot 0 privately. With no includes and no observable
 * fields, the dirty flag only records that an initial bind is pending.
 */
package free.calendar.pro.reminder.agenda.todo.notes.alarm.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

public class ActivityQuitConfirmBindingImpl extends ActivityQuitConfirmBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // This layout has no include, so mapBindings receives null for it.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.adContainer, 1);
    sViewsWithIds.put(R.id.confirmMsg, 2);
    sViewsWithIds.put(R.id.btnCancel, 3);
    sViewsWithIds.put(R.id.btnQuit, 4);
  }
  // views
  private final android.widget.RelativeLayout mboundView0;

  /**
   * -1 marks everything dirty until invalidateAll() runs.
   */
  private long mDirtyFlags = -1L;
  public ActivityQuitConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  /**
   * A localFieldCount of 0 means nothing here is observed. confirmMsg sits in id slot 2 but is
   * passed last, because parameters follow alphabetical order.
   */
  private ActivityQuitConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root tag that mapBindings used to place the root in slot 0.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // With no local fields, bit 0x1 is the only flag, and executeBindings clears it without
      // touching any view.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
