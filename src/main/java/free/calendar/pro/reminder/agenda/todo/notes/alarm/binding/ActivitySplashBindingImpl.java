/*
 * Maps the splash layout into a two-slot array. Slot 0 is the root RelativeLayout, kept privately,
 * and slot 1 is the id-mapped body container handed to the base class. With no includes or
 * observed fields, the flags only track the initial pending bind, which executeBindings clears.
 */
package free.calendar.pro.reminder.agenda.todo.notes.alarm.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bodyContent, 1);
  }
  // views
  private final android.widget.RelativeLayout mboundView0;

  /**
   * -1 marks everything dirty until invalidateAll() runs.
   */
  private long mDirtyFlags = -1L;
  public ActivitySplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The slot count must exceed the highest index used in sViewsWithIds. Here 2 covers the root
    // at 0 and bodyContent at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ActivitySplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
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
      // Writing 0x1 over the initial -1 keeps hasPendingBindings true only until executeBindings
      // runs.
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
